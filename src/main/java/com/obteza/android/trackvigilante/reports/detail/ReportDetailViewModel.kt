/*
 * Ends the session's selected report and reports the outcome through reportStateResult, and
 * computes whether all required components are filled through reportComplete. Ending first updates
 * the report's local state, then sends an end request carrying the current LocationDataSource
 * coordinates. When the call fails, the request is saved locally and handed to a WorkManager
 * worker to retry, and the failure is still posted so the screen can close. Without an access
 * token the call posts a failure at once and nothing is saved or queued.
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
import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import com.obteza.andriod.trackvigilante.domain.model.report.ReportEndRequest
import com.obteza.andriod.trackvigilante.domain.worker.PendingReportRequestWorker
import com.obteza.android.trackvigilante.common.LocationDataSource
import kotlin.Result
import kotlinx.coroutines.launch

class ReportDetailViewModel(
    context: Context
): ViewModel() {

    /**
     * Obtained from the context passed in by the factory and used only to queue retries of failed
     * end requests.
     */
    private val workManager = WorkManager.getInstance(context)
    val reportsUseCase = ReportsUseCase
    val reportStateResult = MutableLiveData<Result<String>>()
    var reportComplete = MutableLiveData<Boolean>()

    fun endReport(reportData: ReportData) {
        // Set synchronously on the main thread, so the activity's observer hides the loader and
        // finishes without any network call.
        if (SessionDataSource.accessToken == null) {
            val exception = ServiceException(code = "401", error = "No access token found!")
            reportStateResult.value = Result.failure(exception)
            return
        }

        viewModelScope.launch {
            // The selected report is reset and its state persisted before the end request is sent,
            // so this local update happens even when the request later fails.
            SessionDataSource.selectedReport.reset()
            reportsUseCase.updateReportState(SessionDataSource.selectedReport)

            // The coordinates are read when the request is built, so they are the latest values
            // the activity wrote from a cached or live fix.
            val reportEndRequest = ReportEndRequest(
                reportId = reportData.report.id,
                latitude = LocationDataSource.latitude,
                longitude = LocationDataSource.longitude,
                ac = SessionDataSource.ac
            )

            val result = reportsUseCase.endReport(SessionDataSource.accessToken!!, reportEndRequest)

            if (result.success) {
                reportStateResult.value = Result.success(result.data!!)
            }
            else {
                // On failure the request is stored and a worker is queued. APPEND_OR_REPLACE under the single
                // name "report_update" chains it after any pending work, so queued ends run in
                // order.
                val message = result.data ?: "Unknown"
                // The returned id identifies the stored request, and the worker receives it so it
                // can load and resend that request.
                val processDataId = reportsUseCase.saveEndReport(reportEndRequest, message)
                Log.d(TAG, "Report end saved with id: $processDataId")
                val workRequest = PendingReportRequestWorker.newPendingRequest(processDataId, "reports")
                workManager.enqueueUniqueWork("report_update", ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)

                // The server's code is kept on the failure, although the activity only checks
                // isSuccess.
                val exception = ServiceException(code = result.code, error = "Cannot end report ${reportData.report.id}...")
                reportStateResult.value = Result.failure(exception)
            }
        }
    }

    /**
     * A component blocks completion only if it is required, unsaved and its status is not
     * "CHECK_IN". A required, unsaved "CHECK_IN" component therefore counts as done, and a report
     * with no details or components is complete.
     */
    fun componentUpdate(){
        var complete = true
        SessionDataSource.selectedReport.detail.forEach {
            it.components.forEach {
                if (it.required && !it.saved && it.status != "CHECK_IN") complete = false
            }
        }
        // postValue delivers the result on the main thread later instead of setting it
        // immediately.
        reportComplete.postValue(complete)
    }

    companion object {
        const val TAG = "ReportDetailViewModel"
    }
}
