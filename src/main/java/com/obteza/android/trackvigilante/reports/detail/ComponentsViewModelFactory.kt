/*
 * Gives a ViewModelProvider a ComponentsViewModel built from the held context. A requested class
 * that is neither ComponentsViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.obteza.android.trackvigilante.reports.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ComponentsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ComponentsViewModel::class.java)) {
            return ComponentsViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
