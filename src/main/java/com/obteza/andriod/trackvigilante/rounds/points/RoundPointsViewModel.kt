/*
 * Starts and ends the selected round against the service and reports each outcome through
 * roundStateResult. Each outcome is either a success with the returned text or a failure wrapping
 * a ServiceException. Both flows check for an access token, then build a request from roundId, the
 * current location and SessionDataSource.ac. They then update and persist the local round state
 * and call RoundsUseCase. If the call does not succeed, the request is saved and a
 * PendingRoundRequestWorker is queued to send it later, while the observer still receives the
 * failure.
 */
package com.obteza.andriod.trackvigilante.rounds.points

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.RoundsUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.round.RoundEndRequest
import com.obteza.andriod.trackvigilante.domain.model.round.RoundStartRequest
import com.obteza.andriod.trackvigilante.domain.worker.PendingRoundRequestWorker
import com.obteza.android.trackvigilante.common.LocationDataSource
import kotlinx.coroutines.launch

class RoundPointsViewModel(context: Context): ViewModel() {
    /**
     * Must be set before startRound or endRound, since both copy it into the request and the
     * failure message.
     */
    var roundId: Int = 0
    private val workManager = WorkManager.getInstance(context)
    /**
     * Setting value inside the launched blocks is allowed because viewModelScope runs on the main
     * dispatcher.
     */
    var roundStateResult = MutableLiveData<Result<String>>()

    private val roundsUseCase: RoundsUseCase = RoundsUseCase

    fun startRound() {
        // Without a token nothing is sent, stored or queued; the observer gets a failure with code
        // "401" and the local round is left untouched.
        if (SessionDataSource.accessToken == null) {
            val error = Result.failure<String>(ServiceException("401", "No access token found!"))
            roundStateResult.value = error
            return
        }
        // Coordinates are read here, before the coroutine starts, so the request holds the
        // location at the moment of the call.
        val startRequest = RoundStartRequest(
            roundId,
            LocationDataSource.latitude,
            LocationDataSource.longitude,
            SessionDataSource.ac
        )
        viewModelScope.launch {
            // The round is marked and persisted before the network call, so locally it counts as
            // started even when the request fails and is only queued.
            SessionDataSource.selectedRound.status = "INIT"
            roundsUseCase.updateRoundState(SessionDataSource.selectedRound)
            val roundResult = roundsUseCase.startRound(SessionDataSource.accessToken!!, startRequest)

            if (roundResult.success) {
                roundStateResult.value = Result.success(roundResult.data!!)
            } else {
                // Store the request and queue it for a later retry
                val processDataId = roundsUseCase.saveStartRound(startRequest, roundResult.data ?: "Unknown")
                Log.d(TAG, "Round start saved with id: $processDataId")
                // Start and end share one unique chain, so queued requests run in enqueue order.
                // With APPEND_OR_REPLACE, a failed or cancelled earlier chain is replaced by a new one
                // instead of failing the requests queued after it.
                workManager.enqueueUniqueWork("round_update", ExistingWorkPolicy.APPEND_OR_REPLACE,
                    PendingRoundRequestWorker.newPendingRequest(processDataId, "rounds"))

                // The failure is still reported although the request is queued for retry, and it
                // carries the code from the failed result.
                roundStateResult.value = Result.failure(ServiceException(roundResult.code, "Cannot start round $roundId..."))
            }
        }
    }

    fun endRound(motive: String) {
        if (SessionDataSource.accessToken == null) {
            val error = Result.failure<String>(ServiceException("401", "No access token found!"))
            roundStateResult.value = error
            return
        }
        val endRequest = RoundEndRequest(
            roundId,
            LocationDataSource.latitude,
            LocationDataSource.longitude,
            SessionDataSource.ac,
            motive
        )
        viewModelScope.launch {
            // Like the start flow, the local round is cleared and persisted before the service
            // answers.
            SessionDataSource.selectedRound.reset()
            roundsUseCase.updateRoundState(SessionDataSource.selectedRound)
            val roundResult = roundsUseCase.endRound(SessionDataSource.accessToken!!, endRequest)

            if (roundResult.success) {
                roundStateResult.value = Result.success(roundResult.data!!)
            } else {
                // Store the request and queue it for a later retry
                val processDataId = roundsUseCase.saveEndRound(endRequest, roundResult.data ?: "Unknown")
                Log.d(TAG, "Round end saved with id: $processDataId")
                // Uses the same unique name as startRound, so a queued end joins the same chain as
                // any queued start.
                workManager.enqueueUniqueWork("round_update", ExistingWorkPolicy.APPEND_OR_REPLACE,
                    PendingRoundRequestWorker.newPendingRequest(processDataId, "rounds"))

                roundStateResult.value = Result.failure(ServiceException(roundResult.code, "Cannot end round $roundId..."))
            }
        }
    }
}
