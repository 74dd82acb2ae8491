/*
 * Retrofit calls for alerts: create one from a body the caller builds, and list the profile's
 * alerts. Both are authorised by the given header value.
 */
package com.obteza.andriod.trackvigilante.domain.data

import com.obteza.andriod.trackvigilante.domain.model.alert.AlertData
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AlertsService {
    /**
     * The body goes out as given, so its content type is the caller's.
     */
    @POST("tracking/api-mob/alert/generate")
    suspend fun createAlert(@Header("Authorization") auth: String, @Body body: RequestBody): Response<String>

    @GET("tracking/api-mob/wd/profile/alertList")
    suspend fun loadAlerts(@Header("Authorization") auth: String): Response<List<AlertData>>
}
