/*
 * Shows the stored reports once a background sync has finished, then sends the user to any report
 * that is still open. onCreate copies the report type from the intent into the shared
 * ReportsUseCase object, stores the access token in SessionDataSource and subscribes to the view
 * model's result LiveData. onResume shows a loader and watches WorkManager jobs tagged
 * "syncReports". A succeeded job, or no job at all, calls loadReports, whose result reaches
 * handleResult. handleResult fills SessionDataSource.reportsList, sets the pager adapter and hides
 * the loader. onPause drops the sync observer, so each onResume attaches exactly one.
 */
package com.obteza.android.trackvigilante.reports

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.ReportsUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.reports.R
import com.obteza.android.trackvigilante.reports.databinding.ActivityReportsBinding
import com.obteza.android.trackvigilante.reports.detail.ReportDetailActivity
import com.obteza.android.trackvigilante.reports.main.CategoriesPagerAdapter

class ReportsActivity : BaseActivity() {

    companion object {
        const val TAG = "ReportsActivity"
    }

    private lateinit var binding: ActivityReportsBinding

    private lateinit var viewModel: ReportsViewModel
    private val workManager by lazy { WorkManager.getInstance(this) }
    /**
     * Created once and reused across resume cycles; the observe in onResume and the
     * removeObservers in onPause must stay paired, or observers pile up and loadReports runs
     * several times.
     */
    private val syncReportsLiveData by lazy { workManager.getWorkInfosByTagLiveData("syncReports") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent extra gives 0. The value goes into a shared object, so any other code that
        // reads ReportsUseCase.reportType sees it.
        ReportsUseCase.reportType = intent.getIntExtra("reportType", 0)
        binding = ActivityReportsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only type 1 changes the title; every other value keeps the title from the layout.
        if (ReportsUseCase.reportType == 1) {
            binding.title.text = getString(R.string.title_activity_reports_in_out)
        }

        viewModel = ViewModelProvider(this)[ReportsViewModel::class.java]
        // The callback runs on an IO thread and may store null if no token was saved.
        viewModel.getAccessToken(this) { SessionDataSource.accessToken = it }

        Log.d(TAG, "Observe ...")
        val errorObserver = Observer<Result<List<ReportData>>> { handleResult(it) }
        viewModel.reportsData.observe(this, errorObserver)

    }

    override fun onResume() {
        super.onResume()
        showLoader(getString(R.string.text_loading_reports))

        Log.d(TAG, "syncReports")
        syncReportsLiveData.observe(this) { workInfo ->
            if (workInfo.isNotEmpty()) {
                // Only the first WorkInfo is checked; any other jobs with the same tag are
                // ignored.
                when (workInfo[0].state) {
                    WorkInfo.State.SUCCEEDED -> {
                        Log.d(TAG, "Loading reports (1)...")
                        viewModel.loadReports()
                    }
                    else -> {
                        Log.d(TAG, "Waiting, state is: ${workInfo[0].state}")
                        // RUNNING just shows a toast and waits for the next emission while the
                        // loader stays up. ENQUEUED, BLOCKED, FAILED and CANCELLED open the error
                        // dialog, which closes the screen.
                        when (workInfo[0].state) {
                            WorkInfo.State.RUNNING -> {
                                Toast.makeText(this, "Cargando información ...", Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                showErrorMessage("Verifique su conexión a internet e intente de nuevo.")
                            }
                        }
                    }
                }
            } else {
                // No work is known under the tag, so the local reports are loaded without waiting.
                Log.d(TAG, "Loading reports (2)...")
                viewModel.loadReports()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        syncReportsLiveData.removeObservers(this)
    }

    private fun handleResult(result: Result<List<ReportData>>) {
        Log.d(TAG, "handleResult")
        if (result.isSuccess) {
            Log.d(TAG, "isSuccess")
            // The view model only posts success with a non-empty list, so the non-null assertion
            // holds.
            SessionDataSource.reportsList = result.getOrNull()!!

            val fragmentManager = supportFragmentManager
            val adapter = CategoriesPagerAdapter(this, fragmentManager)

            val viewPager: ViewPager = binding.viewPager
            // The adapter is set from the view's message queue, after handleResult returns.
            viewPager.post {
                viewPager.adapter = adapter
                Log.d(TAG, "adapter set!")
            }

            // Primer reporte aún abierto (iniciado o en proceso)
            val firstReport = SessionDataSource.reportsList.firstOrNull { it.report.status == "INIT" || it.report.status == "IN_PROCESS" }

            // The first open report in list order is selected and its detail screen opens on top
            // of this one.
            if (firstReport != null) {
                SessionDataSource.selectedReport = firstReport
                val intent = Intent(this, ReportDetailActivity::class.java)
                startActivity(intent)
            }

        } else {
            // The cast relies on the view model posting only ServiceException failures. The user
            // sees the same message whatever the cause.
            val exception = result.exceptionOrNull()!! as ServiceException
            Log.wtf(TAG, "Cannot load reports, cause: ", exception)

            val msgError = getString(R.string.text_loading_reports_empty)
            showErrorMessage(msgError)
        }
        Log.d(TAG, "hideLoader")
        // Runs on both branches, so the loader from onResume is always dismissed once a result
        // arrives.
        hideLoader()
    }

    /**
     * The dialog can't be cancelled, and its only button finishes the activity, so every error
     * ends this screen.
     */
    private fun showErrorMessage(message: String) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        alertDialog.setTitle("Información")
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton("Aceptar") { _, _ ->
            finish()
        }
        alertDialog.create().show()
    }

}
