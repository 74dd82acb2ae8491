/*
 * Returns a QuickAlertViewModel built from the held context for any requested class, through an
 * unchecked cast.
 */
package com.obteza.andriod.trackvigilante.domain.alerts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class QuickAlertViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = QuickAlertViewModel(context) as T
}
