/*
 * Exposes the repository's read-only location stream to the UI through a ViewModel, with a mutable
 * field for remembering a last location.
 */
package com.obteza.android.trackvigilante.common

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

class LocationViewModel(
    private var locationRepository: LocationRepository
) : ViewModel() {
    var lastLocation: Location? = null
    val locationLiveData: LiveData<Location> = locationRepository.getLocationLiveData()
}
