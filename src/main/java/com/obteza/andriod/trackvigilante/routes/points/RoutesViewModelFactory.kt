/*
 * Gives a ViewModelProvider a RoutePointsViewModel built from the held context. A requested class
 * that is neither RoutePointsViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.obteza.andriod.trackvigilante.routes.points

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RoutesViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RoutePointsViewModel::class.java)) {
            return RoutePointsViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
