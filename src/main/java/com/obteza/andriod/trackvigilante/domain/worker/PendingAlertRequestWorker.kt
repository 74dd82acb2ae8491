/*
 * Sends one stored offline alert-create request to the server through WorkManager once a network
 * connection exists. newPendingRequest builds the work request and carries only the database row
 * id. doWork reads that id, loads the row, parses its JSON payload and posts it with
 * AlertsUseCase. A successful response deletes the row; a failed one stores the reply and send
 * time and asks for a retry, while any other request type or any thrown exception ends the work as
 * failed. getForegroundInfo supplies the ongoing notification used when the work runs in the
 * foreground.
 */
package com.obteza.andriod.trackvigilante.domain.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.AlertsUseCase
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.model.alert.AlertCreateRequest
import com.obteza.android.trackvigilante.common.R
import java.io.File
import java.util.Date

class PendingAlertRequestWorker(context: Context, params: WorkerParameters): CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "AlertRequestWorker"
        private const val DEFAULT_CHANNEL_ID = "com.obteza.andorid.trackvigilante.OfflLineChannel"
        private const val DEFAULT_NOTIFICATION_ID = 881007

        fun newPendingRequest(processDataId: Long, tag: String): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequestBuilder<PendingAlertRequestWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(constraints)
                .setInputData(createInputData(processDataId))
                .addTag(tag)
                .build()
        }

        private fun createInputData(processDataId: Long): Data {
            val builder = Data.Builder()
            // This key must match the one doWork reads; there, an absent value falls back to -1.
            builder.putLong("processDataId", processDataId)
            return builder.build()
        }
    }

    override suspend fun doWork(): Result { return try {
        val sharedPreferences = applicationContext.getSharedPreferences("Usuario", Context.MODE_PRIVATE)
        val accessToken = sharedPreferences.getString("token_acceso", "null")!!

        val processDataDao = DataStoreManager.dataBase.processDataDao()
        val processDataId = inputData.getLong("processDataId", -1)

        // A missing row makes this throw, and the catch below turns that into failure, so the work
        // is not retried.
        val processDataEntity = processDataDao.getProcessDataById(processDataId)!!
        val requestTypeEnum = processDataEntity.requestType;
        if (requestTypeEnum == "alertCreate") {
            val alertCreateRequest = Gson().fromJson(processDataEntity.requestPayload, AlertCreateRequest::class.java)
            val response = AlertsUseCase.createAlert(accessToken, alertCreateRequest)
            Log.w(TAG, "Pending request response is: ${response.success}")
            if (response.success) {
                processDataDao.delete(processDataEntity)
                return Result.success()
            }
            // The row keeps the last server reply, or "Unknown" when the reply has no data,
            // together with the time of this attempt.
            processDataEntity.responseData = (response.data as String?) ?: "Unknown"
            processDataEntity.lastSendDate = Date() // Now
            processDataDao.saveData(processDataEntity)
            // WorkManager runs the work again after its backoff with the same input, so the same
            // row is sent again.
            return Result.retry()
        }
        // A row of any other request type is neither sent nor deleted.
        return Result.failure()

    } catch (e: Exception) {
        Log.wtf(TAG, "Pending request failed, cause: ", e)
        Result.failure()
    } }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val title = "Track Vigilante (offline)"
        val channelId = DEFAULT_CHANNEL_ID
        val notificationId = DEFAULT_NOTIFICATION_ID

        // Building foreground worker notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating a channel again with an existing id does
            // not add a second one, so calling this on every run is harmless.
            createChannel()
        }
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText("Sincronizando datos de alertas ...")
            .setSmallIcon(R.drawable.logo_icon)
            .setOngoing(true)
            .build()

        // The fixed id means repeated runs reuse one notification rather than stacking new ones.
        return ForegroundInfo(notificationId, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = "Track Vigilante (offline)"
        val channel = NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)
        notificationManager.createNotificationChannel(channel)
    }

    private fun safeDelete(file: File) {
        try {
            file.delete()
        } catch (e: Exception) {
            Log.wtf(TAG, "Could not delete file: ${file.path}, cause: ", e)
        }
    }
}
