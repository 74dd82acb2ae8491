/*
 * Replays one round request that was saved in the local database while the device was offline, as
 * a WorkManager job. The job gets a database row id from its input data, loads the row, decodes
 * its JSON payload into the request class for its type and sends it through RoundsUseCase with the
 * access token kept in shared preferences. On success the row is deleted; a detail upload also
 * deletes its cached photo and video files and its preference entry. On an unsuccessful response
 * the row keeps the response text and send time and WorkManager is asked to retry; any thrown
 * exception ends the job as failed.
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
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.RoundsUseCase
import com.obteza.andriod.trackvigilante.domain.data.BaseResponse
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.model.round.RoundCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundDetailUploadRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundEndRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundStartRequest
import com.obteza.android.trackvigilante.common.R
import java.io.File
import java.util.Date

/**
 * This class makes all pending round requests (requests that could not be done when the app was offline)
 * as soon as possible.
 */
class PendingRoundRequestWorker(context: Context, params: WorkerParameters): CoroutineWorker(context, params){

    override suspend fun doWork(): Result {
        try {
            val prefs = applicationContext.getSharedPreferences("Usuario", Context.MODE_PRIVATE);
            // When no token is saved, the default text "null" is what gets sent as the token.
            val token = prefs.getString("token_acceso","null")!!;
            val points = applicationContext.getSharedPreferences("rounds", Context.MODE_PRIVATE)
            val useCase = RoundsUseCase;
            val dao = DataStoreManager.dataBase.processDataDao();
            // The id comes from createInputData below under the same key; -1 is used when it is
            // missing, which matches no row.
            val processDataId = inputData.getLong("processDataId", -1L)
            // A missing row makes the !! throw, which the catch turns into a permanent failure
            // instead of a retry.
            val data = dao.getProcessDataById(processDataId)!!
            // A type not listed here matches no branch and falls through to the final failure
            // return.
            when (data.requestType) {
                "roundStart" -> {
                    //read request information from database
                    val body = Gson().fromJson(data.requestPayload, RoundStartRequest::class.java);
                    val response = useCase.startRound(token, body);
                    Log.w("RoundRequestWorker", "Pending request response is: "+response.success)
                    if(response.success){
                        //response is ok, delete task from database
                        dao.delete(data);
                        return Result.success();
                    }else {
                        //response is not ok, update fields and retry request later
                        data.responseData = response.data as String? ?: "Unknown";
                        data.lastSendDate = Date()
                        dao.saveData(data)
                        // The row is kept, so the retried run loads the same id and sends the same
                        // payload again.
                        return Result.retry();
                    }
                }
                "roundCheckIn" -> {
                    //read request information from database
                    val body = Gson().fromJson(data.requestPayload, RoundCheckInRequest::class.java);
                    val response = useCase.checkIn(token, body);
                    Log.w("RoundRequestWorker", "Pending request response is: "+response.success)
                    if(response.success){
                        //response is ok, delete task from database
                        dao.delete(data);
                        return Result.success();
                    }else {
                        //response is not ok, update fields and retry request later
                        data.responseData = response.data as String? ?: "Unknown";
                        data.lastSendDate = Date()
                        dao.saveData(data)
                        return Result.retry();
                    }
                }
                "roundEnd" -> {
                    //read request information from database
                    val body = Gson().fromJson(data.requestPayload, RoundEndRequest::class.java);
                    val response = useCase.endRound(token, body);
                    Log.w("RoundRequestWorker", "Pending request response is: "+response.success)
                    if(response.success){
                        //response is ok, delete task from database
                        dao.delete(data);
                        return Result.success();
                    }else {
                        //response is not ok, update fields and retry request later
                        data.responseData = response.data as String? ?: "Unknown";
                        data.lastSendDate = Date()
                        dao.saveData(data)
                        return Result.retry();
                    }
                }
                "roundUploadDetail" -> {
                    //read request information from database
                    val body = Gson().fromJson(data.requestPayload, RoundDetailUploadRequest::class.java);
                    // Unlike the other request types, the upload takes the payload's fields as
                    // separate arguments, including local file paths.
                    val response: BaseResponse<String> = useCase.uploadDetail(
                        token,
                        body.roundId,
                        body.roundDetailId,
                        body.comment,
                        body.photoFilePath,
                        body.videoFilePath
                    )
                    Log.w("RoundRequestWorker", "Pending request response is: "+response.success)
                    if(response.success){
                        //response is ok, delete related files
                        val key = "round${body.roundId}_point${body.roundDetailId}";
                        // The default "||" splits into three empty pieces, so the comment is empty
                        // and no file is deleted.
                        val commentData = points.getString(key, "||")!!;
                        val commentInfo = commentData.split("|");
                        // The stored value is laid out as comment|photo|video, and the comment may
                        // itself contain "|", so only the last two pieces are treated as paths.
                        // For "ok|a|/p.jpg|" the comment is "ok|a", the photo is "/p.jpg" and the
                        // video is empty.
                        val comment = commentInfo.dropLast(2).joinToString("|");
                        Log.d("RoundRequestWorker", "Comment for $key is: $comment");
                        //clean up files
                        Log.d("RoundRequestWorker", "deleting files");
                        // Indexing from the end needs at least two separators in the stored value.
                        val photoFilePath = commentInfo[commentInfo.size - 2];
                        val videoFilePath = commentInfo[commentInfo.size - 1];
                        // An empty path means no photo was attached to this point.
                        if(photoFilePath.isNotEmpty()){
                            File(photoFilePath).safeDelete();
                        }
                        if(videoFilePath.isNotEmpty()){
                            File(videoFilePath).safeDelete();
                        }
                        // apply() writes the removal in the background and does not wait for it.
                        points.edit().remove(key).apply();
                        //delete task from database
                        dao.delete(data);
                        return Result.success();
                    }else {
                        //response is not ok, update fields and retry request later
                        data.responseData = response.data as String? ?: "Unknown";
                        data.lastSendDate = Date()
                        dao.saveData(data)
                        return Result.retry();
                    }
                }
            }
        }catch (ex:Exception){
            // Failure is final for this request, so the stored row stays in the database and is
            // not retried by this job.
            Log.wtf("RoundRequestWorker", "Pending request failed, cause: ", ex)
            return Result.failure();
        }
        // Only reached when the request type is not one of the four handled above.
        return Result.failure();
    }

