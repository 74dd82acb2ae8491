/*
 * Drives the work-shift upload screen. uploadShift moves state to SENDING, then straight to ERROR
 * when SessionDataSource has no access token. Otherwise it launches ShiftUseCase.updateWorkShift
 * and sets COMPLETE or ERROR from its success flag.
 */
package com.zalritor.trackvigilante.workshift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.ShiftUseCase
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import kotlinx.coroutines.launch
import java.io.File

class WorkShiftViewModel :ViewModel (){

    private val shiftUseCase = ShiftUseCase

    /**
     * Must be assigned before uploadShift runs with a token present, or reading it inside the
     * coroutine throws.
     */
    lateinit var photoFile: File
    val state = MutableLiveData(INIT)

    fun uploadShift(type:Int){
        state.value = SENDING
        if (SessionDataSource.accessToken == null ){
            ServiceException("401","No access token found!")
            state.value = ERROR
            return
        }
        viewModelScope.launch {
            val uploadResult = shiftUseCase.updateWorkShift(type,
                SessionDataSource.accessToken!!,photoFile)
            if (uploadResult.success){
                state.value = COMPLETE
            }else{
                state.value = ERROR
            }
        }
    }
}
