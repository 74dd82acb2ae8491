/*
 * Gives a ViewModelProvider an InspectionPointsViewModel built from the held context. A requested
 * class that is neither InspectionPointsViewModel nor one of its supertypes throws
 * IllegalArgumentException.
 */
package com.obteza.andriod.trackvigilante.routes.points

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InspectionPointsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InspectionPointsViewModel::class.java)) {
            return InspectionPointsViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
