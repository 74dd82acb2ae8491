/*
 * Uploads a selfie with the current coordinates to mark the start or end of a work shift, and
 * turns the outcome into a BaseResponse. updateWorkShift builds multipart parts from
 * LocationDataSource and the photo bytes, then picks the start or end endpoint by type. It maps an
 * HTTP success, an HTTP error and a thrown exception to three different result shapes. Coroutine
 * cancellation is rethrown rather than converted, so the caller's scope still cancels normally.
 */
package com.obteza.andriod.trackvigilante.domain

import android.util.Log
import com.obteza.andriod.trackvigilante.domain.data.BaseResponse
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient
import com.obteza.andriod.trackvigilante.domain.data.ShiftService
import com.obteza.android.trackvigilante.common.LocationDataSource
import com.obteza.android.trackvigilante.common.util.FilesUtil
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object ShiftUseCase {

    private val TAG = ShiftUseCase::class.java.simpleName
    /**
     * Built once when the object is first accessed, then shared by every call.
     */
    private val api: ShiftService = RetrofitClient.apiInterface(com.obteza.android.trackvigilante.common.Config.BASE_URL, ShiftService::class.java)

    suspend fun updateWorkShift(
        type: Int,
        accessToken: String?,
        photoFile: File
    ) : BaseResponse<String> {
        try {
            Log.d(TAG, "Shift start ...")
            val ac = MultipartBody.Part.createFormData("ac", "0")
            val lat = MultipartBody.Part.createFormData("lat", LocationDataSource.latitude.toString())
            val lng = MultipartBody.Part.createFormData("lng", LocationDataSource.longitude.toString())
            val imageData = FilesUtil.fileToBytes(photoFile)
            val mediaType= "multipart/form-data".toMediaTypeOrNull()
            // If fileToBytes returns null, the resulting exception is caught below and returned as
            // a "-1" failure.
            val requestBody = imageData!!.toRequestBody(mediaType)
            val selfie = MultipartBody.Part.createFormData("selfie", photoFile.name, requestBody)
            // Type 0 selects the shift start endpoint; any other value, such as 1 or -1, selects
            // shift end.
            val response = if (type == 0){
                api.uploadShiftStart("Bearer=$accessToken", ac, lat, lng, selfie)
            }else {
                api.uploadShiftEnd("Bearer=$accessToken", ac, lat, lng, selfie)
            }
            if (response.isSuccessful) {
                // A successful response with no body throws here and ends up as a "-1" failure.
                val data = response.body()!!
                Log.d(TAG, "Response is: $data")
                return BaseResponse(true, "", data)
            } else {
                val code = response.code()
                val errorMsg = response.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $errorMsg")
                // The HTTP status goes into the second field as text, so 401 becomes "401". The
                // error body, or a fallback text, becomes the data.
                return BaseResponse(false, code.toString(), errorMsg ?: "Unknown error")
            }

        } catch (ex: CancellationException) {
            // Rethrown before the generic catch, which would otherwise swallow cancellation and
            // return a failure instead.
            throw ex
        } catch (ex: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", ex)
            // "-1" marks failures where no usable HTTP response was obtained.
            return BaseResponse(false, "-1", ex.message ?: "Unknown error")
        }
    }
}
