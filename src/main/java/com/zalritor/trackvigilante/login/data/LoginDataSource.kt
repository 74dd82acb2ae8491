package com.zalritor.trackvigilante.login.data

import android.util.Log
import com.obteza.andriod.trackvigilante.domain.data.AuthService
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient
import com.obteza.andriod.trackvigilante.domain.model.LoginRequest
import com.obteza.andriod.trackvigilante.domain.model.LoginResponse
import java.io.IOException

class LoginDataSource {
    companion object{ private const val TAG = "LoginDataSource" }
    /**
     * Built once per instance with the server's base URL (Config.BASE_URL).
     */
    private val apiAuth: AuthService = RetrofitClient.apiInterface(
        com.obteza.android.trackvigilante.common.Config.BASE_URL,
        AuthService::class.java
    )

    suspend fun login(username: String?, password: String?, androidId: String?, firebaseToken: String?): Result<LoginResponse> {
        return try {
            val request = LoginRequest(username.orEmpty(), password.orEmpty(), androidId.orEmpty(), firebaseToken.orEmpty())
            val response = apiAuth.login(request)
            if(response.isSuccessful){
                // body() may be null even on success; the !! then throws, and the catch below
                // turns that into an Error.
                Result.Success(response.body()!!)
            } else {
                // A non-2xx response becomes an Error whose message carries the error body, or
                // "Unknown" when there is none.
                Result.Error(Exception("Login failed, cause: ${response.errorBody()?.string() ?: "Unknown"}"))
            }
        } catch (e: Throwable) {
            Log.wtf(TAG, "Login failed", e)
            Result.Error(IOException("Login failed", e))
        }
    }

    fun logout() {
    }
}
