/*
 * Gives a ViewModelProvider a ReportDetailViewModel built from the held context. A requested class
 * that is neither ReportDetailViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.obteza.android.trackvigilante.reports.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReportDetailViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReportDetailViewModel::class.java)) {
            return ReportDetailViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
