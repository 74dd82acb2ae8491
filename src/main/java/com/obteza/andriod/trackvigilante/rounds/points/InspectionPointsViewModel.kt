/*
 * Sends a round's check-in and inspection-point detail uploads and reports each outcome through
 * LiveData. Each call first fails at once with code "401" if there is no access token. Otherwise
 * it builds the request from the current roundId, roundDetailId and media files, then calls
 * RoundsUseCase in viewModelScope. On a failed response the request is stored through
 * RoundsUseCase and a PendingRoundRequestWorker is queued to retry it. The observer still gets a
 * failure in that case. Callers must set the id fields and files before calling, because both
 * methods read them at call time.
 */
package com.obteza.andriod.trackvigilante.rounds.points

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.RoundsUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.round.RoundCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundDetailUploadRequest
import com.obteza.andriod.trackvigilante.domain.worker.PendingRoundRequestWorker
import com.obteza.android.trackvigilante.common.LocationDataSource
import java.io.File
import kotlinx.coroutines.launch

class InspectionPointsViewModel(context: Context) : ViewModel() {

    private val workManager = WorkManager.getInstance(context)

    private val roundsUseCase = RoundsUseCase

    /**
     * Each call posts one value. Success carries response.data. Failure carries a ServiceException
     * whose code is "401" when there is no token, and the server's response code otherwise.
     */
    var checkInResult = MutableLiveData<Result<String>>()
    var uploadResult = MutableLiveData<Result<String>>()

    /**
     * Both ids default to 0 and are read as they stand when a request is built, so they must be
     * assigned before checkIn or uploadDetail runs.
     */
    var roundId: Int = 0
    var roundDetailId: Int = 0

    /**
     * Only the absolute paths of these files go into requests; a null file sends a null path.
     */
    var photoFile: File? = null
    var videoFile: File? = null

    fun checkIn() {
        if (SessionDataSource.accessToken == null) {
            val exception = ServiceException("401", "No access token found!")
            checkInResult.value = Result.failure(exception)
        } else {
            // Coordinates are read from LocationDataSource here, before the coroutine starts, so a
            // stored pending request keeps the position from the moment of the call.
            val request = RoundCheckInRequest(
                roundId,
                roundDetailId,
                LocationDataSource.latitude,
                LocationDataSource.longitude,
                SessionDataSource.ac,
            )
            viewModelScope.launch {
                // The token is read again inside the coroutine, and the non-null assertion relies
                // on it still being set after the check above.
                val response = roundsUseCase.checkIn(SessionDataSource.accessToken!!, request)
                if (response.success) {
                    checkInResult.value = Result.success(response.data!!)
                } else {
                    // Store the failed request and let the worker retry it later
                    val message = response.data ?: "Unknown"
                    // The server's data text, or "Unknown" when it is null, is saved with the
                    // request so the stored entry records why it failed.
                    val pendingRequestId = roundsUseCase.saveCheckIn(request, message)
                    Log.d("RoundPointsViewModel", "Check-In saved with id: ${pendingRequestId}")
                    // Check-ins and uploads share the unique name "round_update". APPEND_OR_REPLACE chains
                    // new work after any still pending instead of replacing it, so retries run in
                    // the order the failures were queued.
                    workManager
                        .enqueueUniqueWork(
                            "round_update",
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            PendingRoundRequestWorker
                                .newPendingRequest(pendingRequestId, "rounds")
                        )
                    // The failure is posted after the retry has been queued, so the observer sees
                    // an error even though the check-in is still pending locally.
                    val exception =
                        ServiceException(response.code, "Cannot check-in round $roundId...")
                    checkInResult.value = Result.failure(exception)
                }
            }
        }
    }

    fun uploadDetail(comment: String) {
        if (SessionDataSource.accessToken == null) {
            val exception = ServiceException("401", "No access token found!")
            uploadResult.value = Result.failure(exception)
        } else {
            // This request object is only used for the offline copy; the live call below passes
            // the same fields one by one.
            val request = RoundDetailUploadRequest(
                roundId,
                roundDetailId,
                comment,
                photoFile?.absolutePath,
                videoFile?.absolutePath
            )
            viewModelScope.launch {
                val response = roundsUseCase.uploadDetail(
                    SessionDataSource.accessToken!!,
                    roundId,
                    roundDetailId,
                    comment,
                    photoFile?.absolutePath,
                    videoFile?.absolutePath
                )
                if (response.success) {
                    uploadResult.value = Result.success(response.data!!)
                } else {
                    // Store the failed request and let the worker retry it later
                    val message = response.data ?: "Unknown"
                    // The saved id is what the worker receives, so the worker reads back this
                    // exact request from storage.
                    val pendingRequestId = roundsUseCase.saveUploadDetail(request, message)
                    Log.d("RoundPointsViewModel", "Detail saved with id: ${pendingRequestId}")
                    // Goes into the same "round_update" chain as check-ins, so mixed retries keep
                    // their queued order.
                    workManager
                        .enqueueUniqueWork(
                            "round_update",
                            ExistingWorkPolicy.APPEND_OR_REPLACE,
                            PendingRoundRequestWorker
                                .newPendingRequest(pendingRequestId, "rounds")
                        )
                    val exception =
                        ServiceException(response.code, "Cannot upload detail for round $roundId...")
                    uploadResult.value = Result.failure(exception)
                }
            }
        }
    }
}
