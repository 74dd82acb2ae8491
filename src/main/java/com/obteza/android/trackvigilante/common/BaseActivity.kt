/*
 * Base activity that keeps device location turned on, passes the first location fix to subclasses,
 * and can cover the window with a loading overlay. onCreate creates a LocationViewModel through
 * LocationViewModelFactory, using a lazily built LocationRepository. It then observes the
 * ViewModel's location LiveData and copies each non-null fix into LocationDataSource and the
 * "local" shared preferences. A receiver is registered in onResume and unregistered in onPause. It
 * works with the requesting flag and onActivityResult to ask the repository for location settings
 * again whenever location is off. Subclasses call requestLocationUpdate and override
 * onLocationObtained.
 */
package com.obteza.android.trackvigilante.common

import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider

abstract class BaseActivity : AppCompatActivity(), LocationSettingsReceiver.LocationSettingsCallback {

    companion object {
        const val TAG = "BaseActivity"
        /**
         * onActivityResult handles only this request code itself; any other request code is passed
         * to the superclass.
         */
        const val LOCATION_SEETTINGS_REQUEST_CODE = 1413
    }

    /**
     * Stays null until onCreate, so onResume and onPause rely on onCreate having run first.
     */
    private var locationSettingsReceiver: LocationSettingsReceiver? = null

    /**
     * Lazy, so that `this` is passed only after construction; onCreate is the first code to access
     * it.
     */
    val locationRepository: LocationRepository by lazy {
        LocationRepository(this)
    }

    private lateinit var locationViewModel: LocationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationSettingsReceiver = LocationSettingsReceiver(this)

        // Inicializar la fábrica y el ViewModel a nivel de Activity
        val factory = LocationViewModelFactory(locationRepository)
        // The ViewModel is scoped to this activity, so it and its lastLocation survive
        // configuration changes.
        locationViewModel = ViewModelProvider(this, factory).get(LocationViewModel::class.java)

        // Observar los cambios de ubicación aquí
        locationViewModel.locationLiveData.observe(this) { location ->
            location?.let {
                // This check must run before the assignment below, so onLocationObtained fires
                // only for the first fix; later fixes only refresh the stored values.
                if (locationViewModel.lastLocation == null) {
                    onLocationObtained(location)
                }
                locationViewModel.lastLocation = location
                Log.d(TAG, "Location update: ${location}")
                LocationDataSource.latitude = location.latitude
                LocationDataSource.longitude = location.longitude

                try {
                    val sharedPrefs = this@BaseActivity.getSharedPreferences("local", MODE_PRIVATE)
                    // Stored as "lat|lng", for example "19.4|-99.1". apply() writes
                    // asynchronously.
                    sharedPrefs.edit()
                        .putString(
                            "lat_lng",
                            "${LocationDataSource.latitude}|${LocationDataSource.longitude}"
                        ).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } ?: run {
                Log.d(TAG, "Location update: null!!!")
            }
        }
    }

    /**
     * If a location is already cached, it is delivered at once. Otherwise the settings check
     * starts, and the first fix later arrives through the observer in onCreate.
     */
    protected fun requestLocationUpdate() {
        val lastLocation = locationViewModel.lastLocation
        if (lastLocation == null) {
            locationRepository.requestLocationSettings(this)
        }
        else {
            onLocationObtained(lastLocation)
        }
    }

    protected open fun onLocationObtained(location: Location) {

    }

    /**
     * True while a settings request is outstanding because location was off, so onResume does not
     * prompt again on every resume.
     */
    private var requesting = false
    override fun onResume() {
        super.onResume()
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(locationSettingsReceiver, filter)
        // Trace: location is off on the first resume, so requesting becomes true and one request
        // is made. The user returns with location still off, requesting stays true and there is no
        // second prompt. Once location is on, the flag clears.
        if (requesting) {
            if (LocationSettingsReceiver.isLocationEnabled(this)) {
                requesting = false
            }
        }
        else {
            if (LocationSettingsReceiver.isLocationEnabled(this)) {
                requesting = false
            }
            else {
                requesting = true
                locationRepository.requestLocationSettings(this)
            }
        }
    }

    /**
     * Only receives calls while the receiver is registered, between onResume and onPause.
     */
    override fun onLocationSettingChanged(enabled: Boolean) {
        if (!enabled) {
            requesting = true
            locationRepository.requestLocationSettings(this)
        }
        else {
            requesting = false
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            unregisterReceiver(locationSettingsReceiver)
        }
        catch (e: IllegalArgumentException) {
            Log.d(TAG, "LocationSettingsReceiver not registered, safely ignore.")
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOCATION_SEETTINGS_REQUEST_CODE) {
            // RESULT_OK runs the repository's settings check again, RESULT_CANCELED shows its
            // alert, and any other result code is ignored.
            when (resultCode) {
                RESULT_OK -> {
                    locationRepository.requestLocationSettings(this)
                }
                RESULT_CANCELED -> {
                    locationRepository.showAlert(this)
                }
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Created once and reused; showLoader attaches it to the window's root view.
     */
    private val viewLoader: LoaderView by lazy {
        LoaderView(this)
    }

    fun showLoader(
        text: String = ""
    ) {
        viewLoader.showText(text)

        // Adding a view that already has a parent throws, so repeated calls only update the text.
        if (viewLoader.parent == null) {
            val root = findViewById<View>(android.R.id.content).rootView as ViewGroup
            root.addView(
                viewLoader, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    fun hideLoader() {
        // Removes views by type, so every LoaderView attached to the root is removed, not only
        // viewLoader.
        val root = findViewById<View>(android.R.id.content).rootView as ViewGroup
        for (view in root.children) {
            if (view is LoaderView) {
                root.removeView(view)
            }
        }
    }

    fun isLoaderActive(): Boolean {
        return viewLoader.parent != null
    }

    override fun onBackPressed() {
        // Back presses are swallowed while the overlay is attached.
        if (viewLoader.parent != null) {
            // Interceptar back
            return
        }
        super.onBackPressed()
    }
}
