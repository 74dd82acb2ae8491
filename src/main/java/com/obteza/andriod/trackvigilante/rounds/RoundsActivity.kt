/*
 * Shows the rounds stored on the device in a pager, but only after background work tagged
 * syncRounds is finished or absent. onCreate copies the saved access token into SessionDataSource
 * and subscribes to the view model's result. onResume shows a loader and watches the sync work;
 * success or no work triggers loadRounds, whose Result reaches handleResult. handleResult stores
 * the rounds in SessionDataSource, attaches the pager adapter and hides the loader. A floating
 * button toggles an overlay menu with a fade and a rotation, and Back closes that menu before
 * leaving.
 */
package com.obteza.andriod.trackvigilante.rounds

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
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.round.RoundData
import com.obteza.andriod.trackvigilante.rounds.databinding.ActivityRoundsBinding
import com.obteza.andriod.trackvigilante.rounds.main.CategoriesPagerAdapter
import com.obteza.android.trackvigilante.common.BaseActivity

private const val TAG = "BaseActivity"

class RoundsActivity: BaseActivity() {

    private lateinit var binding: ActivityRoundsBinding
    private lateinit var viewModel: RoundsViewModel
    private val workManager = WorkManager.getInstance(this)
    /**
     * Lazy, so the query for work tagged syncRounds is built only when onResume first observes it.
     */
    private val syncRoundsInfo by lazy { workManager.getWorkInfosByTagLiveData("syncRounds") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRoundsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.fabMenu.setOnClickListener { openCloseMenu() }

        // SETEAR TOKEN DEL SHARED PREFERENCES
        val prefs = getSharedPreferences("Usuario", Context.MODE_PRIVATE)
        // If no token was saved this is null, and null is written to
        // SessionDataSource.accessToken.
        val token = prefs.getString("token_acceso", null)
        SessionDataSource.accessToken = token

        // The observer is added once in onCreate; every later loadRounds result reaches
        // handleResult through it.
        viewModel = ViewModelProvider(this).get(RoundsViewModel::class.java)

        //observers
        viewModel.roundsData.observe(this, { response ->
            handleResult(response)
        })
    }

    override fun onBackPressed() {
        // While the menu is showing, Back only closes it.
        if (binding.qmlMenu.visibility == View.VISIBLE) {
            openCloseMenu()
        } else super.onBackPressed()
    }

    /**
     * Only INVISIBLE counts as closed; any other visibility goes to the closing branch.
     * beginDelayedTransition runs before the visibility change so the change fades over 700 ms.
     * The button turns 0 to 135 degrees when opening and back to 0 when closing.
     */
    private fun openCloseMenu() {
        val qmlMenu = binding.qmlMenu
        val parent = qmlMenu.parent as ViewGroup
        val transition = Fade()
        transition.duration = 700
        TransitionManager.beginDelayedTransition(parent, transition)
        if (qmlMenu.visibility == View.INVISIBLE) {
            qmlMenu.visibility = View.VISIBLE
            val rotationFrom = 0f
            val rotationTo = 135f

            val duration = 700L

            // Pivot at the button's centre uses integer division, so a width of 57 px gives 28f.
            val px = binding.fabMenu.width.div(2).toFloat()
            val py = binding.fabMenu.height.div(2).toFloat()
            binding.fabMenu.pivotX = px
            binding.fabMenu.pivotY = py
            val anim = ObjectAnimator.ofFloat(binding.fabMenu, View.ROTATION, rotationFrom, rotationTo)
            anim.duration = duration
            anim.start()
        } else {
            qmlMenu.visibility = View.INVISIBLE
            val rotationFrom = 135f
            val rotationTo = 0f

            val duration = 700L

            val px = binding.fabMenu.width.div(2).toFloat()
            val py = binding.fabMenu.height.div(2).toFloat()
            binding.fabMenu.pivotX = px
            binding.fabMenu.pivotY = py
            val anim = ObjectAnimator.ofFloat(binding.fabMenu, View.ROTATION, rotationFrom, rotationTo)
            anim.duration = duration
            anim.start()
        }
    }

    override fun onResume() {
        super.onResume()
        showLoader(getString(R.string.text_loading_rounds))
        // Clears the previous observer so each resume leaves only one.
        syncRoundsInfo.removeObservers(this)
        syncRoundsInfo.observe(this){
            // An empty list means no sync work is known, and rounds are loaded at once.
            if (it.isNotEmpty()) {
                // Only the first WorkInfo is checked when several share the tag.
                val workStatus = it[0]
                if (workStatus.state == WorkInfo.State.SUCCEEDED) {
                    viewModel.loadRounds()
                } else {
                    Log.i(TAG, "Waiting, state is: ${workStatus.state}")
                    // RUNNING shows a toast and keeps the loader up. Any other state, ENQUEUED
                    // included, opens the closing dialog.
                    if (workStatus.state == WorkInfo.State.RUNNING)
                        Toast.makeText(this, "Cargando información ...", Toast.LENGTH_SHORT).show()
                    else
                        showErrorMessage("Verifique su conexión a internet e intente de nuevo.")
                }
            }else
                viewModel.loadRounds()
        }
    }

    private fun handleResult(
        result: Result<List<RoundData>>
    ) {
        if (result.isSuccess){
            val rounds = result.getOrThrow()
            SessionDataSource.roundsList = rounds

            val adapter = CategoriesPagerAdapter(this, supportFragmentManager)
            binding.viewPager.adapter = adapter
        } else {
            //ShowError
            val exception = result.exceptionOrNull() as ServiceException
            // The cast above needs the failure to be a ServiceException, which is what
            // RoundsViewModel posts.
            Log.wtf(TAG, "Cannot load rounds, cause: ", exception)
            showErrorMessage(getString(R.string.text_loading_rounds_empty))
        }
        // Hides the loader on both branches; the dialog shown on failure stays open.
        hideLoader()
    }

    /**
     * The dialog cannot be dismissed, so Aceptar, which finishes the activity, is the only way
     * out.
     */
    private fun showErrorMessage(message: String) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle("Información")
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton("Aceptar") { _, _ -> finish() }
        dialogBuilder.create().show()
    }
}
