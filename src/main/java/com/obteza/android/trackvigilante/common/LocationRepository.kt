/*
 * Checks whether the device's location settings satisfy a high-accuracy request and, once they do,
 * streams fused location fixes into a LiveData. requestLocationSettings drives the flow: on
 * success it starts updates, on a resolvable failure it shows the system settings dialog, and on
 * any other failure it falls back to a coordinate saved in shared preferences or to an alert that
 * retries the check. Updates stop when the context's lifecycle reaches ON_DESTROY.
 */
package com.obteza.android.trackvigilante.common

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

private const val TAG = "LocationRepository"

class LocationRepository(val context: Context) {
    /**
     * Asks for high accuracy about every 5 s, never faster than every 2 s; the same object is used
     * for the settings check and for the updates, so the check matches what is later requested.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest
            .create()
            .apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 5000L
                fastestInterval = 2000L
            }
    }
    private var fusedLocationClient: FusedLocationProviderClient? =
        LocationServices.getFusedLocationProviderClient(context)

    private val mutableLocationLiveData = MutableLiveData<Location>()
    /**
     * Callers get a read-only view, so only this class writes fixes.
     */
    fun getLocationLiveData(): LiveData<Location> = mutableLocationLiveData

    private var requesting = false

    fun requestLocationSettings(activity: Activity) {
        // While a settings check is in flight, further calls return at once; both listeners clear
        // the flag so a later call, such as one from the alert button, can run again.
        if (requesting)
            return
        requesting = true

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val client: SettingsClient = LocationServices.getSettingsClient(context)
        val task: Task<LocationSettingsResponse> =
            client.checkLocationSettings(builder.build())

        // These listeners are tied to the activity, so Play Services drops them when that activity
        // stops.
        task.addOnSuccessListener(this.context as Activity) {
            startLocationUpdates()
            requesting = false
        }

        task.addOnFailureListener(this.context as Activity) { e ->
            requesting = false
            // The user's answer to the system dialog goes to the activity with request code 1413,
            // outside this class.
            if (e is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    e.startResolutionForResult(activity, 1413)
                } catch (sendEx: IntentSender.SendIntentException) {
                    Log.wtf("Location", "Cannot load location, cause: ", sendEx)
                    // If the dialog cannot be launched, the saved coordinate or the alert is used
                    // instead.
                    verifyLastSavedLocation(activity)
                }
            } else {
                Log.wtf("Location", "Cannot load location, cause: ", e)
                verifyLastSavedLocation(activity)
            }
        }
    }

    private fun verifyLastSavedLocation(activity: Activity) {
        Log.d("Location", "verifyLastSavedLocation")
        val localData = activity.getSharedPreferences("local", Context.MODE_PRIVATE)
        // The saved value is "lat|lng", for example "19.43|-99.13", which becomes latitude 19.43
        // and longitude -99.13.
        val lastLatLng = localData.getString("lat_lng", null)

        // With nothing saved, the alert's OK button re-runs the settings check, so the prompt
        // repeats until settings pass or a coordinate exists.
        if (lastLatLng == null) {
            showAlert(activity)
        } else {
            val lastLocation = lastLatLng.split("|")
            // The parsed coordinate is also copied into LocationDataSource before being published
            // as a Location.
            LocationDataSource.latitude = lastLocation[0].toDouble()
            LocationDataSource.longitude = lastLocation[1].toDouble()
            val newLocation = Location("")
            newLocation.latitude = LocationDataSource.latitude
            newLocation.longitude = LocationDataSource.longitude
            mutableLocationLiveData.value = newLocation
        }
    }

    /**
     * Not cancelable, so OK, which restarts the settings check, is the only way to close it.
     */
    fun showAlert(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Aviso")
            .setMessage("Es necesario habilitar la localización para continuar.")
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    requestLocationSettings(activity)
                })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Every fix in a batch is set in order, so the LiveData ends on the newest one.
            for (location in locationResult.locations) {
                mutableLocationLiveData.value = location
            }
        }
    }

    /**
     * Without this, fused updates would keep calling back after the screen is gone.
     */
    private val destroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) stopLocationUpdates()
    }

    private fun startLocationUpdates() {
        Log.d("LocationRepository", "startLocationUpdates")
        (context as? LifecycleOwner)?.lifecycle?.addObserver(destroyObserver)
        // Delivery on the main looper lets the callback use setValue instead of postValue.
        fusedLocationClient!!.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        Log.d("LocationRepository", "stopLocationUpdates")
        // Removal matches the callback instance registered in startLocationUpdates.
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }
}
