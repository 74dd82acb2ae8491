/*
 * Sends start and end requests for the current routeId to the backend and reports each outcome
 * through routeStateResult. Each call first checks for an access token, then builds its request
 * from the current location and session values. It then updates the stored selected route inside
 * viewModelScope before it calls the backend. On a failed call the request is saved locally and a
 * PendingRequestWorker is queued with the saved id, while observers still receive a failure.
 * routeId defaults to 0, so callers set it before starting or ending a route.
 */
package com.obteza.andriod.trackvigilante.routes.points

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.RoutesUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.route.RouteEndRequest
import com.obteza.andriod.trackvigilante.domain.model.route.RouteStartRequest
import com.obteza.andriod.trackvigilante.domain.worker.PendingRequestWorker
import com.obteza.android.trackvigilante.common.LocationDataSource
import kotlinx.coroutines.launch

/**
 * The context is used only to get the WorkManager instance that queues pending requests.
 */
class RoutePointsViewModel(context : Context) : ViewModel() {

    private val workManager = WorkManager.getInstance(context)

    private val routesUseCase = RoutesUseCase

    /**
     * Its value is copied into each request when the request is built, so changing it later does
     * not alter a call already made.
     */
    var routeId: Int = 0

    /**
     * Observers get a success holding the backend's data string, or a failure wrapping a
     * ServiceException whose code comes from the backend or is "401" for a missing token.
     */
    var routeStateResult = MutableLiveData<Result<String>>()

    fun startRoute(client: String) {
        // Without a token the failure is set at once on the calling thread, and nothing is sent,
        // saved or queued.
        if (SessionDataSource.accessToken == null) {
            val e = ServiceException("401", "No access token found!")
            routeStateResult.value = Result.failure(e)
        } else {
            // Latitude and longitude are read before the coroutine starts, so the request holds
            // the position at the moment of the call.
            val startRoutePointRequest = RouteStartRequest(
                routeId,
                LocationDataSource.latitude,
                LocationDataSource.longitude,
                SessionDataSource.ac,
                client
            )

            viewModelScope.launch {
                // The selected route is marked INIT and persisted before the backend answers, so
                // it stays INIT locally even if the start fails.
                SessionDataSource.selectedRoute.client = client
                SessionDataSource.selectedRoute.status = "INIT"
                routesUseCase.updateRouteState(SessionDataSource.selectedRoute)
                // Connect to Track Vigilante backend
                val startRouteResult =
                    routesUseCase.startRoute(SessionDataSource.accessToken!!, startRoutePointRequest)

                if (startRouteResult.success) {
                    routeStateResult.value = Result.success(startRouteResult.data!!)
                } else {
                    // The request is stored locally. Start and end share the unique work name
                    // "route_update" with APPEND_OR_REPLACE, so queued requests run in order instead of
                    // replacing each other.
                    val routeUpdateId =
                        routesUseCase.saveStartRoute(startRoutePointRequest, startRouteResult.data ?: "Unknown")
                    Log.d(TAG, "Route start saved with id: $routeUpdateId")

                    // Start a worker to send this request to the backend
                    workManager.enqueueUniqueWork(
                        "route_update",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        PendingRequestWorker.newPendingRequest(routeUpdateId.toLong(), "routes")
                    )

                    // A failure is reported even though the request was queued for a retry by the
                    // worker.
                    val e = ServiceException(startRouteResult.code, "Cannot start route $routeId...")
                    routeStateResult.value = Result.failure(e)
                }
            }
        }
    }

    fun endRoute(motive: String) {
        if (SessionDataSource.accessToken == null) {
            val e = ServiceException("401", "No access token found!")
            routeStateResult.value = Result.failure(e)
        } else {
            val endRoutePointRequest = RouteEndRequest(
                routeId,
                LocationDataSource.latitude,
                LocationDataSource.longitude,
                SessionDataSource.ac,
                motive
            )

            viewModelScope.launch {
                // The selected route is reset and persisted before the backend call, so it is
                // cleared locally whatever the result.
                SessionDataSource.selectedRoute.reset()
                routesUseCase.updateRouteState(SessionDataSource.selectedRoute)
                val endRouteResult = routesUseCase.endRoute(SessionDataSource.accessToken!!, endRoutePointRequest)
                if (endRouteResult.success) {
                    routeStateResult.value = Result.success(endRouteResult.data!!)
                } else {
                    val routeUpdateId =
                        routesUseCase.saveEndRoute(endRoutePointRequest, endRouteResult.data ?: "Unknown")
                    Log.d(TAG, "Route end saved with id: $routeUpdateId")

                    // Start a worker to send this request to the backend
                    workManager.enqueueUniqueWork(
                        "route_update",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        PendingRequestWorker.newPendingRequest(routeUpdateId.toLong(), "routes")
                    )

                    // As in startRoute, the queued retry does not change the failure sent to
                    // observers.
                    val e = ServiceException(endRouteResult.code, "Cannot end route $routeId...")
                    routeStateResult.value = Result.failure(e)
                }
            }
        }
    }
}
