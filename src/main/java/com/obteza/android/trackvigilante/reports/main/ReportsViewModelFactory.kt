/*
 * Gives a ViewModelProvider a ReportViewModel built from the held context. A requested class that
 * is neither ReportViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.obteza.android.trackvigilante.reports.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReportsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReportViewModel::class.java)) {
            return ReportViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
