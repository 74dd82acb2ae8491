/*
 * Retrofit calls for logging in and for checking a session. Login sends only the request body,
 * with no Authorization header; validation sends the header value it is given.
 */
package com.obteza.andriod.trackvigilante.domain.data

import com.obteza.andriod.trackvigilante.domain.model.LoginRequest
import com.obteza.andriod.trackvigilante.domain.model.LoginResponse
import com.obteza.andriod.trackvigilante.domain.model.ValidSession
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthService {
    @POST("tracking/api-mob/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @GET("tracking/api-mob/session/validate")
    suspend fun validateSession(@Header("Authorization") authorization: String): Response<ValidSession>
}
