/*
 * Holds the state of a quick alert form and submits it, publishing the outcome through
 * alertStateResult. The form state is the chosen alert type plus an optional photo and video.
 * Callers set photoFile or videoFile, then save or remove it, which decides whether its path goes
 * into the request. createAlert needs selectedAlert assigned first because it is lateinit. It
 * sends the session token and current location through AlertsUseCase. On failure it stores the
 * request locally and queues a worker to send it later, while still reporting a failure to the UI.
 */
package com.obteza.andriod.trackvigilante.domain.alerts

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.AlertsUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.alert.AlertCreateRequest
import com.obteza.andriod.trackvigilante.domain.model.alert.AlertData
import com.obteza.andriod.trackvigilante.domain.worker.PendingAlertRequestWorker
import com.obteza.android.trackvigilante.common.LocationDataSource
import java.io.File
import kotlin.Result
import kotlinx.coroutines.launch

class QuickAlertViewModel(context: Context) : ViewModel() {

    /**
     * Obtained from the given context, which is not otherwise kept.
     */
    private val workManager: WorkManager = WorkManager.getInstance(context)

    private var alertsUseCase: AlertsUseCase = AlertsUseCase
    /**
     * A success holds the data returned by the use case; a failure holds a ServiceException
     * carrying the code.
     */
    var alertStateResult: MutableLiveData<Result<String>> = MutableLiveData()
    lateinit var selectedAlert: AlertData
    var photoPath: String? = null
    var videoPath: String? = null
    var photoFile: File? = null
    var videoFile: File? = null

    companion object {
        const val TAG = "QuickAlertViewModel"
    }

    fun savePhotoFile() {
        // Requires photoFile to be set first, or this throws.
        photoPath = photoFile!!.absolutePath
    }

    fun removePhotoFile() {
        // Clears only the path, so photoFile stays and a later savePhotoFile restores it.
        photoPath = null
    }

    fun saveVideoFile() {
        videoPath = videoFile!!.absolutePath
    }

    fun removeVideoFile() {
        videoPath = null
    }

    fun createAlert(comment: String) {
        // With no token, a "401" failure is posted at once and no call is made.
        if (SessionDataSource.accessToken == null) {
            alertStateResult.value = Result.failure(ServiceException("401", "No access token found!"))
            return
        }
        // Location is captured now, and the same request object is stored for any later retry, so
        // a retry sends these coordinates.
        val request = AlertCreateRequest(
            selectedAlert.id,
            LocationDataSource.latitude,
            LocationDataSource.longitude,
            SessionDataSource.ac,
            comment,
            photoPath,
            videoPath
        )
        viewModelScope.launch {
            // The token is read again inside the coroutine, and the !! relies on it still being
            // set.
            val result = alertsUseCase.createAlert(SessionDataSource.accessToken!!, request)
            if (result.success) {
                // A successful result is expected to carry data; if it is null this throws.
                alertStateResult.value = Result.success(result.data!!)
            } else {
                // store the alert and queue a pending work request to create it later
                val id = alertsUseCase.saveCreateAlert(request, result.data ?: "Unknown")
                Log.d(TAG, "Alert create saved with id: $id")
                // APPEND_OR_REPLACE chains every pending alert under one unique name, so they run in
                // order. If an earlier one has failed, a new chain is started instead.
                workManager.enqueueUniqueWork(
                    "alert_create",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    PendingAlertRequestWorker.newPendingRequest(id, "alerts")
                )
                // The UI sees a failure even though the alert is stored and queued. The code comes
                // from the use case result, for example "-1" when no HTTP response was obtained.
                alertStateResult.value = Result.failure(ServiceException(result.code, "Cannot create alert ${selectedAlert.id}..."))
            }
        }
    }
}
