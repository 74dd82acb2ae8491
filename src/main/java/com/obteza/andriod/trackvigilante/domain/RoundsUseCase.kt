/*
 * Talks to the rounds web service and keeps a local copy of rounds and failed round requests
 * through two DAOs. syncRoundsData fetches the server's rounds, merges them with the stored ones
 * from loadLocalRounds, and writes the merged list back as one JSON row per round;
 * updateRoundState later rewrites a single row. startRound, checkIn, endRound and uploadDetail
 * each send one authorised request and return a BaseResponse whose second field is "" on success,
 * the HTTP code on a failed response, or "-1" when an exception was caught. The save methods store
 * a request payload with its error text in the process table. DataStoreManager.dataBase must be
 * ready before the first DAO access.
 */
package com.obteza.andriod.trackvigilante.domain

import android.util.Log
import com.google.gson.Gson
import com.obteza.andriod.trackvigilante.domain.data.BaseResponse
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient
import com.obteza.andriod.trackvigilante.domain.data.RoundsService
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.domain.data.local.dao.ProcessDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.dao.RoundDataDao
import com.obteza.andriod.trackvigilante.domain.data.local.entity.ProcessDataEntity
import com.obteza.andriod.trackvigilante.domain.data.local.entity.RoundDataEntity
import com.obteza.andriod.trackvigilante.domain.model.round.RoundCheckInRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundData
import com.obteza.andriod.trackvigilante.domain.model.round.RoundDetailUploadRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundEndRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundStartRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date

/**
 * A singleton, so the API client, the Gson instance and both DAOs are shared by every caller and
 * every coroutine that uses it.
 */
object RoundsUseCase {

    private const val TAG = "RoundsUseCase"

    /**
     * Built once, when the object is first touched, against Config.BASE_URL. Every call below goes
     * through this instance.
     */
    private val api = RetrofitClient.apiInterface(com.obteza.android.trackvigilante.common.Config.BASE_URL, RoundsService::class.java)

    private val gson = Gson()

    /**
     * Lazy, so DataStoreManager.dataBase is read on the first DAO use rather than when the object
     * loads. The database has to be set up by then.
     */
    private val dao: ProcessDataDao by lazy {
        DataStoreManager.dataBase.processDataDao()
    }

    private val roundsDataDao: RoundDataDao by lazy {
        DataStoreManager.dataBase.roundDataDao()
    }

    /**
     * Server rounds win unless the stored round with the same id has status "INIT". Local rounds
     * the server no longer returns are kept. Example: the server sends ids 1 and 2, and the store
     * holds 2 (INIT) and 3. The result holds the local 2, the local 3 and the new 1.
     */
    suspend fun syncRoundsData(
        accessToken: String
    ): BaseResponse<List<RoundData>> {
        try {
            Log.d(TAG, "Syncing rounds ...")
            // Every call in this object builds the header in this exact "Bearer=" form.
            val auth = "Bearer=${accessToken}"
            val resp = api.loadRounds(auth)
            if (resp.isSuccessful) {
                // The body is asserted non-null. A successful response with no body throws here
                // and ends in the catch below with "-1".
                val data = resp.body()!!
                Log.d(TAG, "Response has ${data.size} rows")
                // The merge starts from what is stored, so the result is stored data plus server
                // data, not a replacement of the table.
                val localData = loadLocalRounds().toMutableList()
                data.forEach {
                    // Only the first local round with a matching id is looked at. Any later
                    // duplicates pass through unchanged.
                    val d = localData.firstOrNull { r ->
                        r.id == it.id
                    }
                    if (d == null) {
                        localData.add(it)
                    } else {
                        // Rounds already started locally keep their local state
                        if (d.status == "INIT") {
                            Log.d(TAG, "Round ${it.id} already started!")
                        } else {
                            // Removing and re-adding moves the replaced round to the end of the
                            // list, so the returned order can differ from both sources.
                            localData.remove(d)
                            localData.add(it)
                        }
                    }
                }
                // Every merged round becomes a fresh entity stamped with the current time,
                // including rounds that were already stored.
                val entities = toEntity(localData)
                roundsDataDao.insertOrUpdate(entities)
                return BaseResponse(true, "", localData)
            } else {
                val code = resp.code()
                val error = resp.errorBody().toString()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                // On an HTTP failure the data is null and the message carries the status code, for
                // example "401".
                return BaseResponse(false, code.toString(), null)
            }
        } catch (e: Exception) {
            // Any exception, including a network error or a missing body, is logged and mapped to
            // "-1" with no data.
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", null)
        }
    }

