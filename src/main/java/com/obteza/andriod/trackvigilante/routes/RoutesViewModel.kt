/*
 * Loads routes from local storage in a coroutine tied to the ViewModel and publishes them as a
 * Result. An empty list is turned into a failure carrying a ServiceException with code "0".
 */
package com.obteza.andriod.trackvigilante.routes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obteza.andriod.trackvigilante.domain.RoutesUseCase
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.route.RouteData
import kotlinx.coroutines.launch

class RoutesViewModel : ViewModel() {

    private val loadRoutesUseCase = RoutesUseCase

    var routesData = MutableLiveData<Result<List<RouteData>>>()

    fun loadRoutes() {
        // The LiveData value is set inside the launched coroutine, and the launch is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch {
            val result = loadRoutesUseCase.loadLocalRoutes()
            if (result.isNotEmpty()) {
                routesData.value = Result.success(result)
            } else {
                routesData.value = Result.failure(ServiceException("0", "No data found!"))
            }
        }
    }
}
