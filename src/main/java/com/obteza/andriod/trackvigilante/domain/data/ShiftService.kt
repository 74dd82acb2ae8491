/*
 * Multipart uploads that open and close a shift. Each sends caller-built parts for ac, latitude,
 * longitude and a selfie, authorised by the given header value.
 */
package com.obteza.andriod.trackvigilante.domain.data

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ShiftService {
    /**
     * Start and end take identical parts; only the path differs.
     */
    @Multipart
    @POST("tracking/api-mob/wd/start")
    suspend fun uploadShiftStart(@Header("Authorization") auth: String, @Part ac: MultipartBody.Part, @Part lat: MultipartBody.Part,
                                 @Part lng: MultipartBody.Part, @Part selfie: MultipartBody.Part): Response<String>

    @Multipart
    @POST("tracking/api-mob/wd/end")
    suspend fun uploadShiftEnd(@Header("Authorization") auth: String, @Part ac: MultipartBody.Part, @Part lat: MultipartBody.Part,
                               @Part lng: MultipartBody.Part, @Part selfie: MultipartBody.Part): Response<String>
}
