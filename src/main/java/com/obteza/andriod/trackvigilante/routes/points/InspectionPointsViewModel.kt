/*
 * Sends a check-in or a detail upload for the inspection point given by routeId and routeDetailId,
 * and reports the outcome through checkInResult or uploadResult. Callers set routeId and
 * routeDetailId before calling, and for uploads also photoFile and videoFile. Each call first
 * needs a session access token; without one the result is a "401" failure and no coroutine is
 * launched. When the service answers without success, the request is saved through RoutesUseCase
 * and a PendingRequestWorker is queued to retry it, and the LiveData still receives a failure.
 */
package com.obteza.andriod.trackvigilante.routes.points

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.RoutesUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.route.RouteCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteDetailUploadRequest
import com.obteza.andriod.trackvigilante.domain.worker.PendingRequestWorker
import com.obteza.android.trackvigilante.common.LocationDataSource
import java.io.File
import kotlinx.coroutines.launch

class InspectionPointsViewModel(
    context: Context,
) : ViewModel() {
    /**
     * Used here only to queue retries of requests that were saved after a failed call.
     */
    private val workManager: WorkManager = WorkManager.getInstance(context)
    private val routesUseCase = RoutesUseCase

    /**
     * Set inside viewModelScope, which runs on the main thread, so assigning value directly is
     * allowed; a failure carries a ServiceException with the response code.
     */
    var checkInResult: MutableLiveData<Result<String>> = MutableLiveData()
    var uploadResult: MutableLiveData<Result<String>> = MutableLiveData()

    fun checkIn() {
        SessionDataSource.accessToken?.let {
            // Location is read when checkIn is called, not when the coroutine runs; the same
            // params object is both sent and, on failure, saved for the retry.
            val params = RouteCheckInRequest(
                routeId = routeId,
                routeDetailId = routeDetailId,
                latitude = LocationDataSource.latitude,
                longitude = LocationDataSource.longitude,
                ac = SessionDataSource.ac,
            )

            viewModelScope.launch {
                val response = routesUseCase.checkIn(SessionDataSource.accessToken!!, params)

                if (response.success) {
                    // On success the response data must be non-null, or the !! throws inside the
                    // coroutine.
                    checkInResult.value = Result.success(response.data!!)
                } else {
                    // Keep the request locally and let the worker retry it later
                    val requestId = routesUseCase.saveCheckIn(params, response.data ?: "Unknown")
                    Log.d("RoutePointsViewModel", "Check-In saved with id: $requestId")
                    // Check-ins and uploads share the unique name "route_update" with APPEND_OR_REPLACE,
                    // so saved requests run one after another in the order they were queued. If an
                    // earlier work in the chain has failed, a new chain is started instead of
                    // appending to it.
                    workManager.enqueueUniqueWork(
                        "route_update",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        PendingRequestWorker.newPendingRequest(requestId, "routes")
                    )
                    // The failure is still reported even though a retry is queued, with the
                    // response code and the route id in the message.
                    checkInResult.value = Result.failure(
                        ServiceException(
                            response.code,
                            "Cannot check-in route $routeId..."
                        )
                    )
                }
            }
        } ?: run {
            // No token: the failure is set at once on the calling thread, with "401" as the code.
            checkInResult.value = Result.failure(
                ServiceException(
                    "401",
                    "No access token found!"
                )
            )
        }
    }

    fun uploadDetail(comment: String) {
        SessionDataSource.accessToken?.let {
            // This object is only used for saving on failure; the upload call below takes the same
            // fields one by one.
            val request = RouteDetailUploadRequest(
                routeId = routeId,
                routeDetailId = routeDetailId,
                comment = comment,
                photoFilePath = photoFile?.absolutePath,
                videoFilePath = videoFile?.absolutePath,
            )

            viewModelScope.launch {
                val response = routesUseCase.uploadDetail(
                    accessToken = SessionDataSource.accessToken!!,
                    routeId = routeId,
                    routeDetailId = routeDetailId,
                    comment = comment,
                    imageFile = photoFile?.absolutePath,
                    videoFile = videoFile?.absolutePath,
                )

                if (response.success) {
                    uploadResult.value = Result.success(response.data!!)
                } else {
                    // Keep the request locally and let the worker retry it later
                    val requestId = routesUseCase.saveUploadDetail(request, response.data ?: "Unknown")
                    Log.d("RoutePointsViewModel", "Detail saved with id: $requestId")
                    // Same unique chain as check-ins, so saved uploads and check-ins are retried
                    // in the order they were queued.
                    workManager.enqueueUniqueWork(
                        "route_update",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        PendingRequestWorker.newPendingRequest(requestId, "routes")
                    )
                    uploadResult.value = Result.failure(
                        ServiceException(
                            response.code,
                            "Cannot upload detail for route $routeId..."
                        )
                    )
                }
            }
        } ?: run {
            uploadResult.value = Result.failure(
                ServiceException(
                    "401",
                    "No access token found!"
                )
            )
        }
    }

    /**
     * Both default to 0 and must be set before checkIn or uploadDetail, since every request and
     * message uses them.
     */
    var routeId: Int = 0
    var routeDetailId: Int = 0

    /**
     * Read when uploadDetail runs; null means that media is not part of the detail.
     */
    var photoFile: File? = null
    var videoFile: File? = null
}
