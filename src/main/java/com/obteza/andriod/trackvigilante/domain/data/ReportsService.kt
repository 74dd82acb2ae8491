/*
 * Retrofit calls for reports: list the profile's reports, start one, check in a value, and finish
 * it. Start and finish send typed requests that the converter turns into a body. Check-in sends a
 * body the caller builds. Each answer comes back as a Response for the caller to inspect.
 */
package com.obteza.andriod.trackvigilante.domain.data

import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import com.obteza.andriod.trackvigilante.domain.model.report.ReportEndRequest
import com.obteza.andriod.trackvigilante.domain.model.report.ReportStartRequest
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ReportsService {
    @GET("tracking/api-mob/wd/profile/reportList")
    suspend fun loadReports(@Header("Authorization") auth: String): Response<List<ReportData>>

    @POST("tracking/api-mob/report/start")
    suspend fun reportStart(@Header("Authorization") auth: String, @Body request: ReportStartRequest): Response<String>

    /**
     * Takes a raw RequestBody rather than a typed request, so the caller decides what a check-in
     * carries.
     */
    @POST("tracking/api-mob/report/checkin")
    suspend fun reportCheckIn(@Header("Authorization") auth: String, @Body body: RequestBody): Response<String>

    @POST("tracking/api-mob/report/finish")
    suspend fun reportEnd(@Header("Authorization") auth: String, @Body request: ReportEndRequest): Response<String>
}
