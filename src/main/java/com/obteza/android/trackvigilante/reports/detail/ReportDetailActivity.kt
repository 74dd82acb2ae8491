/*
 * Shows the selected report's name, instructions and tabbed groups, and lets the user end the
 * report once the view model marks every required component as done. Ending goes through
 * ReportDetailViewModel; its result clears the saved report state and closes the screen whether
 * the server accepted it or not. In parallel the activity makes sure a location is known before
 * ending. It takes the last stored "lat|lng" pair from preferences, or else shows a loader with a
 * 15 second timer while network location updates arrive. Each valid fix updates LocationDataSource
 * and the stored pair, and the updates and timer are stopped in onDestroy.
 */
package com.obteza.android.trackvigilante.reports.detail

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.common.LocationDataSource
import com.obteza.android.trackvigilante.reports.databinding.ActivityReportDetailBinding

const val LOCATION_UPDATE_TIMEOUT = 15000L

class ReportDetailActivity : BaseActivity(), LocationListener {

    private lateinit var binding: ActivityReportDetailBinding
    private lateinit var viewModel: ReportDetailViewModel

    private lateinit var locationManager: LocationManager
    private var locationTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.title.text = SessionDataSource.selectedReport.report.name
        binding.tvReportDetails.text = SessionDataSource.selectedReport.report.instruction

        val groupPagerAdapter = GroupPagerAdapter(this, supportFragmentManager)

        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = groupPagerAdapter
        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewPager)

        val viewModelFactory = ReportDetailViewModelFactory(application)
        viewModel = ViewModelProvider(this, viewModelFactory)[ReportDetailViewModel::class.java]

        // The end button stays disabled until componentUpdate reports that no required component
        // is left unsaved.
        viewModel.reportComplete.observe(this){
            binding.btnReportEnd.isEnabled = it!!
        }

        // Completion is computed once here, from the session's selected report as it stands when
        // the screen opens.
        viewModel.componentUpdate()

        // Runs on both success and failure, so the local report marker is always cleared and the
        // screen always closes. A failure only adds a toast, because the view model has already
        // stored the request for a later retry.
        viewModel.reportStateResult.observe(this) {
            hideLoader()
            SessionDataSource.savedReport = null
            getSharedPreferences("reports", MODE_PRIVATE).edit { remove("reportId") }

            if (!it.isSuccess) {
                Toast.makeText(this, "Almacenado localmente ...", Toast.LENGTH_LONG).show()
            }
            finish()
        }

        binding.btnReportEnd.setOnClickListener {
            endReport()
        }

        // A cached "lat|lng" string skips the wait for a fix. For example, "19.4|-99.1" sets
        // latitude 19.4 and longitude -99.1.
        val sharedPrefs = getSharedPreferences(
            "local", MODE_PRIVATE)
        val latLong = sharedPrefs.getString("lat_lng", null)
        if (latLong != null) {
            val location = latLong.split("|")
            LocationDataSource.latitude = location[0].toDouble()
            LocationDataSource.longitude = location[1].toDouble()
        }
        else {
            showLoader("Cargando ubicación, espere por favor ...")
            // The timer counts 15000 ms and ticks each second, logging roughly 15 times. If no
            // valid fix cancels it first, onFinish shows a non-cancelable dialog whose only button
            // closes the activity.
            locationTimer = object: CountDownTimer(LOCATION_UPDATE_TIMEOUT, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d(TAG, "Location timer ends in '${millisUntilFinished / 1000}' seconds")
                }

                override fun onFinish() {
                    val builder = AlertDialog.Builder(this@ReportDetailActivity)
                    builder.setCancelable(false)
                    builder.setTitle("Localización no disponible")
                    builder.setMessage("No fué posible obtener la localización del equipo, verifique la configuración e intente de nuevo.")
                    builder.setPositiveButton("Aceptar") { _, _ ->
                        this@ReportDetailActivity.finish()
                    }
                    builder.create().show()
                }

            }.start()
        }

        // With neither fine nor coarse permission granted, no updates are requested. If there is
        // no cached location, the timer started above then runs out and shows the unavailable
        // dialog.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        locationManager =  getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks the network provider for fixes at most every 10 seconds with no minimum distance.
        // Fixes arrive in onLocationChanged until onDestroy removes this listener.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0f, this)
    }

    private fun endReport() {
        showLoader("Terminando informe, espere por favor ...")
        viewModel.endReport(SessionDataSource.selectedReport)
    }

    /**
     * While a report is selected, back does not close the screen directly. It asks whether to end
     * the report, and accepting runs the same path as the end button.
     */
    override fun onBackPressed() {
        if (SessionDataSource.selectedReport != null) {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setTitle("Información")
            builder.setMessage("¿Desea finalizar el informe?")
            builder.setPositiveButton("Aceptar") { _, _ ->
                this@ReportDetailActivity.endReport()
            }
            builder.setNegativeButton("Cancelar") { dialog, _ ->
                dialog.dismiss()
                this@ReportDetailActivity.hideLoader()
            }
            builder.create().show()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Not set when location permission was missing
        if (::locationManager.isInitialized) {
            locationManager.removeUpdates(this)
        }
        // Cancelling stops onFinish from opening the unavailable dialog on a screen that is
        // already gone.
        locationTimer?.cancel()
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        Log.d(TAG, "onLocationChanged: ${location.latitude}, ${location.longitude}")
        // toInt truncates toward zero, so any fix with both coordinates strictly between -1 and 1
        // is ignored. For example, 0.5 and -0.7 both become 0.
        if (location.latitude.toInt() == 0 && location.longitude.toInt() == 0) {
            Log.d(TAG, "Invalid location: $location")
        }
        else {
            // The loader is active only while the first fix is awaited, so the first valid fix
            // stops the timeout and dismisses the loader.
            if (isLoaderActive()) {
                locationTimer?.cancel()
                hideLoader()
            }

            LocationDataSource.latitude = location.latitude
            LocationDataSource.longitude = location.longitude
            val sharedPrefs = getSharedPreferences(
                "local", MODE_PRIVATE)
            // The stored pair uses the same "|" format that onCreate splits on, so the next launch
            // can skip waiting.
            sharedPrefs.edit {
                putString("lat_lng", "${LocationDataSource.latitude}|${LocationDataSource.longitude}")
            }
        }
    }
}
