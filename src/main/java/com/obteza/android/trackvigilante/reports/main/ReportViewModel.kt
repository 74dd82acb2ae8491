/*
 * Starts a report on the backend and publishes the outcome through reportStateResult, which
 * ReportFragment observes. startReport builds the request from the report id, the current location
 * and session data. When the backend call fails, it saves the request locally and queues a worker
 * to resend it. getReportId reads the persisted report id from shared preferences on the IO
 * dispatcher.
 */
package com.obteza.android.trackvigilante.reports.main

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.ReportsUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import com.obteza.andriod.trackvigilante.domain.model.report.ReportStartRequest
import com.obteza.andriod.trackvigilante.domain.worker.PendingReportRequestWorker
import com.obteza.android.trackvigilante.common.LocationDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportViewModel(context: Context) : ViewModel() {

    val reportsUseCase = ReportsUseCase
    private val workManager = WorkManager.getInstance(context)
    /**
     * setCategoryId sets this value, and category throws if it is read before then.
     */
    private val _category = MutableLiveData<Int?>()
    val text: LiveData<String> = MutableLiveData("Hello world from section: $_category")
    val category get() = _category.value!!

    /**
     * On success this holds the data string returned by the start call; on failure it holds a
     * ServiceException.
     */
    val reportStateResult = MutableLiveData<Result<String>>()

    fun setCategoryId(index: Int) {
        _category.value = index
    }

    fun startReport(reportData: ReportData) {
        // Without a token the backend call is not attempted and nothing is queued. The observer
        // still receives a failure with code "401".
        if (SessionDataSource.accessToken == null) {
            reportStateResult.value = Result.failure(ServiceException("401", "No access token found!"))
            return
        }
        // viewModelScope runs on the main dispatcher, so the LiveData values below can be set
        // directly. The coroutine is cancelled if the view model is cleared.
        viewModelScope.launch {
            val reportStartRequest = ReportStartRequest(
                reportData.report.id,
                LocationDataSource.latitude,
                LocationDataSource.longitude,
                SessionDataSource.ac
            )
            val result = reportsUseCase.startReport(
                SessionDataSource.accessToken!!,
                reportStartRequest
            )
            if(result.success) {
                // On success, data must be non-null.
                reportStateResult.value = Result.success(result.data!!)
            } else {
                // The failure's data, or "Unknown" when it is null, is saved with the request. The
                // returned id is what the queued worker receives.
                val processDataId = reportsUseCase.saveStartReport(reportStartRequest, result.data?: "Unknown")
                Log.d(TAG, "Report start saved with id: $processDataId")
                // APPEND_OR_REPLACE chains work under the single name "report_update", so queued starts run
                // in order instead of replacing each other.
                workManager.enqueueUniqueWork(
                    "report_update",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    PendingReportRequestWorker.newPendingRequest(processDataId, "reports")
                )
                // The failure is posted after the work is queued, so the observer shows the toast
                // while the start is retried in the background.
                reportStateResult.value = Result.failure(
                    ServiceException(result.code, "Cannot start round ${reportData.report.id}...")
                )
            }
        }
    }

    /**
     * The callback runs on the IO thread, not the main thread, and it receives null when no id was
     * stored.
     */
    fun getReportId(context: Context, function: (String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val prefs = context.getSharedPreferences("reports", Context.MODE_PRIVATE)
            function(prefs.getString("reportId", null))
        }
    }
}
