/*
 * Retrofit calls for rounds: list the profile's rounds, start one, check in at a point, finish it,
 * and upload a point's detail. Start, check-in and finish send typed requests that the converter
 * turns into a body. Each call takes the Authorization header value as given and returns the raw
 * Response.
 */
package com.obteza.andriod.trackvigilante.domain.data

import com.obteza.andriod.trackvigilante.domain.model.round.RoundCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundData
import com.obteza.andriod.trackvigilante.domain.model.round.RoundEndRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundStartRequest
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface RoundsService {
    @GET("tracking/api-mob/wd/profile/rondinList")
    suspend fun loadRounds(@Header("Authorization") auth: String): Response<List<RoundData>>

    @POST("tracking/api-mob/rondin/start")
    suspend fun roundStart(@Header("Authorization") auth: String, @Body request: RoundStartRequest): Response<String>

    @POST("tracking/api-mob/rondin/checkin")
    suspend fun roundCheckIn(@Header("Authorization") auth: String, @Body request: RoundCheckInRequest): Response<String>

    @POST("tracking/api-mob/rondin/finish")
    suspend fun roundEnd(@Header("Authorization") auth: String, @Body request: RoundEndRequest): Response<String>

    /**
     * Multipart form with the round id, detail id and comment as parts. Retrofit skips a null
     * imagen or video part, so a detail may carry either, both or neither.
     */
    @Multipart
    @POST("tracking/api-mob/rondin/detail")
    suspend fun uploadDetail(@Header("Authorization") auth: String, @Part idRondin: MultipartBody.Part, @Part idRondinDetalle: MultipartBody.Part,
                             @Part comentario: MultipartBody.Part, @Part imagen: MultipartBody.Part?, @Part video: MultipartBody.Part?): Response<String>
}
