/*
 * Keeps the state of a report's detail components and turns UI actions into signals that observers
 * can watch, plus check-in uploads. Each request method remembers its target component (for edits,
 * also a File built from the stored path) and raises a counter LiveData, so every call is a new
 * value that observers react to, even when repeated. The save and remove methods later write or
 * clear paths on that remembered component, so a request must come first. uploadDetails sends a
 * component to check-in and publishes the outcome keyed by component id; on failure it stores the
 * detail and queues a background retry.
 */
package com.obteza.android.trackvigilante.reports.detail

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.obteza.andriod.trackvigilante.domain.ReportsUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDataComponent
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDataGroup
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDetailRequest
import com.obteza.andriod.trackvigilante.domain.worker.PendingReportRequestWorker

import java.io.File

import kotlinx.coroutines.launch

class ComponentsViewModel(
    context: Context
) : ViewModel() {
    private val workManager: WorkManager = WorkManager.getInstance(context)
    private val reportsUseCase = ReportsUseCase
    private val _group: MutableLiveData<ReportDataGroup> = MutableLiveData()

    var component: ReportDataComponent? = null
    /**
     * Reading this before the first assignment throws, because of the !! on the LiveData value.
     */
    var group: ReportDataGroup
        get() = _group.value!!
        set(value) {
            _group.value = value
        }
    var photoFile: File? = null
    var imageFile: File? = null
    var videoFile: File? = null

    /**
     * Starting at 0 means ?.plus(1) always gives a new number (0, 1, 2…), so each request notifies
     * observers with a distinct value.
     */
    val takePhoto: MutableLiveData<Int> = MutableLiveData(0)
    val takeVideo: MutableLiveData<Int> = MutableLiveData(0)
    val editImage: MutableLiveData<Int> = MutableLiveData(0)
    val editPhoto: MutableLiveData<Int> = MutableLiveData(0)
    val previewVideo: MutableLiveData<Int> = MutableLiveData(0)
    val requestSign: MutableLiveData<Int> = MutableLiveData(0)
    val requestReloadView: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Carries the component id with the outcome, so observers can tell which component an upload
     * result belongs to.
     */
    val detailsUploadResult: MutableLiveData<Pair<Int, Result<String>>> = MutableLiveData()

    fun requestTakePhoto(component: ReportDataComponent) {
        this.component = component
        takePhoto.value = takePhoto.value?.plus(1)
    }

    fun requestTakeVideo(component: ReportDataComponent) {
        this.component = component
        takeVideo.value = takeVideo.value?.plus(1)
    }

    fun requestEditPhoto(component: ReportDataComponent) {
        this.component = component
        // Throws if the component has no photo path yet, so editing only works for components that
        // already hold a photo.
        photoFile = File(component.photoPath!!)
        editPhoto.value = editPhoto.value?.plus(1)
    }

    fun requestEditImage(component: ReportDataComponent) {
        this.component = component
        imageFile = File(component.imageLocalPath!!)
        editImage.value = editImage.value?.plus(1)
    }

    fun requestPreviewVideo(component: ReportDataComponent) {
        this.component = component
        videoFile = File(component.videoPath!!)
        previewVideo.value = previewVideo.value?.plus(1)
    }

    fun requestSign(component: ReportDataComponent) {
        this.component = component
        requestSign.value = requestSign.value?.plus(1)
    }

    fun requestReloadView() {
        requestReloadView.value = requestReloadView.value?.plus(1)
    }

    fun saveSignatureFile(signatureFile: File) {
        // Relies on an earlier request having set component; otherwise the !! throws.
        component!!.signaturePath = signatureFile.absolutePath
    }

    fun removeSignatureFile() {
        component!!.signaturePath = null
    }

    fun savePhotoFile() {
        // photoFile must have been set before this call, for example by requestEditPhoto, or the
        // !! throws.
        component!!.photoPath = photoFile!!.absolutePath
    }

    fun removePhotoFile() {
        component!!.photoPath = null
    }

    fun saveVideoFile() {
        component!!.videoPath = videoFile!!.absolutePath
    }

    fun removeVideoFile() {
        component!!.videoPath = null
    }

    fun saveImageFile(imageFile: File) {
        component!!.imageLocalPath = imageFile.absolutePath
    }

    fun removeImageFile() {
        component!!.imageLocalPath = null
    }

    fun uploadDetails(component: ReportDataComponent) {
        val reportId = SessionDataSource.selectedReport.report.id
        // With no token, a "401" failure is published at once, and nothing is sent or queued.
        if (SessionDataSource.accessToken == null) {
            detailsUploadResult.value = Pair(
                component.id,
                Result.failure(ServiceException("401", "No access token found!"))
            )

            return
        }
        component.saving = true
        // viewModelScope runs on the main dispatcher, which allows the direct .value assignments
        // below; the work is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            val checkInResponse = reportsUseCase.checkIn(
                SessionDataSource.accessToken!!,
                reportId,
                component
            )

            if (checkInResponse.success) {
                detailsUploadResult.value = Pair(component.id, Result.success(checkInResponse.data!!))
            } else {
                // Store the failed detail and queue it for a background retry
                val request = ReportDetailRequest(reportId, component)
                // On failure, data holds the fault text; when it is null, "Unknown" is stored as
                // the fault type.
                val faultType = checkInResponse.data ?: "Unknown"
                // The id returned for the stored detail is passed to the retry worker request.
                val id = reportsUseCase.saveUploadDetail(request, faultType)
                Log.d(TAG, "Detail saved with id: $id")
                // APPEND_OR_REPLACE queues this retry behind any pending "report_update" work instead of
                // replacing it, and starts a new chain after a failed one.
                workManager.enqueueUniqueWork(
                    "report_update",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    PendingReportRequestWorker.newPendingRequest(
                        id,
                        "reports"
                    )
                )
                // This failure is still published after the retry is queued, so the UI sees the
                // error even though a retry is pending.
                detailsUploadResult.value = Pair(
                    component.id,
                    Result.failure(Exception("Cannot check-in value, cause: ${checkInResponse.data}"))
                )
            }
        }
    }
}
