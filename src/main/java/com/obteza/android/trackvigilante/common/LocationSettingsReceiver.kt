/*
 * Turns provider-change broadcasts into a yes/no call on the callback. isLocationEnabled offers
 * the same check directly, without waiting for a broadcast. The receiver does not register itself;
 * whoever registers it picks the intent filter.
 */
package com.obteza.android.trackvigilante.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * Tells [callback] whether location is on each time the location providers change.
 */
class LocationSettingsReceiver(private val callback: LocationSettingsCallback) : BroadcastReceiver() {

    interface LocationSettingsCallback {
        fun onLocationSettingChanged(enabled: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions that reach the receiver are ignored, so a broad filter cannot trigger the
        // callback.
        if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            callback.onLocationSettingChanged(isLocationEnabled(context))
        }
    }

    companion object {
        fun isLocationEnabled(context: Context): Boolean {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // LocationManagerCompat handles the differences between platform levels in asking
            // whether location is on.
            return LocationManagerCompat.isLocationEnabled(manager)
        }
    }
}
