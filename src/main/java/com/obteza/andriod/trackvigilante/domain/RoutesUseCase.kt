/*
 * Wraps the route REST calls (start, check-in, end, detail upload and route listing) and keeps
 * route lists and failed requests in the local database. Each network method sends the token as
 * "Bearer=<token>" and returns a BaseResponse. A 2xx result gives (true, "", body). Any other
 * status gives the status code as text. A thrown exception gives code "-1". Listed routes are
 * cached as one JSON row per route, which loadLocalRoutes and syncRoutesData read back, and the
 * save* methods store a request plus its error as JSON so it can be kept for later.
 */
package com.obteza.andriod.trackvigilante.domain

import android.util.Log
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.data.APIService
import com.obteza.andriod.trackvigilante.domain.data.BaseResponse
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.data.local.dao.ProcessDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.RouteDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ProcessDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.RouteDataEntity
import com.obteza.andriod.trackvigilante.domain.model.route.RouteCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteData
import com.obteza.andriod.trackvigilante.domain.model.route.RouteDetailUploadRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteEndRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteStartRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date

object RoutesUseCase {
    private const val TAG = "RoutesUseCase"
    /**
     * Built once when the object is first used, so every call shares one client bound to
     * Config.BASE_URL.
     */
    private val api = RetrofitClient.apiInterface(com.obteza.android.trackvigilante.common.Config.BASE_URL, APIService::class.java)
    private val gson = Gson()
    /**
     * Lazy, so DataStoreManager.dataBase is only read on first DAO use; it must be set up before
     * any local-storage method runs.
     */
    private val dao: ProcessDataDao by lazy {
        DataStoreManager.dataBase.processDataDao()
    }
    private val routesDataDao: RouteDataDao by lazy {
        DataStoreManager.dataBase.routeDataDao()
    }

