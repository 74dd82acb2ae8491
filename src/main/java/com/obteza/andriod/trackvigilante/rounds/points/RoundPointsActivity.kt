/*
 * Screen for the round held in SessionDataSource.selectedRound, where the user starts and ends the
 * round with two slide-to-confirm controls and sees its inspection points. A finished slide goes
 * to updateRoundState. That either calls startRound or endRound on the view model, possibly after
 * a reason or confirmation dialog. The outcome comes back on roundStateResult, where the started
 * flag decides whether it is treated as a start or an end. Starting records the round in
 * savedRound and in the "rounds" preferences; ending clears them and, on success, deletes the
 * stored media of each point. On open, a loader is shown until a usable location fix arrives.
 */
package com.obteza.andriod.trackvigilante.rounds.points

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.chinalwb.slidetoconfirmlib.ISlideListener
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint
import com.obteza.andriod.trackvigilante.rounds.R
import com.obteza.andriod.trackvigilante.rounds.databinding.ActivityRoundPointsBinding
import com.obteza.android.trackvigilante.common.BaseActivity
import java.io.File

const val LOCATION_UPDATE_TIMEOUT: Long = 15000

class RoundPointsActivity : BaseActivity(), ISlideListener {

    private lateinit var viewModel: RoundPointsViewModel

    private lateinit var binding: ActivityRoundPointsBinding
    /**
     * Set to true once the round counts as running, either from its status in onResume or after a
     * start result. It switches the observer, the back button and updateRoundState from start to
     * end behaviour.
     */
    private var started = false
    /**
     * Index into the round's reasons. It is kept across dialogs, so reopening the reason list
     * preselects the last choice.
     */
    private var selectedReason = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRoundPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val factory = this.let { RoundsViewModelFactory(this) }
        viewModel = ViewModelProvider(this, factory)[RoundPointsViewModel::class.java]
        // The screen needs selectedRound to be set before launch; every access here asserts
        // non-null.
        viewModel.roundId = SessionDataSource.selectedRound!!.id

        binding.title.text = getString(R.string.title_activity_round_points)

        val round = SessionDataSource.selectedRound!!

        binding.tvRoundName.text = round.name + " (" + getUserStatus(round.status) + ")"

        binding.tvRoundDesc.text = round.instruction

        binding.stcStartRound.setSlideListener(this)
        binding.stcEndRound.setSlideListener(this)

        binding.fabMenu.setOnClickListener {
            openCloseMenu()
        }

        // A failed result still follows the same start or end path as a success; only the toast
        // tells the user it was stored locally. For example, a failed end still clears the
        // "roundId" preference but keeps the media files, because deleteLocalData gets false.
        viewModel.roundStateResult.observe(this) { result: Result<String> ->
            if (!result.isSuccess) {
                Toast.makeText(
                    this@RoundPointsActivity,
                    "Almacenado localmente ...",
                    Toast.LENGTH_LONG
                ).show()
            }

            if (started) {
                deleteLocalData(result.isSuccess)

                showEndResult()
            } else {
                // savedRound and the "roundId" preference mark this round as in progress;
                // deleteLocalData removes both when the round ends.
                SessionDataSource.savedRound = SessionDataSource.selectedRound

                val sharedPrefs = this.getSharedPreferences("rounds", Context.MODE_PRIVATE)
                sharedPrefs.edit()
                    .putString("roundId", SessionDataSource.selectedRound!!.id.toString())
                    .apply()

                started = true

                binding.stcStartRound.visibility = View.GONE

                val round = SessionDataSource.selectedRound!!

                binding.tvRoundName.text = round.name + " (Iniciado)"

                showStartResult()
            }

            // Closes the loader opened by onSlideDone, whichever branch ran.
            hideLoader()
        }

        // The loader stays up until onLocationObtained receives a fix that passes its check.
        showLoader("Actualizando ubicación, espere por favor ...")