    /**
     * Stores each round whole, as Gson JSON, under its own id. loadLocalRounds reverses this
     * mapping.
     */
    private fun toEntity(data: List<RoundData>): List<RoundDataEntity> {
        val entities = mutableListOf<RoundDataEntity>()
        data.forEach {
            val entity = RoundDataEntity(
                roundId = it.id,
                roundData = gson.toJson(it),
                creationDate = Date()
            )
            entities.add(entity)
        }
        return entities
    }

    /**
     * Only the JSON column of the stored row is replaced, so its createDate is kept. A round with
     * no stored row (gone in a sync) has nothing to update.
     */
    suspend fun updateRoundState(roundData: RoundData) {
        Log.d(TAG, "Saving state for round ${roundData.id}")
        val entity = roundsDataDao.loadByRoundId(roundData.id) ?: return
        entity.roundData = gson.toJson(roundData)
        roundsDataDao.saveOrUpdate(entity)
    }

    /**
     * Decodes each stored JSON row back into a RoundData, in the order the DAO returns the rows.
     * An empty table gives an empty list, and a row Gson cannot parse makes this throw.
     */
    suspend fun loadLocalRounds(): List<RoundData> {
        Log.d(TAG, "Loading local rounds ...")
        val rounds = mutableListOf<RoundData>()
        val data = roundsDataDao.loadAll()
        data.forEach {
            val round = gson.fromJson(it.roundData, RoundData::class.java)
            rounds.add(round)
        }
        return rounds
    }