    /**
     * A response with no body makes body()!! throw, and the catch turns that into code "-1" with
     * the exception message. On a non-2xx status the data field carries the error body text.
     */
    suspend fun startRoute(accessToken: String, routeStartRequest: RouteStartRequest): BaseResponse<String> {
        val routeId = routeStartRequest.routeId
        try {
            Log.d(TAG, "Route start $routeId ...")
            val startResponse = api.routeStart("Bearer=$accessToken", routeStartRequest)
            if (startResponse.isSuccessful) {
                val responseBody = startResponse.body()!!
                Log.d(TAG, "Response is: $responseBody")
                return BaseResponse(true, "", responseBody)
            } else {
                val code = startResponse.code()
                val error = startResponse.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, "$code", error)
            }
        } catch ( e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * Replaces the whole route cache with the server list, but only on success; a failed or thrown
     * call leaves the cached rows as they were. Unlike the other calls, failures return null data.
     */
    suspend fun loadRoutes(accessToken: String): BaseResponse<List<RouteData>> {
        Log.d(TAG, "Loading routes ...")
        try {
            val routesResponse = api.loadRoutes("Bearer=$accessToken")
            if (routesResponse.isSuccessful) {
                val responseBody = routesResponse.body()!!
                // Clearing first means routes missing from the new list do not linger in the
                // cache.
                routesDataDao.deleteAll()
                routesDataDao.saveAll(toEntity(responseBody))
                Log.d(TAG, "Response has ${responseBody.size} rows")
                return BaseResponse(true, "", responseBody)
            } else {
                val code = routesResponse.code()
                val error = routesResponse.errorBody().toString()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false,"$code", null)
            }
        } catch ( e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false,"-1", null)
        }
    }

    /**
     * Parses each cached row's JSON back into a RouteData, in the order the DAO returns them; an
     * empty table gives an empty list.
     */
    suspend fun loadLocalRoutes(): List<RouteData> {
        Log.d(TAG, "Loading local routes ...")
        val routes = ArrayList<RouteData>()
        val localRoutesData = routesDataDao.loadAll()
        localRoutesData.forEach { routeDataEntity ->
            routes.add(
                gson.fromJson(routeDataEntity.routeData, RouteData::class.java)
            )
        }
        return routes
    }

    /**
     * Every entity gets null as its first field, the route id, the full route serialized as JSON
     * and the time of this call.
     */
    private fun toEntity(data: List<RouteData>): List<RouteDataEntity> {
        val entities = ArrayList<RouteDataEntity>()
        data.forEach { routeData ->
            entities.add(
                RouteDataEntity(null, routeData.id, gson.toJson(routeData), Date())
            )
        }
        return entities
    }

    /**
     * Same success, status and exception handling as startRoute, for the check-in request.
     */
    suspend fun checkIn(accessToken: String, routeCheckInRequest: RouteCheckInRequest): BaseResponse<String> {
        try {
            Log.d(TAG, "Registering check-in routes ...")
            val checkInResponse = api.routeCheckIn("Bearer=$accessToken", routeCheckInRequest)
            if (checkInResponse.isSuccessful) {
                val responseBody = checkInResponse.body()!!
                Log.d(TAG, "Response is: $responseBody")
                return BaseResponse(true, "", responseBody)
            } else {
                val code = checkInResponse.code()
                val error = checkInResponse.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, "$code", error)
            }
        } catch ( e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * Same success, status and exception handling as startRoute, for the end request.
     */
    suspend fun endRoute(accessToken: String, routeEndRequest: RouteEndRequest): BaseResponse<String> {
        try {
            Log.d(TAG, "Route end ${routeEndRequest.routeId} ...")
            val startResponse = api.routeEnd("Bearer=$accessToken", routeEndRequest)
            if (startResponse.isSuccessful) {
                val responseBody = startResponse.body()!!
                Log.d(TAG, "Response is: $responseBody")
                return BaseResponse(true, "", responseBody)
            } else {
                val code = startResponse.code()
                val error = startResponse.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, "$code", error)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * Image and video are optional and each is read fully into memory. If fileToBytes returns
     * null, the !! throws and the catch reports "-1" with the message, so no upload is sent.
     */
    suspend fun uploadDetail(accessToken: String, routeId: Int, routeDetailId: Int, comment: String, imageFile: String?, videoFile: String?): BaseResponse<String> {
        try {
            Log.d(TAG, "Uploading detail for route $routeId ...")
            var imagePart: MultipartBody.Part? = null
            if (imageFile != null) {
                val imageData = fileToBytes(File(imageFile))
                val requestBodyImage = imageData!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                // The part file name is always "imagen.jpeg", whatever the source path; the video
                // below is likewise always "video.mp4".
                imagePart = MultipartBody.Part.createFormData("imagen", "imagen.jpeg", requestBodyImage)
            }
            var videoPart: MultipartBody.Part? = null
            if (videoFile != null) {
                val videoData = fileToBytes(File(videoFile))
                val requestBodyVideo = videoData!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                videoPart = MultipartBody.Part.createFormData("video", "video.mp4", requestBodyVideo)
            }
            // The integer ids are sent as plain text form fields.
            val routeDetailIdPart = MultipartBody.Part.createFormData("id_ruta_detalle", "$routeDetailId")
            val routeIdPart = MultipartBody.Part.createFormData("id_ruta", "$routeId")
            val commentPart = MultipartBody.Part.createFormData("comentario", comment)
            // The API is given the route part before the detail part, which is the reverse of the
            // order in which they were built.
            val uploadResponse = api.uploadDetail("Bearer=$accessToken", routeIdPart, routeDetailIdPart, commentPart, imagePart, videoPart)
            if (uploadResponse.isSuccessful) {
                val responseBody = uploadResponse.body()!!
                Log.d(TAG, "Response is: $responseBody")
                return BaseResponse(true, "", responseBody)
            } else {
                val code = uploadResponse.code()
                val error = uploadResponse.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, "$code", error)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * Returns the whole file as bytes. It returns null on any IOException, including a missing
     * file. The use block closes the stream on every path.
     */
    fun fileToBytes(file: File): ByteArray? {
        try {
            FileInputStream(file).use { inputStream ->
                val bos = ByteArrayOutputStream()
                // Reads in 16 KiB chunks. A 40,000-byte file is read as 16384 + 16384 + 7232
                // bytes, then read returns -1.
                val b = ByteArray(1024 * 16)
                var n: Int
                // also stores the byte count in n before the comparison, so the write below uses
                // the count from this read.
                while (inputStream.read(b).also { n = it } != -1) {
                    bos.write(b, 0, n)
                }
                return bos.toByteArray()
            }
        } catch (e: IOException) {
            Log.wtf("TAG", "Cannot convert to bytes, cause:", e)
            return null
        }
    }

    /**
     * Stores the request as JSON under source "route" and call "routeStart", with a null error
     * saved as "Unknown". It returns the Long that the DAO's saveData gives back.
     */
    suspend fun saveStartRoute(routeStartRequest: RouteStartRequest, error: String?): Long {
        // Data-source is: Route, Call is: routeStart
        val data = Gson().toJson(routeStartRequest)
        val processEntity = ProcessDataEntity(null, "route", "routeStart", data, error ?: "Unknown", Date())
        return dao.saveData(processEntity)
    }

    suspend fun saveCheckIn(checkInRequest: RouteCheckInRequest, error: String?): Long {
        // Data-source is: Route, Call is: routeCheckIn
        val data = Gson().toJson(checkInRequest)
        // Same record layout as saveStartRoute, tagged "routeCheckIn".
        val processEntity = ProcessDataEntity(null, "route", "routeCheckIn", data, error ?: "Unknown", Date())
        return dao.saveData(processEntity)
    }

    suspend fun saveEndRoute(routeEndRequest: RouteEndRequest, error: String?): Long {
        // Data-source is: Route, Call is: routeEnd
        val data = Gson().toJson(routeEndRequest)
        // Same record layout, tagged "routeEnd".
        val processEntity = ProcessDataEntity(null, "route", "routeEnd", data, error ?: "Unknown", Date())
        return dao.saveData(processEntity)
    }

    suspend fun saveUploadDetail(uploadRequest: RouteDetailUploadRequest, error: String?): Long {
        // Data-source is: Route, Call is: routeUploadDetail
        val data = Gson().toJson(uploadRequest)
        // Same record layout, tagged "routeUploadDetail". Only the request object is serialized,
        // not any file contents.
        val processEntity = ProcessDataEntity(null, "route", "routeUploadDetail", data, error ?: "Unknown", Date())
        return dao.saveData(processEntity)
    }

    /**
     * Does nothing if no cached row matches routeData.id.
     */
    suspend fun updateRouteState(routeData: RouteData) {
        Log.d(TAG, "Saving state for route ${routeData.id}")
        val routeDataEntity = routesDataDao.loadByRouteId(routeData.id) ?: return
        // The row found by the parameter's id gets the JSON of SessionDataSource.selectedRoute.
        routeDataEntity.routeData = gson.toJson(SessionDataSource.selectedRoute)
        routesDataDao.saveOrUpdate(routeDataEntity)
    }

    /**
     * Merges the server list into the cached one instead of replacing it. Cached routes absent
     * from the server stay. Example: cached id1 (status "INIT") and id2, server id1, id2, id3. id1
     * keeps its local copy, id2 is replaced by the server copy, and id3 is added, giving [id1,
     * id2, id3].
     */
    suspend fun syncRoutesData(accessToken: String): BaseResponse<List<RouteData>> {
        Log.d(TAG, "Syncing routes ...")
        try {
            val routesResponse = api.loadRoutes("Bearer=$accessToken")
            if (routesResponse.isSuccessful) {
                val remoteData = routesResponse.body()!!
                Log.d(TAG, "Response has ${remoteData.size} rows")
                val localData = loadLocalRoutes().toMutableList()
                // Merge remote routes into local ones, keeping routes that were already started
                remoteData.forEach { remoteRoute ->
                    val localRouteData = localData.firstOrNull { it.id == remoteRoute.id }
                    // Matching is by id only; with duplicate ids in the cache, only the first
                    // match is considered.
                    if (localRouteData == null)
                        localData.add(remoteRoute)
                    else {
                        // A cached route in state "INIT" wins over the server copy, so local
                        // progress is not overwritten.
                        if (localRouteData.status == "INIT") {
                            Log.d(TAG, "Route ${remoteRoute.id} already started!")
                            return@forEach
                        }
                        // Remove-then-add moves a replaced route to the end of the list, so list
                        // order can change after a sync.
                        localData.remove(localRouteData)
                        localData.add(remoteRoute)
                    }
                }
                // Unlike loadRoutes, nothing is deleted first. Each entity is rebuilt by toEntity
                // with a null first field and a fresh date before being passed to insertOrUpdate.
                routesDataDao.insertOrUpdate(toEntity(localData))
                return BaseResponse(true, "", localData)
            } else {
                val code = routesResponse.code()
                val error = routesResponse.errorBody().toString()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false,"$code", null)
            }
        } catch ( e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false,"-1", null)
        }
    }

}
