/*
 * Creates the login screen's ViewModel, wiring a repository over a network data source, and throws
 * for any other ViewModel class requested.
 */
package com.zalritor.trackvigilante.login.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalritor.trackvigilante.login.data.LoginDataSource
import com.zalritor.trackvigilante.login.data.LoginRepository

/**
 * Builds the LoginViewModel with its repository and network data source.
 */
class LoginViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel itself. T
            // is then a supertype of LoginViewModel, so the cast holds.
            return LoginViewModel(LoginRepository(LoginDataSource())) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
