/*
 * Callback contract for receiving a single new location fix.
 */
package com.obteza.android.trackvigilante.common

import android.location.Location

interface LocationUpdateListener {
    fun onLocationUpdate(location: Location)
}
