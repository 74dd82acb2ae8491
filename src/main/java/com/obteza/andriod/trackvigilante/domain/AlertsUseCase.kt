package com.obteza.andriod.trackvigilante.domain

import android.util.Log
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.data.AlertsService
import com.obteza.andriod.trackvigilante.domain.data.BaseResponse
import com.obteza.andriod.trackvigilante.domain.data.MultipartUtil
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.data.local.dao.AlertDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.ProcessDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.entity.AlertDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ProcessDataEntity
import com.obteza.andriod.trackvigilante.domain.model.alert.AlertCreateRequest
import com.obteza.andriod.trackvigilante.domain.model.alert.AlertData
import com.obteza.android.trackvigilante.common.LocationDataSource
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * Single shared instance, so the api client and gson are built once, on first access.
 */
object AlertsUseCase {

    private const val TAG = "AlertsUseCase"

    private val api = RetrofitClient.apiInterface(com.obteza.android.trackvigilante.common.Config.BASE_URL, AlertsService::class.java)
    private val gson = Gson()

    /**
     * Lazy, so the database is not opened until a DAO is first used.
     */
    private val dao: ProcessDataDao by lazy {
        DataStoreManager.dataBase.processDataDao()
    }

    private val alertDataDao: AlertDataDao by lazy {
        DataStoreManager.dataBase.alertDataDao()
    }

    /**
     * Any exception, including file or network failures, is caught and returned as a failure with
     * code "-1" and the exception message.
     */
    suspend fun createAlert(accessToken: String, alertCreateRequest:AlertCreateRequest ): BaseResponse<String>{
        try {
            Log.d(TAG, "Alert create ${alertCreateRequest.alertId} ...")
            val alertPart = MultipartBody.Part.createFormData("id_alert", alertCreateRequest.alertId.toString())
            val commentPart = MultipartBody.Part.createFormData("comentario", alertCreateRequest.comment)
            val acPart = MultipartBody.Part.createFormData("ac", "0")
            // Coordinates are read from LocationDataSource at send time, not taken from the
            // request.
            val latitudePart = MultipartBody.Part.createFormData("lat", LocationDataSource.latitude.toString())
            val longitudePart = MultipartBody.Part.createFormData("lng", LocationDataSource.longitude.toString())
            // Parts are separated by this fixed boundary string instead of a generated one.
            val multipartBuilder = MultipartBody.Builder("*****").setType("multipart/form-data".toMediaTypeOrNull()!!)
            multipartBuilder.addPart(alertPart);
            multipartBuilder.addPart(commentPart);
            multipartBuilder.addPart(acPart);
            multipartBuilder.addPart(latitudePart);
            multipartBuilder.addPart(longitudePart);

            // Photo and video are optional, and a null path leaves that part out. asRequestBody
            // reads the file only when the body is written, so a missing file fails during the
            // call and ends up in the catch.
            if (alertCreateRequest.photoPath != null){
                val originalImageFile = File(alertCreateRequest.photoPath)
                val requestFileImage =  originalImageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // MultipartBody.Part is used to send also the actual file name
                val imagePart =
                    MultipartBody.Part.createFormData("imagen", originalImageFile.name, requestFileImage)
                multipartBuilder.addPart(imagePart);
            }

            if (alertCreateRequest.videoPath != null){
                val originalVideoFile = File(alertCreateRequest.videoPath)
                val requestFileVideo =  originalVideoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // MultipartBody.Part is used to send also the actual file name
                val videoPart =
                    MultipartBody.Part.createFormData("video",originalVideoFile.name, requestFileVideo)
                multipartBuilder.addPart(videoPart);
            }


            // The token is sent as "Bearer=<token>", with '=' and no space, the same form
            // syncAlertsData uses.
            val myAccessToken = "Bearer=$accessToken"
            val body: RequestBody = MultipartUtil.stripPartContentHeaders(multipartBuilder.build())
            val response = api.createAlert(myAccessToken, body)
            if(response.isSuccessful) {
                // A successful response with no body makes !! throw, which the catch reports with
                // code "-1".
                val responseBody = response.body()!!
                Log.d(TAG,"Response is: $responseBody")
                return BaseResponse<String>(true,"",responseBody)
            }else{
                val code = response.code()
                val errors = response.errorBody()
                Log.d(TAG,"Response fail, code: $code, error: $errors")
                return BaseResponse<String>(false,code.toString(),errors.toString())
            }

        } catch (ex: Exception) {
            Log.wtf(TAG,"Cannot execute call, cause:", ex)
            return BaseResponse<String>(false,"-1",ex.message)
        }

    }

    /**
     * Returns success with the server list, or failure with the HTTP code (or "-1" on an
     * exception) and null data. On failure the cached alerts are left as they were.
     */
    suspend fun syncAlertsData(accessToken:String): BaseResponse<List<AlertData>>?{
        Log.d(TAG, "Syncing alerts ...")
        try {
            val myAccessToken = "Bearer=$accessToken"
            val response = api.loadAlerts(myAccessToken)
            if(response.isSuccessful) {
                val responseBody = response.body()!!
                Log.d(TAG,"Response has ${responseBody.size} rows")
                SessionDataSource.alerts = responseBody
                // The table is replaced as a whole, so an empty server list clears it.
                alertDataDao.deleteAll()
                alertDataDao.saveAll(responseBody.toEntity())
                return BaseResponse<List<AlertData>>(true,"",responseBody)
            }else{
                val code = response.code()
                val errors = response.errorBody()
                Log.d(TAG,"Response fail, code: $code, error: $errors")
                return BaseResponse<List<AlertData>>(false,code.toString(),null)
            }

        } catch (ex: Exception) {
            Log.wtf(TAG,"Cannot execute call, cause:", ex)
            return BaseResponse<List<AlertData>>(false,"-1",null)
        }


    }

    /**
     * Stores the request as JSON together with its error text, to be processed later. Returns the
     * value from saveData.
     */
    suspend fun saveCreateAlert(alertCreateRequest:AlertCreateRequest, error:String ):Long{
        return dao.saveData(
            ProcessDataEntity(
                null,
                "alert",
                "alertCreate",
                Gson().toJson(alertCreateRequest),
                error,
                Date()
            )
        )
    }


    /**
     * Each entity holds the alert id, the full alert as JSON and the time of conversion. The first
     * field is left null.
     */
    private fun List<AlertData>.toEntity(): List<AlertDataEntity> {
        val entities = ArrayList<AlertDataEntity>()
        for (alert in this) {
            entities.add(
                AlertDataEntity(
                    null,
                    alert.id,
                    gson.toJson(alert),
                    Date()
                )
            );
        }
        return entities
    }
}
