/*
 * Runs one background sync job for a chosen data set (reports, alerts, rounds or routes) through
 * WorkManager. A caller builds a request with newPendingRequest, which stores the data-set key
 * under "dataToSync" in the input data. When the request runs, doWork reads that key and the saved
 * access token, calls the matching use case and maps its success flag to success or retry. If the
 * request runs as expedited work that needs a foreground service, getForegroundInfo supplies the
 * ongoing notification, creating its channel first on Android O and later.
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
import com.obteza.andriod.trackvigilante.domain.AlertsUseCase
import com.obteza.andriod.trackvigilante.domain.ReportsUseCase
import com.obteza.andriod.trackvigilante.domain.RoundsUseCase
import com.obteza.andriod.trackvigilante.domain.RoutesUseCase

// Used to identify this worker in the log
private const val TAG = "BackgroundDataWorker"

/**
 * Provides a default way to handle notifications for this task, in this case, support
 * background work manager work type.
 */
private const val DEFAULT_CHANNEL_ID = "com.obteza.andropid.trackvigilante.BackgroundDataChannel"

/**
 * Identifies this worker notification when running as foreground service.
 */
private const val DEFAULT_NOTIFICATION_ID = 881007

/**
 * WorkManager creates this worker from the request built by newPendingRequest, so the context and
 * params come from the framework and not from app code.
 */
class BackgroundDataRequestWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * Picks a sync branch by the "dataToSync" key and turns the outcome into a WorkManager result.
     * A sync that reports failure returns retry, so WorkManager reschedules it. An unknown key
     * returns failure. Any thrown exception goes to the catch block and also returns failure, so
     * it is not retried.
     */
    override suspend fun doWork(): Result {
        return try {
            // Reads the access token from the same private "Usuario" preferences file that the
            // rest of the app writes. If no token is stored, the string "null" is sent instead.
            val prefs = applicationContext.getSharedPreferences("Usuario", Context.MODE_PRIVATE)
            val accessToken = prefs.getString("token_acceso", "null")!!
            // The key must match the one written by createInputData. If it is missing, the
            // non-null assertion throws and the catch block returns failure.
            val dataToSync = inputData.getString("dataToSync")!!
            // Sync selected data
            return when (dataToSync) {
                "syncReports" -> {
                    // reportType is shared state on ReportsUseCase and is read by syncReportsData.
                    // It must be set before each call, so the first call syncs type 0 and the
                    // second syncs type 1.
                    ReportsUseCase.reportType = 0
                    val response1 = ReportsUseCase.syncReportsData(accessToken)
                    ReportsUseCase.reportType = 1
                    val response2 = ReportsUseCase.syncReportsData(accessToken)

                    // Both report types must succeed. If either one fails, the retry runs both
                    // syncs again.
                    if (response1.success && response2.success) {
                        Log.i(
                            "BackgroundDataWorker",
                            "Reports data synchronized successfully!"
                        )
                        Result.success()
                    } else {
                        Log.wtf(
                            "BackgroundDataWorker",
                            "Reports data synchronization failed!, scheduling retry..."
                        )
                        Result.retry()
                    }
                }

                "syncAlerts" -> {
                    val response = AlertsUseCase.syncAlertsData(accessToken)
                    // The alerts sync can return null. Null is handled like an unsuccessful
                    // response and leads to a retry.
                    if (response?.success == true) {
                        Log.i(
                            "BackgroundDataWorker",
                            "Alerts data synchronized successfully!"
                        )
                        Result.success()
                    } else {
                        Log.wtf(
                            "BackgroundDataWorker",
                            "Alerts data synchronization failed!, scheduling retry..."
                        )
                        Result.retry()
                    }
                }

                "syncRounds" -> {
                    val response = RoundsUseCase.syncRoundsData(accessToken)
                    if (response.success) {
                        Log.i(
                            "BackgroundDataWorker",
                            "Rounds data synchronized successfully!"
                        )
                        Result.success()
                    } else {
                        Log.wtf(
                            "BackgroundDataWorker",
                            "Rounds data synchronization failed!, scheduling retry..."
                        )
                        Result.retry()
                    }
                }

                "syncRoutes" -> {
                    val response = RoutesUseCase.syncRoutesData(accessToken)
                    if (response.success) {
                        Log.i(
                            "BackgroundDataWorker",
                            "Routes data synchronized successfully!"
                        )
                        Result.success()
                    } else {
                        Log.wtf(
                            "BackgroundDataWorker",
                            "Routes data synchronization failed!, scheduling retry..."
                        )
                        Result.retry()
                    }
                }

                else -> {
                    // Reached when the key is not one of the four known values. Retrying could not
                    // help, so the work ends as failed.
                    Log.wtf("BackgroundDataWorker", "Invalid request!")
                    Result.failure()
                }
            }

        } catch (exception: Exception) {
            // The catch block covers every branch, including the token and input reads above. Any
            // thrown exception ends the work without a retry.
            Log.wtf("BackgroundDataWorker", "Rounds data synchronization failed, cause: ", exception)
            return Result.failure()
        }
    }

    /**
     * Builds the ongoing notification shown while this worker runs in the foreground
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The same text is used for the notification title and its ticker.
        val title = "Track Vigilante (sync)"

        // Notification channels only exist from API 26 (Android O). On newer devices the channel
        // must exist before the notification is posted on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        val notification = NotificationCompat.Builder(applicationContext, DEFAULT_CHANNEL_ID)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText("Sincronizando datos de rutas ...")
            .setSmallIcon(com.obteza.android.trackvigilante.common.R.drawable.logo_icon)
            .setOngoing(true)
            .build()

        // The notification ID is fixed, so each foreground run of this worker reuses the same
        // notification slot.
        return ForegroundInfo(DEFAULT_NOTIFICATION_ID, notification)
    }

    /**
     * Creates a notification channel to show the notification in the foreground
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val notificationManager = applicationContext.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        val name = "Track Vigilante (sync)"
        // The channel ID must match DEFAULT_CHANNEL_ID used by the builder in getForegroundInfo.
        // Creating a channel that already exists does not add a second one.
        val channel = NotificationChannel(DEFAULT_CHANNEL_ID, name, 4)
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        /**
         * Creates a new pending request, which takes in input a String
         * to indicate which data needs to be synchronized. And a request
         * [tag] (friendly name)
         */
        fun newPendingRequest(
            dataToSync: String,
            tag: String
        ): OneTimeWorkRequest {
            // The work waits until the device has a connected network, because every branch syncs
            // with the server.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The request asks to run as expedited work. If the expedited quota is used up, it
            // falls back to ordinary work instead of being dropped. The tag lets callers observe
            // or cancel requests as a group.
            return OneTimeWorkRequestBuilder<BackgroundDataRequestWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(constraints)
                .setInputData(createInputData(dataToSync))
                .addTag(tag)
                .build()
        }

        /**
         * Creates a valid input needed to set the data to synchronize into the
         * background work manager.
         * [dataToSync] custom string indicating the data that needs to be synchronized
         */
        private fun createInputData(
            dataToSync: String
        ): Data {
            val builder = Data.Builder()
            // This key is the one doWork reads. Changing it here without changing doWork sends
            // every request to the failure branch.
            builder.putString("dataToSync", dataToSync)
            return builder.build()
        }
    }
}
