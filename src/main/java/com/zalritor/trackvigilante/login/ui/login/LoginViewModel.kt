/*
 * Runs login and session validation in viewModelScope coroutines and publishes each outcome
 * through LiveData for the screen to observe. login sends the credentials and device identifiers
 * to the repository and wraps its result in a LoginResult. checkSession calls the auth service
 * directly and posts a Kotlin Result.
 */
package com.zalritor.trackvigilante.login.ui.login

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalritor.trackvigilante.login.data.LoginRepository
import com.obteza.andriod.trackvigilante.domain.data.AuthService
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient

import kotlinx.coroutines.launch

class LoginViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    private val _loginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> = _loginResult
    /**
     * This is the standard-library Result, not the repository's Result type checked in login.
     */
    val sessionState = MutableLiveData<Result<Boolean>>()

    /**
     * Must be set before login is called, because login dereferences it with !! and throws if it
     * is still null.
     */
    var androidId: String? = null
    var firebaseToken: String? = null

    private val apiAuth = RetrofitClient.apiInterface(com.obteza.android.trackvigilante.common.Config.BASE_URL, AuthService::class.java)

    fun login(username: String, password: String) {
        viewModelScope.launch {
            // "_" is sent when no push token is available
            val result = loginRepository.login(username, password,
                                               androidId!!,
                                               firebaseToken ?: "_")

            // Any result other than Success takes the error branch.
            if (result is com.zalritor.trackvigilante.login.data.Result.Success) {
                _loginResult.value = LoginResult(success = result.data)
            } else {
                _loginResult.value = LoginResult(error = result.error())
            }
        }
    }

    fun checkSession(authorization: String) {
        viewModelScope.launch {
            try {
                val response = apiAuth.validateSession(authorization)
                val body = response.body()
                // A successful status with an empty body still counts as a failure.
                if (response.isSuccessful && body != null)  {
                    Log.i("Login","Session valid: ${body.value}")
                    sessionState.value = Result.success(body.value)
                } else {
                    val errMsg = "Cannot validate session, cause: ${response.errorBody()?.string() ?: "null"}"
                    Log.w("Login", errMsg)
                    sessionState.value = Result.failure( Exception(errMsg))
                }

            } catch (e: Exception) {
                sessionState.value = Result.failure(e)
            }
        }
    }

}
