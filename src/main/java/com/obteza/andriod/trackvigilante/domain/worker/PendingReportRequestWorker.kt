/*
 * Replays a stored report request in the background through WorkManager. newPendingRequest queues
 * a one-time run that waits for a network connection and carries the stored row's id. doWork loads
 * that row, decodes its JSON payload by request type, and sends it through ReportsUseCase under
 * the report type saved with the row. The returned Result tells WorkManager whether to drop the
 * work, finish it or run it again later.
 */
package com.obteza.andriod.trackvigilante.domain.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.ReportsUseCase
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.model.report.ReportDetailRequest
import com.obteza.andriod.trackvigilante.domain.model.report.ReportEndRequest
import com.obteza.andriod.trackvigilante.domain.model.report.ReportStartRequest
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Resends one stored report request (start, end or component value) against the service of the
 * report type it was stored under. The row is deleted on success and kept with the latest
 * response on failure.
 */
class PendingReportRequestWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            val sharedPref = applicationContext.getSharedPreferences("Usuario", Context.MODE_PRIVATE)
            // A missing token is read as the text "null", so the !! does not throw here and the
            // request still goes out carrying that text.
            val accessToken = sharedPref.getString("token_acceso", "null")!!
            val dao = DataStoreManager.dataBase.processDataDao()
            // An input without an id gives -1. If the lookup finds no row, the work fails and is
            // not retried.
            val pending = dao.getProcessDataById(inputData.getLong(PROCESS_DATA_ID_KEY, -1))
                ?: return Result.failure()
            val gson = Gson()

            // The stored type holds for this coroutine's calls only; the global reportType stays
            // as the screens set it.
            val type = (pending.additionalConfigurations?.get("reportType") as Number?)?.toInt()
                ?: ReportsUseCase.REPORT_TYPE_DEFAULT
            // asContextElement sets retryType's thread-local to type on whichever thread runs or
            // resumes this block, and restores the previous value when the block leaves it.
            val response = withContext(ReportsUseCase.retryType.asContextElement(type)) {
                // An unknown request type yields null. Like any null result here, it fails the
                // work without a retry.
                when (pending.requestType) {
                    "reportStart" -> ReportsUseCase.startReport(
                        accessToken, gson.fromJson(pending.requestPayload, ReportStartRequest::class.java))
                    "reportEnd" -> ReportsUseCase.endReport(
                        accessToken, gson.fromJson(pending.requestPayload, ReportEndRequest::class.java))
                    "reportUploadDetail" -> {
                        // Detail rows hold the report id and the component together; checkIn takes
                        // them as separate arguments.
                        val data = gson.fromJson(pending.requestPayload, ReportDetailRequest::class.java)
                        ReportsUseCase.checkIn(accessToken, data.reportId, data.component)
                    }
                    else -> null
                }
            } ?: return Result.failure()

            Log.w(TAG, "Pending request response is: ${response.success}")
            // Success deletes the row so the same request is not sent again.
            if (response.success) {
                dao.delete(pending)
                return Result.success()
            }
            // On a failed answer, the row keeps the answer's data (or "Unknown" when there is
            // none) and the time of this attempt. It is then saved, and WorkManager runs the work
            // again after its backoff.
            pending.responseData = response.data ?: "Unknown"
            pending.lastSendDate = Date()
            dao.saveData(pending)
            return Result.retry()
        } catch (ex: Exception) {
            // Any exception, including a payload Gson cannot read, ends the work as failed and
            // leaves the row stored.
            Log.wtf(TAG, "Pending request failed, cause: ", ex)
            return Result.failure()
        }
    }

    companion object {
        private const val TAG = "PendingReportRequest"
        private const val PROCESS_DATA_ID_KEY = "processDataId"

        /**
         * The row id is the only input passed. The tag lets callers find or cancel this work
         * later.
         */
        fun newPendingRequest(processDataId: Long, tag: String): OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<PendingReportRequestWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf(PROCESS_DATA_ID_KEY to processDataId))
                .addTag(tag)
                .build()
    }
}