    /**
     * On failure the third field holds the server's error text or the exception message, not data.
     * Callers must check the first field before using it.
     */
    suspend fun startRound(
        accessToken: String,
        roundStartRequest: RoundStartRequest
    ): BaseResponse<String> {
        try {
            Log.d(TAG, "Round start ${roundStartRequest.roundId} ...")
            val auth = "Bearer=${accessToken}"
            val resp = api.roundStart(auth, roundStartRequest)
            if (resp.isSuccessful) {
                val data = resp.body()!!
                Log.d(TAG, "Response is: $data")
                return BaseResponse(true, "", data)
            } else {
                val code = resp.code()
                // errorBody() may be null, and then the error text passed on is null.
                val error = resp.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, code.toString(), error)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            // e.message can be null, so the failure payload may be null too.
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * Same request and response pattern as startRound, for a check-in.
     */
    suspend fun checkIn(
        accessToken: String,
        roundCheckInRequest: RoundCheckInRequest
    ): BaseResponse<String> {
        try {
            Log.d(TAG, "Registering check-in rounds ...")
            val auth = "Bearer=${accessToken}"
            val resp = api.roundCheckIn(auth, roundCheckInRequest)
            if (resp.isSuccessful) {
                val data = resp.body()!!
                Log.d(TAG, "Response is: $data")
                return BaseResponse(true, "", data)
            } else {
                val code = resp.code()
                val error = resp.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, code.toString(), error)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * Same request and response pattern as startRound, for ending a round.
     */
    suspend fun endRound(
        accessToken: String,
        roundEndRequest: RoundEndRequest
    ): BaseResponse<String> {
        try {
            Log.d(TAG, "Round end ${roundEndRequest.roundId} ...")
            val auth = "Bearer=${accessToken}"
            val resp = api.roundEnd(auth, roundEndRequest)
            if (resp.isSuccessful) {
                val data = resp.body()!!
                Log.d(TAG, "Response is: $data")
                return BaseResponse(true, "", data)
            } else {
                val code = resp.code()
                val error = resp.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, code.toString(), error)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * imageFile and videoFile are file paths, and a null path leaves that part out by passing null
     * to the API. comment and both ids always go as plain form fields.
     */
    suspend fun uploadDetail(
        accessToken: String,
        roundId: Int,
        roundDetailId: Int,
        comment: String,
        imageFile: String?,
        videoFile: String?
    ): BaseResponse<String> {
        try {
            Log.d(TAG, "Uploading detail for round $roundId ...")
            var photoPart: MultipartBody.Part? = null
            if (imageFile != null) {
                val photo = File(imageFile)
                // Reads the whole file into memory. If fileToBytes returns null, the !! below
                // throws, and the upload ends in the catch with "-1".
                val photoBytes = fileToBytes(photo)
                photoPart = MultipartBody.Part.createFormData(
                    "imagen",
                    "imagen.jpeg",
                    photoBytes!!.toRequestBody(
                        "multipart/form-data".toMediaType()
                    )
                )
            }
            var videoPart: MultipartBody.Part? = null
            if (videoFile != null) {
                val video = File(videoFile)
                val videoBytes = fileToBytes(video)
                videoPart = MultipartBody.Part.createFormData(
                    "video",
                    "video.mp4",
                    videoBytes!!.toRequestBody(
                        "multipart/form-data".toMediaType()
                    )
                )
            }
            // These form field names are what the service receives. In the API call the round part
            // is passed before the detail part.
            val id = MultipartBody.Part.createFormData("id_rondin_detalle", roundDetailId.toString())
            val rondin = MultipartBody.Part.createFormData("id_rondin", roundId.toString())
            val commentPart = MultipartBody.Part.createFormData("comentario", comment)
            val auth = "Bearer=${accessToken}"

            val resp = api.uploadDetail(
                auth, rondin, id, commentPart,
                photoPart, videoPart
            )
            if (resp.isSuccessful) {
                val data = resp.body()!!
                Log.d(TAG, "Response is: $data")
                return BaseResponse(true, "", data)
            } else {
                val code = resp.code()
                val error = resp.errorBody()?.string()
                Log.d(TAG, "Response fail, code: $code, error: $error")
                return BaseResponse(false, code.toString(), error)
            }
        } catch (e: Exception) {
            Log.wtf(TAG, "Cannot execute call, cause:", e)
            return BaseResponse(false, "-1", e.message)
        }
    }

    /**
     * Copies the file into memory in 16 KiB chunks. It returns null on an IOException such as a
     * missing file. Example: a 40,000-byte file is read as 16384, 16384 and 7232 bytes, then read
     * returns -1.
     */
    fun fileToBytes(file: File): ByteArray? {
        return try {
            FileInputStream(file).use { inputStream ->
                val byteArrayOutputStream = ByteArrayOutputStream()
                val bufferSize = 1024 * 16
                val buffer = ByteArray(bufferSize)
                var len = 0
                // The also block stores the byte count in len before the comparison, so the write
                // uses the count from this read.
                while (inputStream.read(buffer).also { len = it } != -1) {
                    byteArrayOutputStream.write(buffer, 0, len)
                }
                // The use block closes the stream before this array is returned.
                byteArrayOutputStream.toByteArray()
            }
        } catch (e: IOException) {
            Log.wtf("TAG", "Cannot convert to bytes, cause:", e)
            null
        }
    }

    /**
     * All four save methods write into one table with module "round". requestType
     * ("roundStart", "roundCheckIn", "roundEnd", "roundUploadDetail") tells the request kinds
     * apart. error may be null, and the returned value is whatever saveData returns.
     */
    suspend fun saveStartRound(roundStartRequest: RoundStartRequest, error: String?): Long {
        val jsonData = Gson().toJson(roundStartRequest)
        // A null error is stored as the text "Unknown", so responseData is never null.
        val processDataEntity = ProcessDataEntity(
            module = "round",
            requestType = "roundStart",
            requestPayload = jsonData,
            responseData = error ?: "Unknown",
            creationDate = Date()
        )
        return dao.saveData(processDataEntity)
    }

    suspend fun saveCheckIn(checkInRequest: RoundCheckInRequest, error: String?): Long {
        // The whole check-in request is kept as JSON in requestPayload.
        val jsonData = Gson().toJson(checkInRequest)
        val processDataEntity = ProcessDataEntity(
            module = "round",
            requestType = "roundCheckIn",
            requestPayload = jsonData,
            responseData = error ?: "Unknown",
            creationDate = Date()
        )
        return dao.saveData(processDataEntity)
    }

    suspend fun saveEndRound(roundEndRequest: RoundEndRequest, error: String?): Long {
        // The whole end request is kept as JSON, tagged "roundEnd".
        val jsonData = Gson().toJson(roundEndRequest)
        val processDataEntity = ProcessDataEntity(
            module = "round",
            requestType = "roundEnd",
            requestPayload = jsonData,
            responseData = error ?: "Unknown",
            creationDate = Date()
        )
        return dao.saveData(processDataEntity)
    }

    suspend fun saveUploadDetail(uploadRequest: RoundDetailUploadRequest, error: String?): Long {
        // The upload request is stored as JSON. Its media travel only inside that object's own
        // fields, as serialized by Gson.
        val jsonData = Gson().toJson(uploadRequest)
        val processDataEntity = ProcessDataEntity(
            module = "round",
            requestType = "roundUploadDetail",
            requestPayload = jsonData,
            responseData = error ?: "Unknown",
            creationDate = Date()
        )
        return dao.saveData(processDataEntity)
    }
}
