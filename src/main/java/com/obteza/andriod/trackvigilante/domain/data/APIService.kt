/*
 * Retrofit calls for routes: list the profile's routes, start one, check in at a point, finish it,
 * and upload a point's detail with optional media. Each call is suspending and takes the
 * Authorization header value exactly as the caller passes it. It returns the raw Retrofit
 * Response, so callers read the code and body themselves.
 */
package com.obteza.andriod.trackvigilante.domain.data

import com.obteza.andriod.trackvigilante.domain.model.route.RouteCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteData
import com.obteza.andriod.trackvigilante.domain.model.route.RouteEndRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteStartRequest
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The routes service. */
interface APIService {
    @GET("tracking/api-mob/wd/profile/rutaList")
    suspend fun loadRoutes(@Header("Authorization") auth: String): Response<List<RouteData>>

    /**
     * The request object becomes the body through the converter. When the service is built through
     * RetrofitClient, the String answer is read as plain text.
     */
    @POST("tracking/api-mob/ruta/start")
    suspend fun routeStart(@Header("Authorization") auth: String, @Body request: RouteStartRequest): Response<String>

    @POST("tracking/api-mob/ruta/checkin")
    suspend fun routeCheckIn(@Header("Authorization") auth: String, @Body request: RouteCheckInRequest): Response<String>

    @POST("tracking/api-mob/ruta/finish")
    suspend fun routeEnd(@Header("Authorization") auth: String, @Body request: RouteEndRequest): Response<String>

    /**
     * Sent as multipart form parts. Retrofit leaves a null imagen or video part out of the body,
     * so a detail can go without media.
     */
    @Multipart
    @POST("tracking/api-mob/ruta/detail")
    suspend fun uploadDetail(@Header("Authorization") auth: String, @Part idRuta: MultipartBody.Part, @Part idRutaDetalle: MultipartBody.Part,
                             @Part comentario: MultipartBody.Part, @Part imagen: MultipartBody.Part?, @Part video: MultipartBody.Part?): Response<String>
}
