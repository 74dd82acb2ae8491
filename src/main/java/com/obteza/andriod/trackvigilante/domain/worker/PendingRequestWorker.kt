/*
 * Replays one queued route request, stored as a row in the local process-data database, against
 * RoutesUseCase. The row's id travels as work input. newPendingRequest builds the
 * network-constrained one-time request that carries that id. doWork reads the id, the stored
 * access token and the row, then sends the payload. On success it deletes the row; on an
 * unsuccessful response it records the outcome and asks WorkManager to retry. getForegroundInfo
 * supplies the notification shown when the work runs in the foreground.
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
import com.obteza.android.trackvigilante.common.R
import com.obteza.andriod.trackvigilante.domain.RoutesUseCase
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.model.route.RouteCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteDetailUploadRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteEndRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteStartRequest
import java.util.Date

class PendingRequestWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        try {

            val executionContext = applicationContext
            val sharedPref = executionContext.getSharedPreferences("Usuario", Context.MODE_PRIVATE)
            // When no token is stored, the literal text "null" is sent as the token.
            val accessToken = sharedPref.getString("token_acceso", "null")!!
            val points = executionContext.getSharedPreferences("routes", Context.MODE_PRIVATE)

            val routesUseCase = RoutesUseCase

            val processDataDao = DataStoreManager.dataBase.processDataDao()

            // A missing input id reads as -1; if no row matches, the !! throws, and the catch
            // turns that into a failure with no retry.
            val processDataId = inputData.getLong(PROCESS_DATA_ID_KEY, -1)
            val pendingProcess = processDataDao.getProcessDataById(processDataId)!!

            // requestType selects the payload class Gson parses into. Any unrecognised type yields
            // null, which ends in Result.failure at the bottom.
            val response = when (pendingProcess.requestType) {
                "routeStart" -> {
                    val data = Gson().fromJson(pendingProcess.requestPayload, RouteStartRequest::class.java)
                    routesUseCase.startRoute(accessToken, data)
                }
                "routeCheckIn" -> {
                    val data = Gson().fromJson(pendingProcess.requestPayload, RouteCheckInRequest::class.java)
                    routesUseCase.checkIn(accessToken, data)
                }
                "routeEnd" -> {
                    val data = Gson().fromJson(pendingProcess.requestPayload, RouteEndRequest::class.java)
                    routesUseCase.endRoute(accessToken, data)
                }
                "routeUploadDetail" -> {
                    val data = Gson().fromJson(pendingProcess.requestPayload, RouteDetailUploadRequest::class.java)
                    val detailUploadResponse = routesUseCase.uploadDetail(
                        accessToken,
                        data.routeId,
                        data.routeDetailId,
                        data.comment,
                        data.photoFilePath,
                        data.videoFilePath)

                    if(detailUploadResponse.success) {
                        // For routeId 5 and routeDetailId 12 the key is "route5_point12", the
                        // cached entry for that point.
                        val cacheKey = "route" + data.routeId + "_point" + data.routeDetailId
                        // The default "||" splits into three empty strings, so detailData[0]
                        // exists even when nothing is cached.
                        val cachedData = points.getString(cacheKey, "||")!!
                        val detailData = cachedData.split("|")
                        val comment = detailData[0]

                        Log.d("PendingRequestWorker", "Comment for $cacheKey is: $comment")

                        // The cached point is removed only after the server accepted the upload,
                        // so a failed upload keeps it.
                        points.edit().remove(cacheKey).apply()
                    }

                    detailUploadResponse
                }
                else -> {
                    null
                }
            }

            if(response != null) {
                Log.w("PendingRequestWorker", "Pending request response is: ${response.success}")
                if(response.success) {
                    processDataDao.delete(pendingProcess)
                    return Result.success()
                }

                // Non-null data must be a String or the cast throws into the catch; null data is
                // stored as "Unknown". The row is saved with the attempt time so the retried run
                // rereads the updated row.
                pendingProcess.responseData = response.data as String? ?: "Unknown"
                pendingProcess.lastSendDate = Date()
                processDataDao.saveData(pendingProcess)

                // The row stays in the database and WorkManager runs doWork again later with the
                // same input id.
                return Result.retry()
            }

            return Result.failure()
        } catch(ex: java.lang.Exception) {
            // Bad JSON, a missing row or a failed call all end here as failure, so WorkManager
            // does not retry and the row is left in place.
            Log.wtf("PendingRequestWorker", "Pending request failed, cause: ", ex)
            return Result.failure()
        }
    }

    /**
     * WorkManager asks for this when it runs the work in the foreground, for example as expedited
     * work. The channel is created first because notifications need one from API 26.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val title = "Track Vigilante (offline)"
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        val foregroundNotification = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText("Sincronizando datos de rutas ...")
            .setSmallIcon(R.drawable.logo_icon)
            .setOngoing(true)
            .build()

        return ForegroundInfo(NOTIFICATION_ID, foregroundNotification)
    }

    /**
     * Creating a channel with an id that already exists does not add a duplicate, so calling this
     * on every run is harmless.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "Track Vigilante (offline)",
            NotificationManager.IMPORTANCE_HIGH)

        notificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {
        private const val PROCESS_DATA_ID_KEY = "processDataId"
        private const val NOTIFICATION_CHANNEL_ID = "com.obteza.andorid.trackvigilante.OfflLineChannel"
        private const val NOTIFICATION_ID = 881007

        /**
         * The work waits for a connected network and is expedited, falling back to ordinary work
         * when the expedited quota is used up. The tag lets callers find or cancel it.
         */
        fun newPendingRequest(processDataId: Long, tag: String): OneTimeWorkRequest {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            return OneTimeWorkRequestBuilder<PendingRequestWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(constraints)
                .setInputData(createInputData(processDataId))
                .addTag(tag)
                .build()
        }

        /**
         * Packs the id under PROCESS_DATA_ID_KEY, the same key doWork reads it back from.
         */
        private fun createInputData(processDataId: Long) : Data {
            val builder = Data.Builder()
            builder.putLong(PROCESS_DATA_ID_KEY, processDataId)

            return builder.build()
        }
    }
}
