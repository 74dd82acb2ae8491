/*
 * Uses Google Play Services fused location to obtain one valid location fix. The settings check
 * compares device settings against a high-accuracy request. On success it starts updates, on a
 * resolvable failure it launches the system resolution through the supplied launcher, and on any
 * other failure it shows an alert. startLocationUpdates arms a 15-second timeout that shows the
 * alert if no fix arrives, checks permissions, and subscribes the callback on the main looper. The
 * first fix that is not exactly (0,0) is stored, updates stop, and the fix goes to
 * locationUpdateListener, which must be set beforehand.
 */
package com.obteza.android.trackvigilante.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.CountDownTimer
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

/**
 * context must be an Activity, because requestLocationSettings casts it to one. The launcher's
 * owner receives the result of the resolution dialog.
 */
class GMSLocationProvider constructor(val context: Context, val launcher: ActivityResultLauncher<IntentSenderRequest>) {

    companion object {
        private const val UPDATE_INTERVAL: Int = 10000  /* 10 secs */
        private const val FASTEST_INTERVAL: Int = 5000 /* 5 sec */
        /**
         * Timeout in milliseconds. With the 1000 ms tick, about 15 ticks are logged before
         * onFinish.
         */
        private const val LOCATION_TIMEOUT = 15000L
    }

    private var locationTimer: CountDownTimer? = null
    /**
     * Once set, it is never cleared here, so each instance delivers at most one fix.
     */
    private var lastLocation: Location? = null
    /**
     * Shared by the settings check and the updates, so settings are checked against the same
     * high-accuracy request that is later used.
     */
    private val locationRequest: LocationRequest by lazy {
        LocationRequest.create().apply {
            interval = UPDATE_INTERVAL.toLong()
            fastestInterval = FASTEST_INTERVAL.toLong()
            priority = Priority.PRIORITY_HIGH_ACCURACY
        }
    }

    var locationUpdateListener: LocationUpdateListener? = null


    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status returns false. Nothing in
     * this class calls it.
     */
    fun checkServices(): Boolean {

        val googleAPI: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val result: Int = googleAPI.isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }

    /**
     * Does nothing after a fix has been obtained.
     */
    fun requestLocation() {
        if (lastLocation == null) {
            requestLocationSettings()
        }
    }

    fun requestLocationSettings() {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(context)
        val locationSettingsResponseTask =  settingsClient.checkLocationSettings(builder.build())
        // Activity-scoped listeners are removed when the activity stops, so a result that arrives
        // later is dropped.
        locationSettingsResponseTask.addOnSuccessListener(context as Activity) {
            startLocationUpdates()
        }

        locationSettingsResponseTask.addOnFailureListener(context) { e: Exception ->
            if (e is ResolvableApiException) {
                try {

                    // The resolution opens the system dialog that turns location on; its outcome
                    // goes to the launcher's callback, not back to this class.
                    val pendingIntent: PendingIntent = e.resolution
                    val intentSenderRequest: IntentSenderRequest = IntentSenderRequest.Builder(pendingIntent)
                        .build()
                    launcher.launch(intentSenderRequest)

                } catch (sendEx: IntentSender.SendIntentException) {
                    Log.wtf("Location", "Cannot load location, cause: ", sendEx)
                    showAlert()
                }
            } else {
                Log.wtf("Location", "Cannot load location, cause: ", e)
                showAlert()
            }
        }
    }

    /**
     * The dialog cannot be cancelled. OK calls startLocationUpdates directly, without checking
     * settings again.
     */
    fun showAlert() {
        AlertDialog.Builder(context)
            .setTitle("Aviso")
            .setMessage("Es necesario habilitar la localización para continuar.")
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, which -> startLocationUpdates() }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private val locationCallback = object : LocationCallback()
    {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
            // When availability is lost, the settings check runs again; if it succeeds,
            // startLocationUpdates restarts the timer.
            if (! locationAvailability.isLocationAvailable) {
                Log.d("TAG", "onLocationAvailability: ${locationAvailability}")
                requestLocationSettings()
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            // Only the first fix is used; the result's lastLocation can be null.
            if (lastLocation == null && locationResult.lastLocation != null) {
                val location = locationResult.lastLocation!!
                // Exactly (0,0) is rejected. Updates and the timer keep running, so the next
                // result is tried.
                if (location.latitude == 0.0 && location.longitude == 0.0) {
                    Toast.makeText(context, "Ubicación inválida (0,0), reintentando...", Toast.LENGTH_SHORT).show()
                } else {
                    lastLocation = location
                    stopLocationUpdates()
                    // The !! throws if no listener has been set.
                    locationUpdateListener!!.onLocationUpdate(lastLocation!!)
                }
            }
        }
    }

    private fun createTimer(): CountDownTimer {

        // This local variable shadows the field. The timer is returned unstarted.
        var locationTimer: CountDownTimer? = null
        locationTimer = object : CountDownTimer(LOCATION_TIMEOUT, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                Log.d("Timer", "tick ${millisUntilFinished}")
            }

            override fun onFinish() {
                Log.d("Timer", "onCompleted")
                // onFinish runs 15 s after start unless the timer is cancelled;
                // stopLocationUpdates cancels it.
                if (lastLocation == null) {
                    showAlert()
                }
            }
        }
        return locationTimer
    }


    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {

        // Cancels any earlier timer so that repeated calls do not stack alerts.
        locationTimer?.cancel()
        locationTimer = null

        // The timer starts before the permission check, so the alert still appears after 15 s even
        // when permissions are missing.
        locationTimer = createTimer()
        locationTimer?.start()

        // 1. Check if the necessary permissions have been granted
        if (
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        )
        {

            Toast.makeText(
                context,
                "R.string.manager_location_required_msg",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // 2. Start requesting location updates
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // Uses the main looper so the callbacks run on the UI thread, where showing a Toast and
        // calling the listener are allowed.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }


    /**
     * Also cancels the timeout so no alert appears after success. It leaves lastLocation
     * unchanged.
     */
    fun stopLocationUpdates() {
        locationTimer?.cancel()
        LocationServices.getFusedLocationProviderClient(context)
            .removeLocationUpdates(locationCallback)
    }
}