        requestLocationUpdate()
    }

    override fun onLocationObtained(location: Location) {
        Log.d("BaseActivity", "onLocationChanged: " + location.latitude + ", " + location.longitude)
        // Both coordinates are truncated to whole degrees. A fix such as (0.5, -0.7) becomes (0,
        // 0), is rejected, and leaves the loader showing until a later fix arrives.
        if (location.latitude.toInt() == 0 && location.longitude.toInt() == 0) {
            Log.d("BaseActivity", "Invalid location: $location")
            return
        }

        if (isLoaderActive()) {
            hideLoader()
        }
    }

    /**
     * Toggles the menu between INVISIBLE and VISIBLE with a 700 ms fade, and rotates the button 0
     * to 135 degrees when opening and back when closing. Any state other than INVISIBLE, including
     * GONE, takes the closing branch.
     */
    private fun openCloseMenu() {
        val menuView = binding.qmlMenu

        val viewGroup = menuView.parent as ViewGroup

        val transaction = Fade()

        val time = 700.toLong()
        transaction.duration = time

        TransitionManager.beginDelayedTransition(viewGroup, transaction)

        if (menuView.visibility == View.INVISIBLE) {
            menuView.visibility = View.VISIBLE

            val reStartAngle = 0f
            val reEndAngle = 135f

            val reAnimationDuration = 700.toLong()

            // The pivot is set to the button's centre so it spins in place; width and height are
            // only known after layout.
            val px = binding.fabMenu.width / 2
            val py = binding.fabMenu.height / 2

            binding.fabMenu.pivotX = px.toFloat()
            binding.fabMenu.pivotY = py.toFloat()

            val rotationAnim =
                ObjectAnimator.ofFloat(binding.fabMenu, View.ROTATION, reStartAngle, reEndAngle)
            rotationAnim.duration = reAnimationDuration
            rotationAnim.start()
        } else {
            menuView.visibility = View.INVISIBLE

            val reStartAngle = 135f
            val reEndAngle = 0f

            val reAnimationDuration = 700.toLong()

            val px = binding.fabMenu.width / 2
            val py = binding.fabMenu.height / 2

            binding.fabMenu.pivotX = px.toFloat()
            binding.fabMenu.pivotY = py.toFloat()

            val rotationAnim =
                ObjectAnimator.ofFloat(binding.fabMenu, View.ROTATION, reStartAngle, reEndAngle)
            rotationAnim.duration = reAnimationDuration
            rotationAnim.start()
        }
    }

    /**
     * Turns a round status code into the label shown next to its name; any unlisted code shows "En
     * proceso".
     */
    private fun getUserStatus(status: String): String {
        return when (status) {
            "INIT" -> {
                "Iniciado"
            }
            "IN_PROCESS" -> {
                "En proceso"
            }
            "END" -> {
                "No iniciado"
            }
            "CANCELLED" -> {
                "No iniciado"
            }
            else -> {
                "En proceso"
            }
        }
    }

    /**
     * Runs on every return to the screen, so the started flag, point list, finish section and
     * counter are rebuilt from selectedRound each time. Only INIT and IN_PROCESS rounds list their
     * points.
     */
    override fun onResume() {
        super.onResume()

        val inProcess = SessionDataSource.selectedRound!!.status == "IN_PROCESS"
        if (inProcess || SessionDataSource.selectedRound!!.status == "INIT") {
            started = true

            showPoints(SessionDataSource.selectedRound!!.detail)

            binding.stcStartRound.visibility = View.GONE
        } else {
            binding.stcStartRound.visibility = View.VISIBLE
        }

        updateReasons()

        val round = SessionDataSource.selectedRound!!

        // totalPoints comes from the round itself, not from detail.size; for example, 3 CHECK_IN
        // points with totalPoints 5 shows "3 de 5".
        binding.tvPoints.text =
            "Puntos de inspección completados: " + getTotalCheckIn() + " de " + round.totalPoints
    }

    /**
     * Counts detail entries whose status is exactly "CHECK_IN"; an empty detail array gives 0.
     */
    private fun getTotalCheckIn(): Int {
        var checkedPoints = 0

        for (point in SessionDataSource.selectedRound!!.detail) {
            if (point.status == "CHECK_IN") {
                checkedPoints++
            }
        }

        return checkedPoints
    }

    private fun showPoints(points: Array<InspectionPoint>) {
        binding.rvRoundPoints.setUpWith(
            RoundsPointsAdapter(points.asList())
        )
    }

    /**
     * Called for both sliders. When changing state is not allowed, only the end slider is reset
     * and the user is warned.
     */
    override fun onSlideStart() {
        if (!canChangeStatus()) {
            binding.stcEndRound.reset()

            Toast.makeText(
                this,
                "Verifique toda la información antes de continuar.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Before the round starts this always allows the change. After that, WITHOUT_RESTRICTIONS and
     * REASONS always allow it, FORCE_POINTS allows it only when checked points reach percetMin,
     * and any other type refuses. Example: FORCE_POINTS with percetMin 4 and 3 checked points
     * returns false.
     */
    private fun canChangeStatus(): Boolean {
        if (!started) {
            return true
        }

        if (SessionDataSource.selectedRound!!.finalizeType == "WITHOUT_RESTRICTIONS") {
            return true
        }

        if (SessionDataSource.selectedRound!!.finalizeType == "FORCE_POINTS"
            && getTotalCheckIn() >= SessionDataSource.selectedRound!!.percetMin
        ) {
            return true
        }

        if (SessionDataSource.selectedRound!!.finalizeType == "REASONS") {
            return true
        }

        return false
    }

    override fun onSlideMove(percent: Float) {

    }

    override fun onSlideCancel() {
    }

    /**
     * The loader shown here is hidden by the result observer, or by the cancel buttons of the
     * reason and confirmation dialogs.
     */
    override fun onSlideDone() {
        showLoader("Confirmando, espere por favor ...")

        updateRoundState()
    }

    /**
     * The finish section is shown only for a started round whose finalize rule currently allows
     * ending.
     */
    private fun updateReasons() {
        val canChange = canChangeStatus()

        if (canChange && started) {
            binding.lFinish.visibility = View.VISIBLE
        } else {
            binding.lFinish.visibility = View.GONE
        }
    }

    /**
     * If the round has not started, this calls startRound. For REASONS, it ends with an empty
     * reason when every detail point is checked, otherwise it asks for a reason.
     * WITHOUT_RESTRICTIONS asks for confirmation first, and every other type ends directly.
     * Example: REASONS with 5 points and 5 checked calls endRound("").
     */
    private fun updateRoundState() {
        if (started) {
            if (SessionDataSource.selectedRound!!.finalizeType == "REASONS") {
                if (getTotalCheckIn() >= SessionDataSource.selectedRound!!.detail.size) {
                    viewModel.endRound("")
                } else {
                    showReasonSelection()
                }
            } else if (SessionDataSource.selectedRound!!.finalizeType == "WITHOUT_RESTRICTIONS") {
                confirmEnd()
            } else {
                viewModel.endRound("")
            }
        } else {
            viewModel.startRound()
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Aceptar ends the round with the text of
     * the selected reason. Cancelar hides the loader and resets the end slider so the user can
     * slide again.
     */
    private fun showReasonSelection() {
        val builderSingle = AlertDialog.Builder(this)
        builderSingle.setIcon(com.obteza.android.trackvigilante.common.R.drawable.logo_icon)
        builderSingle.setTitle("Selecciona un motivo:")
        builderSingle.setCancelable(false)

        builderSingle.setSingleChoiceItems(
            SessionDataSource.selectedRound!!.reasons,
            selectedReason
        ) { _, which ->
            Log.d("BaseActivity", "Clicked at $which")

            selectedReason = which
        }

        builderSingle.setPositiveButton(
            "Aceptar"
        ) { _, _ ->
            val strName = SessionDataSource.selectedRound!!.reasons[selectedReason]

            viewModel.endRound(strName)
        }

        builderSingle.setNegativeButton("Cancelar") { dialog, _ ->
            dialog.dismiss()

            hideLoader()

            binding.stcEndRound.reset()
        }

        builderSingle.show()
    }

    /**
     * The "roundId" preference and savedRound are always cleared. Per-point entries and their
     * files are removed only when deleteFiles is true. Each entry is keyed
     * "round<roundId>_point<pointId>"; for example, round 7, point 12 uses "round7_point12".
     */
    private fun deleteLocalData(deleteFiles: Boolean) {
        val sharedPrefs = this.getSharedPreferences("rounds", Context.MODE_PRIVATE)
        sharedPrefs.edit().remove("roundId").apply()

        if (deleteFiles)
            for (point in SessionDataSource.selectedRound!!.detail) {
                val roundPoint = "round" + SessionDataSource.selectedRound!!.id + "_point" + point.id

                // Saved as "comment|imagePath|videoPath"
                val data = sharedPrefs.getString(roundPoint, "||")!!.split("|")

                // A missing key falls back to "||", which splits into three empty strings, so both
                // file deletes below are skipped.
                val comment = data[0]
                Log.d("BaseActivity", "Comment for $roundPoint is: $comment")

                Log.d("BaseActivity", "deleting files")

                val imagePath = data[1]
                val videoPath = data[2]

                if (imagePath.isNotEmpty()) {
                    val imageFile = File(imagePath)
                    safeDelete(imageFile)
                }

                if (videoPath.isNotEmpty()) {
                    val videoFile = File(videoPath)
                    safeDelete(videoFile)
                }

                sharedPrefs.edit().remove(roundPoint).apply()
            }

        SessionDataSource.savedRound = null
    }

    /**
     * File.delete reports failure by returning false, which is ignored here. The catch only logs
     * exceptions thrown by the call.
     */
    private fun safeDelete(file: File) {
        try {
            file.delete()
        } catch (exception: Exception) {
            Log.wtf("BaseActivity", "Could not delete file: ${file.path}, cause: ", exception)
        }
    }

    /**
     * The dialog cannot be cancelled, so the activity closes only through Aceptar.
     */
    @Synchronized
    private fun showEndResult() {
        val builder = AlertDialog.Builder(this)

        builder.setCancelable(false)
        builder.setTitle("Rondin completado")
        builder.setMessage("Ha completado el rondin " + SessionDataSource.selectedRound!!.name + " exitosamente.")

        builder.setPositiveButton("Aceptar") { _, _ ->
            finish()
        }

        val dialog = builder.create()

        dialog.show()
    }

    /**
     * Points and the finish section appear only after the user accepts, because onResume already
     * ran before the round started.
     */
    private fun showStartResult() {
        val builder = AlertDialog.Builder(this)

        builder.setCancelable(false)
        builder.setTitle("Rondin iniciado")
        builder.setMessage("Ha iniciado el rondin " + SessionDataSource.selectedRound!!.name + " correctamente.")

        builder.setPositiveButton("Aceptar") { _, _ ->
            updateReasons()

            showPoints(SessionDataSource.selectedRound!!.detail)
        }

        val dialog = builder.create()

        dialog.show()
    }

    /**
     * While a round is running, back never leaves the screen directly. FORCE_POINTS only warns,
     * REASONS takes the same path as the end slider, and other types ask for confirmation.
     */
    override fun onBackPressed() {
        if (started) {
            when {
                SessionDataSource.selectedRound!!.finalizeType == "FORCE_POINTS" -> {
                    Toast.makeText(
                        this,
                        "Debe finalizar el rondin antes de salir.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                SessionDataSource.selectedRound!!.finalizeType == "REASONS" -> {
                    if (getTotalCheckIn() >= SessionDataSource.selectedRound!!.detail.size) {
                        viewModel.endRound("")
                    } else {
                        showReasonSelection()
                    }
                }
                else -> {
                    confirmEnd()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Button roles are swapped: the negative "Aceptar" ends the round, and the positive "Quedarse"
     * keeps it running.
     */
    private fun confirmEnd() {
        val builder = AlertDialog.Builder(this)

        builder.setCancelable(false)
        builder.setTitle("Alerta")
        builder.setMessage("¿Está seguro de querer finalizar el rondin?")

        builder.setNegativeButton("Aceptar") { _, _ ->
            viewModel.endRound("")
        }

        builder.setPositiveButton("Quedarse") { _, _ ->
            Log.d("BaseActivity", "onBackPressed ignored!")

            // Hides the loader left by a slide, and resets the end slider so it can be used again.
            hideLoader()

            binding.stcEndRound.reset()
        }

        val dialog = builder.create()

        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