    //below code allows to run as foreground
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // WorkManager asks for this notification when expedited work has to run as a foreground
        // service on older Android versions.
        val title = "Track Vigilante (offline)";

        // Notification channels exist only from API 26, and a notification shown there without a
        // registered channel is not displayed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        // This channel id must match the one registered in createChannel.
        val notification = NotificationCompat.Builder(applicationContext, "com.obteza.andorid.trackvigilante.OfflLineChannel")
            .setContentTitle(title)
            .setTicker(title)
            .setContentText("Sincronizando datos de rondines ...")
            .setSmallIcon(R.drawable.logo_icon)
            .setOngoing(true)
            .build();
        // A fixed notification id makes every run reuse the same notification instead of stacking
        // new ones.
        return ForegroundInfo(881007, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(){
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
        // Registering a channel that already exists does nothing, so calling this on every run is
        // harmless.
        val channel = NotificationChannel("com.obteza.andorid.trackvigilante.OfflLineChannel", "Track Vigilante (offline)", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * delete() reports most failures by returning false, which is ignored here; the catch only
     * covers thrown errors such as a security exception.
     */
    private fun File.safeDelete(){
        try {
            delete();
        }catch (ex:Exception){
            Log.wtf("RoundRequestWorker", "Could not delete file: $path, cause: ", ex);
        }
    }

    companion object{
        /**
         * Creates a OneTimeWorkRequest that will try to execute failed requests as soon as possible.
         * If internet connection is not available will be done when it is available.
         */
        fun newPendingRequest(processDataId:Long, tag: String): OneTimeWorkRequest {
            // Any connected network satisfies the constraint, so the job waits until the device is
            // back online.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
            // When the app's expedited quota is used up, the request still runs as ordinary
            // background work instead of being dropped.
            return OneTimeWorkRequest.Builder(PendingRoundRequestWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(constraints)
                .setInputData(createInputData(processDataId))
                .addTag(tag)
                .build();
        }

        /**
         * The key written here is the one doWork reads back to find the database row.
         */
        private fun createInputData(processDataId: Long): Data {
            val builder = Data.Builder()
            builder.putLong("processDataId", processDataId)
            return builder.build()
        }
    }
}
