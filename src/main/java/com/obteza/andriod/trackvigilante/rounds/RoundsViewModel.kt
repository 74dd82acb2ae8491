/*
 * Loads rounds from RoundsUseCase in viewModelScope and publishes them in roundsData as a Result.
 */
package com.obteza.andriod.trackvigilante.rounds

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obteza.andriod.trackvigilante.domain.RoundsUseCase
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.round.RoundData
import kotlinx.coroutines.launch

class RoundsViewModel : ViewModel() {

    private val roundsRepository = RoundsUseCase

    var roundsData = MutableLiveData<Result<List<RoundData>>>()

    fun loadRounds() {
        viewModelScope.launch {
            val rounds = roundsRepository.loadLocalRounds()

          // An empty list becomes a failure with code "0", so the activity shows its empty-rounds
          // message.
          if(rounds.isNotEmpty()) roundsData.value = Result.success(rounds)
          else roundsData.value = Result.failure(ServiceException("0","No data found!"))
        }
    }
}
