/*
 * Holds the repository's location LiveData in a ViewModel so screens can observe device positions.
 */
package com.zalritor.trackvigilante

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.obteza.android.trackvigilante.common.LocationRepository

class LocationViewModel(private var locationRepository: LocationRepository) : ViewModel() {

    /**
     * Read once when the ViewModel is built; the private setter blocks reassignment from outside.
     */
    var locationLiveData: LiveData<Location> = locationRepository.getLocationLiveData()
        private set

}
