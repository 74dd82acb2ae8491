/*
 * Shows the route categories in a pager after the routes are loaded, and offers a floating button
 * that toggles a quick menu. On every resume it shows a loader and watches the "syncRoutes"
 * background work; depending on that work's state it asks RoutesViewModel to load routes, shows a
 * toast, or shows a closing dialog. Results arrive through routesData and go to handleResult. That
 * method stores the list in SessionDataSource, builds the pager adapter and hides the loader.
 */
package com.obteza.andriod.trackvigilante.routes

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.route.RouteData
import com.obteza.andriod.trackvigilante.routes.databinding.ActivityRoutesBinding
import com.obteza.andriod.trackvigilante.routes.main.CategoriesPagerAdapter
import com.obteza.android.trackvigilante.common.BaseActivity

class RoutesActivity : BaseActivity() {

    private val workManager = WorkManager.getInstance(this)

    private lateinit var binding: ActivityRoutesBinding

    private lateinit var viewModel: RoutesViewModel

    /**
     * Keeps the last observed work-info LiveData so that onResume can detach it before attaching a
     * fresh one, which stops observers from piling up across resumes.
     */
    private var syncTasksLiveData: LiveData<List<WorkInfo>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRoutesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.fabMenu.setOnClickListener{ openCloseMenu() }

        // Retrieve and set access token
        val sessionPreferences = getSharedPreferences("Usuario", Context.MODE_PRIVATE)
        // The token is null when the preference was never saved.
        SessionDataSource.accessToken = sessionPreferences.getString("token_acceso", null)

        // Access a ViewModel scoped to this Activity
        viewModel = ViewModelProvider(this)[RoutesViewModel::class.java]
        // Runs on every new value set by loadRoutes, and again for the current value when the
        // activity restarts.
        viewModel.routesData.observe(this) {
            handleResult(it)
        }
    }

    override fun onBackPressed() {
        // Back first closes an open quick menu and only leaves the screen when the menu is hidden.
        if (binding.qmlMenu.visibility == View.VISIBLE) {
            openCloseMenu()
        } else {
            super.onBackPressed()
        }
    }

    private fun openCloseMenu() {
        val quickMenu = binding.qmlMenu
        val startValueAnimation : Float
        val endValueAnimation : Float
        val duration = 700L
        // The transition must start before the visibility changes below, so that the change fades
        // over the same 700 ms as the rotation.
        TransitionManager.beginDelayedTransition(quickMenu.parent as ViewGroup, Fade().apply { setDuration(duration) })
        // The button rotates to 135 degrees when opening and back to 0 when closing, so each tap
        // reverses the last one.
        if (quickMenu.visibility == View.INVISIBLE) {
            quickMenu.visibility = View.VISIBLE
            startValueAnimation = 0f
            endValueAnimation = 135f
        } else {
            quickMenu.visibility = View.INVISIBLE
            startValueAnimation = 135f
            endValueAnimation = 0f
        }

        // Integer division happens before the conversion, so a width of 57 px gives a pivot of
        // 28f.
        val centerX: Float = (binding.fabMenu.width / 2).toFloat() // x, in pixel
        val centerY: Float = (binding.fabMenu.height / 2).toFloat() // y, in pixel
        binding.fabMenu.pivotX = centerX
        binding.fabMenu.pivotY = centerY
        val animator = ObjectAnimator.ofFloat(binding.fabMenu, View.ROTATION, startValueAnimation, endValueAnimation)
        animator.duration = duration
        animator.start()
    }

    override fun onResume() {
        super.onResume()
        // The loader is hidden only in handleResult, so it stays up while the sync has not yet
        // succeeded.
        showLoader(getString(R.string.text_loading_routes))
        syncTasksLiveData?.removeObservers(this)
        val syncTasksInfo = workManager.getWorkInfosByTagLiveData("syncRoutes")
        syncTasksLiveData = syncTasksInfo
        syncTasksInfo.observe(this) {
            // Only the first WorkInfo with the tag is checked; an empty list means no sync work
            // exists, so routes load at once.
            if (it.isNotEmpty()) {
                val workInfo = it[0]
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    viewModel.loadRoutes()
                } else {
                    Log.i("BaseActivity", "Waiting, state is: ${workInfo.state}")
                    if (workInfo.state == WorkInfo.State.RUNNING) {
                        Toast.makeText(this, "Cargando información ...", Toast.LENGTH_SHORT).show()
                    } else {
                        // Every other state, such as ENQUEUED, BLOCKED, FAILED or CANCELLED, ends
                        // in a dialog that closes the activity.
                        showErrorMessage("Verifique su conexión a internet e intente de nuevo.")
                    }
                }
            } else {
                viewModel.loadRoutes()
            }
        }
    }


    private fun handleResult(result: Result<List<RouteData>>) {
        if (result.isSuccess) {
            // A success from RoutesViewModel always carries a non-empty list.
            val routesData = result.getOrNull()!!
            // The list is stored before the adapter is built, and the adapter is rebuilt on each
            // success.
            SessionDataSource.routesList = routesData
            val categoriesPagerAdapter = CategoriesPagerAdapter(this, supportFragmentManager)
            binding.viewPager.adapter = categoriesPagerAdapter
        } else {
            // RoutesViewModel only reports failures as ServiceException, so this cast matches what
            // it sends.
            val exception = result.exceptionOrNull()!! as ServiceException
            Log.wtf("BaseActivity", "Cannot load rounds, cause: ", exception)
            showErrorMessage(getString(R.string.text_loading_routes_empty))
        }
        hideLoader()
    }

    private fun showErrorMessage(errorMessage: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        // The dialog cannot be dismissed; its only button finishes the activity.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle("Información")
        dialogBuilder.setMessage(errorMessage)
        dialogBuilder.setPositiveButton("Aceptar") { _, _ -> finish() }
        val dialog = dialogBuilder.create()
        dialog.show()
    }
}
