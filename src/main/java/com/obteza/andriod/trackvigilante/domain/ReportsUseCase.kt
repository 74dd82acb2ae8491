/*
 * Talks to two REST services with the same calls, one for reports and one for in-out records, and
 * keeps a local JSON copy of the fetched reports. The service and the form field names come from
 * currentType, which is reportType unless retryType is set on the calling thread. Each network
 * call returns a BaseResponse whose second field is "" on success, the HTTP status code as text on
 * a failed response, or "-1" when anything throws. A caller can store a failed request with one of
 * the save methods; each saved row records reportType so that a later resend picks the same
 * service. updateReportState writes a changed report back over its cached row.
 */
package com.obteza.andriod.trackvigilante.domain

import android.util.Log
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.data.BaseResponse
import com.obteza.andriod.trackvigilante.domain.data.InOutService
import com.obteza.andriod.trackvigilante.domain.data.MultipartUtil
import com.obteza.andriod.trackvigilante.domain.data.ReportsService
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.data.local.dao.ProcessDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.ReportDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ProcessDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ReportDataEntity
import com.obteza.andriod.trackvigilante.domain.model.report.ComponentLocation
import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDataComponent
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDetailRequest
import com.obteza.andriod.trackvigilante.domain.model.report.ReportEndRequest
import com.obteza.andriod.trackvigilante.domain.model.report.ReportStartRequest
import com.obteza.android.trackvigilante.common.LocationDataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object ReportsUseCase {
    /**
     * A type of 0 selects apiReports and the id_informe field names; any other value, this one
     * included, selects apiInOut and the id_entradasalida names.
     */
    const val REPORT_TYPE_DEFAULT = 0
    const val REPORT_TYPE_IN_OUT = 1

    /**
     * Shared mutable setting that the screens change. The local cache and the save methods read it
     * directly rather than through currentType, so only service choice and field names follow a
     * retry's override.
     */
    var reportType = REPORT_TYPE_DEFAULT

    /**
     * The type of a stored request being resent, set only inside the resending coroutine, so a
     * retry picks its own service without changing reportType for the screens or other retries.
     */
    val retryType = ThreadLocal<Int?>()

    /**
     * If the calling thread's retryType holds a value, that value wins; for example, reportType 0
     * with retryType 1 gives 1.
     */
    private val currentType
        get() = retryType.get() ?: reportType

    private const val TAG = "ReportsUseCase"

    /**
     * Both clients are built once, the first time the object is used, against the same base URL.
     */
    private val apiReports = RetrofitClient.apiInterface(
        com.obteza.android.trackvigilante.common.Config.BASE_URL,
        ReportsService::class.java
    )

    private val apiInOut = RetrofitClient.apiInterface(
        com.obteza.android.trackvigilante.common.Config.BASE_URL,
        InOutService::class.java
    )

    /**
     * Resolved on every access, so a change to reportType or retryType applies to the very next
     * call.
     */
    private val api
        get() = if (currentType == REPORT_TYPE_DEFAULT) apiReports else apiInOut

    private val gson = Gson()

    // Read on each use: the database the store holds now (it is set again when the store starts again).
    private val dao: ProcessDataDao
        get() = DataStoreManager.dataBase.processDataDao()

    private val reportsDataDao: ReportDataDao
        get() = DataStoreManager.dataBase.reportsDataDao()

    /**
     * Fetches the remote list, merges it into the cached list for the current reportType, saves
     * the merged list and returns it. Database and JSON errors are caught by the same handler as
     * network errors, so they also yield "-1".
     */
    suspend fun syncReportsData(accessToken: String): BaseResponse<List<ReportData>> {
        Log.d(TAG, "Syncing reports ...")

        try {
            val response = api.loadReports("Bearer=$accessToken")

            if (response.isSuccessful) {
                val data = response.body()!!

                // Loaded before merging, so cached reports that the server no longer returns stay
                // in the result and in the store.
                val localData = loadLocalReports().toMutableList()

                // Remote reports replace local ones, except reports already started locally
                data.forEach { report ->
                    val local = localData.firstOrNull { local ->
                        local.report.id == report.report.id
                    }

                    if (local == null) {
                        localData.add(report)
                    } else {
                        // Say the cache holds report 7 with status INIT: the remote copy of 7 is
                        // ignored. Any other status drops the cached copy and appends the remote
                        // one, so replaced reports move to the end of the list.
                        if (local.report.status != "INIT") {
                            localData.remove(local)
                            localData.add(report)
                        } else {
                            Log.d(TAG, "Report ${report.report.id} already started!")
                        }
                    }
                }

                val entity = toEntity(localData)
                // The whole merged list is written each time, including cached reports that were
                // not changed.
                reportsDataDao.insertOrUpdate(entity)

                return BaseResponse(true, "", localData)
            } else {
                val code = response.code()
                val error = response.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")

                return BaseResponse(false, code.toString(), null)
            }
        } catch (ex: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", ex)

            return BaseResponse(false, "-1", null)
        }
    }

    /**
     * Each row stores the whole ReportData as JSON, tagged with reportType and stamped with the
     * current time.
     */
    private fun toEntity(data: List<ReportData>): List<ReportDataEntity> =
        mutableListOf<ReportDataEntity>().apply {
            data.forEach { reportData ->
                add(
                    ReportDataEntity(
                        reportId = reportData.report.id,
                        reportType = reportType,
                        reportData = gson.toJson(reportData),
                        creationDate = Date()
                    )
                )
            }
        }


    /**
     * Parses every cached row stored under reportType. An empty table gives an empty list, and a
     * row with malformed JSON throws from Gson.
     */
    suspend fun loadLocalReports(): List<ReportData> {
        Log.d(TAG, "Loading local reports ...")

        val reports = mutableListOf<ReportData>()

        val localReportsData = reportsDataDao.loadAllByType(reportType)
        localReportsData.forEach { reportData ->
            reports.add(gson.fromJson(reportData.reportData, ReportData::class.java))
        }

        return reports
    }

    /**
     * On failure the payload is the error body text, which may be null, or the exception message.
     * That text can be handed to saveStartReport as its error.
     */
    suspend fun startReport(accessToken: String, reportStartRequest: ReportStartRequest): BaseResponse<String> {
        val reportId = reportStartRequest.reportId

        try {
            Log.d(TAG, "Report start $reportId ...")

            val response = api.reportStart("Bearer=$accessToken", reportStartRequest)

            return if (response.isSuccessful) {
                val data = response.body()!!
                Log.d(TAG, "Response is: $data")

                BaseResponse(true, "", data)
            } else {
                val code = response.code()
                val error = response.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")

                BaseResponse(false, code.toString(), error)
            }
        } catch (ex: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", ex)

            return BaseResponse(false, "-1", ex.message)
        }
    }

    /**
     * Sends one component as a multipart form: report id, component id, current latitude and
     * longitude, the value, and optional image and video files.
     */
    suspend fun checkIn(accessToken: String, reportId: Int, component: ReportDataComponent): BaseResponse<String> {
        try {

            // These are chosen by currentType, so a resent in-out check-in uses the in-out field
            // names even while reportType points at reports.
            val reportIdName = if (currentType == REPORT_TYPE_DEFAULT) {
                "id_informe"
            } else {
                "id_entradasalida"
            }

            val reportDetailId = if (currentType == REPORT_TYPE_DEFAULT) {
                "id_informe_detalle"
            } else {
                "id_entradasalida_detalle"
            }

            Log.d(TAG, "Report check-in ...")
            val idInform = MultipartBody.Part.createFormData(reportIdName, reportId.toString())

            val idEntryExit = MultipartBody.Part.createFormData(reportDetailId, component.id.toString())

            // The location is read when the call runs, not when the component was filled in, so a
            // resent check-in sends the location at the time of the resend.
            val lat = MultipartBody.Part.createFormData("lat", LocationDataSource.latitude.toString())
            val lng = MultipartBody.Part.createFormData("lng", LocationDataSource.longitude.toString())

            // value
            val value = if (!component.isMedia()) {
                MultipartBody.Part.createFormData(
                    "valor",
                    getValue(component)
                )
            } else {
                val file = component.getMediaFile()

                // fileToBytes returns null on an IOException. The !! then throws, and the catch
                // below turns that into a "-1" result.
                val imageData = fileToBytes(file)!!

                val mediaType = "multipart/form-data".toMediaTypeOrNull()
                val fileReqBody = imageData.toRequestBody(mediaType)

                MultipartBody.Part.createFormData("valor", file.name, fileReqBody)
            }

            val timeStampBoundary = "*****"
            // The builder uses the fixed boundary "*****" instead of generating one.
            val builder = MultipartBody.Builder(timeStampBoundary)
                .setType("multipart/form-data".toMediaTypeOrNull()!!)
                .addPart(idInform)
                .addPart(idEntryExit)
                .addPart(lat)
                .addPart(lng)
                .addPart(value)

            // Add component image
            if (component.photoPath != null) {
                // Unlike the value file, which was read into memory above, the photo and video are
                // read from disk only when the request body is written.
                val photoFile: File = File(component.photoPath!!)
                val requestBodyImage: RequestBody = photoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val imagePart: MultipartBody.Part = MultipartBody.Part.createFormData("imagen", photoFile.name, requestBodyImage)
                builder.addPart(imagePart)
            }

            // Add component video
            if (component.videoPath != null) {
                val videoFile = File(component.videoPath!!)
                val videoBodyImage: RequestBody = videoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())

                val videoPart: MultipartBody.Part = MultipartBody.Part.createFormData("video", videoFile.name, videoBodyImage)
                builder.addPart(videoPart)
            }

            val request = MultipartUtil.stripPartContentHeaders(builder.build())

            val response = api.reportCheckIn("Bearer=$accessToken", request)

            return if (response.isSuccessful) {
                val data = response.body()!!
                Log.d(TAG, "Response is: $data")

                BaseResponse(true, "", data)
            } else {
                val code = response.code()
                val error = response.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")

                // The message is never null here: a missing error body becomes "Unknown error".
                BaseResponse(false, code.toString(), error ?: "Unknown error")
            }
        } catch (ex: Exception) {
            Log.wtf(this.TAG, "Cannot execute call, cause:", ex)

            return BaseResponse(false, "-1", ex.message ?: "Unknown error")
        }
    }

    /**
     * Components of type _gps ignore any stored value and send the current coordinates as
     * ComponentLocation JSON. Every other type sends component.currentValue().
     */
    private fun getValue(component: ReportDataComponent): String {
        // GPS components send the current location as JSON
        if (component.type == "_gps") {
            return Gson().toJson(
                ComponentLocation(
                    LocationDataSource.latitude, LocationDataSource.longitude
                )
            )
        }
        return component.currentValue()
    }

    /**
     * Unlike startReport, a failed response or an exception gives a null payload here, so no error
     * text reaches the caller.
     */
    suspend fun endReport(accessToken: String, reportEndRequest: ReportEndRequest): BaseResponse<String> {
        try {
            Log.d(TAG, "Report end ${reportEndRequest.reportId} ...")

            val response = api.reportEnd("Bearer=$accessToken", reportEndRequest)

            return if (response.isSuccessful) {
                val data = response.body()!!
                Log.d(TAG, "Response is: $data")

                BaseResponse(true, "", data)
            } else {
                val code = response.code()
                val error = response.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")

                BaseResponse(false, code.toString(), null)
            }
        } catch (ex: Exception) {
            Log.wtf(this.TAG, "Cannot execute call, cause:", ex)

            return BaseResponse(false, "-1", null)
        }
    }

    /**
     * Reads the whole file into memory in 16384-byte chunks (1 shl 14). use closes the stream even
     * when a read fails, and only an IOException is turned into null.
     */
    fun fileToBytes(file: File): ByteArray? {
        try {
            return FileInputStream(file).use { inputStream ->
                val bos = ByteArrayOutputStream()
                val b = ByteArray(1 shl 14)
                var readNum: Int
                // read returns -1 at end of file and may fill only part of the buffer, so only
                // readNum bytes are copied. A 40000-byte file reads 16384, 16384 and 7232 bytes.
                while (inputStream.read(b).also { readNum = it } != -1) {
                    bos.write(b, 0, readNum)
                }
                bos.toByteArray()
            }
        } catch (ex: IOException) {
            Log.wtf("TAG", "Cannot convert to bytes, cause:", ex)
            return null
        }
    }

    /**
     * Stores the request as JSON with requestType "reportStart", the given error text and the
     * current reportType (the service a retry must use) in the
     * process table. The result is whatever dao.saveData returns.
     */
    suspend fun saveStartReport(reportStartRequest: ReportStartRequest, error: String?): Long {
        val data = ProcessDataEntity(
            module = "report",
            requestType = "reportStart",
            requestPayload = Gson().toJson(reportStartRequest),
            responseData = error ?: "Unknown",
            creationDate = Date(),
            additionalConfigurations = mapOf("reportType" to reportType)
        )

        return dao.saveData(data)
    }

    /**
     * Same layout as saveStartReport but with requestType "reportEnd". A null error is stored as
     * "Unknown".
     */
    suspend fun saveEndReport(reportEndRequest: ReportEndRequest, error: String?): Long {
        val data = ProcessDataEntity(
            module = "report",
            requestType = "reportEnd",
            requestPayload = Gson().toJson(reportEndRequest),
            responseData = error ?: "Unknown",
            creationDate = Date(),
            additionalConfigurations = mapOf("reportType" to reportType)
        )

        return dao.saveData(data)
    }

    /**
     * Stores a detail upload under requestType "reportUploadDetail", with the same module, error
     * fallback and reportType tag as the other save methods.
     */
    suspend fun saveUploadDetail(uploadRequest: ReportDetailRequest, error: String?): Long {
        val data = ProcessDataEntity(
            module = "report",
            requestType = "reportUploadDetail",
            requestPayload = Gson().toJson(uploadRequest),
            responseData = error ?: "Unknown",
            creationDate = Date(),
            additionalConfigurations = mapOf("reportType" to reportType)
        )

        return dao.saveData(data)
    }

    /**
     * Does nothing if no cached row exists for reportType and this report id. Otherwise it
     * replaces only the stored JSON and keeps the row's other fields, including its creation date.
     */
    suspend fun updateReportState(selectedReport: ReportData) {
        Log.d(TAG, "Saving state for report ${selectedReport.report.id}")

        val reportEntity = reportsDataDao.loadByReportTypeAndId(reportType, selectedReport.report.id) ?: return
        reportEntity.reportData = gson.toJson(selectedReport)

        reportsDataDao.saveOrUpdate(reportEntity)
    }
}
