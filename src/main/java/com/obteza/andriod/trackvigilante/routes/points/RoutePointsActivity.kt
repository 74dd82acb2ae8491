/*
 * Screen for the route in SessionDataSource.selectedRoute: it shows the route header and its
 * inspection points and lets the user start and then end the route with two slide-to-confirm
 * controls. The started flag decides what a finished slide does: call
 * RoutePointsViewModel.startRoute or endRoute. The single routeStateResult observer then either
 * saves the route as in progress (session fields and the "route_client" preference) or removes
 * that record and the files saved for each point. How ending is allowed depends on finalizeType:
 * WITHOUT_RESTRICTIONS asks for confirmation, FORCE_POINTS needs enough check-ins, and REASONS
 * asks for a reason while points remain unchecked. On creation a location update is requested and
 * a loader stays up until a non-zero fix arrives.
 */
package com.obteza.andriod.trackvigilante.routes.points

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chinalwb.slidetoconfirmlib.ISlideListener
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.InspectionPoint
import com.obteza.andriod.trackvigilante.routes.R
import com.obteza.andriod.trackvigilante.routes.databinding.ActivityRoutePointsBinding
import com.obteza.android.trackvigilante.common.BaseActivity
import java.io.File

const val LOCATION_UPDATE_TIMEOUT = 15000L

class RoutePointsActivity : BaseActivity(), ISlideListener {
    private lateinit var binding: ActivityRoutePointsBinding
    private lateinit var viewModel: RoutePointsViewModel

    /**
     * Index into selectedRoute.reasons; starts at 0 and keeps the last choice, so the reason
     * dialog opens with it preselected.
     */
    private var selectedReason: Int = 0
    /**
     * True once the route has started, set either by this screen's start result or in onResume
     * from the route status; it makes the next finished slide end the route instead of starting
     * it.
     */
    private var started: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoutePointsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is scoped to this activity; it gets the route id so start and end calls
        // act on the selected route.
        viewModel = ViewModelProvider(this, RoutesViewModelFactory(this))[RoutePointsViewModel::class.java]
        viewModel.routeId = SessionDataSource.selectedRoute.id
        binding.title.text = getString(R.string.title_activity_route_points)

        SessionDataSource.selectedRoute.let { route ->
            SessionDataSource.selectedClient.let { client ->
                binding.tvRouteName.text = "${route.name} (${getUserStatus(route.status)})"
                binding.tvRouteDesc.text = route.instruction
                binding.tvClientName.text = "Cliente: $client"
            }
        }

        binding.stcStartRoute.setSlideListener(this)
        binding.stcEndRoute.setSlideListener(this)

        binding.fabMenu.setOnClickListener {
            openCloseMenu()
        }

        // One observer handles both the start and the end result, and started tells which one
        // arrived. A failed result goes through the same path after the toast, since the request
        // was kept locally.
        viewModel.routeStateResult.observe(this, Observer {
            if (!it.isSuccess) {
                Toast.makeText(this, "Almacenado localmente ...", Toast.LENGTH_LONG).show()
            }

            if (started) {
                // The "route_client" record is always removed, but point files are deleted only
                // when the end call succeeded.
                deleteLocalData(it.isSuccess)
                showEndResult()
            } else {
                // A started route is remembered in the session and as "id|client"; for example,
                // route 12 for client "Norte" is stored as "12|Norte".
                SessionDataSource.savedRoute = SessionDataSource.selectedRoute
                SessionDataSource.savedClient = SessionDataSource.selectedClient

                val sharedPrefs = getSharedPreferences("routes", Context.MODE_PRIVATE)
                sharedPrefs
                    .edit()
                    .putString(
                        "route_client",
                        "${SessionDataSource.selectedRoute.id}|${SessionDataSource.selectedClient}"
                    )
                    .apply()

                started = true
                binding.stcStartRoute.visibility = View.GONE
                binding.tvRouteName.text = "${SessionDataSource.selectedRoute.name} (Iniciada)"

                showStartResult()
            }

            // Hides the loader that onSlideDone showed, for both branches.
            hideLoader()
        })

        // The loader stays until onLocationObtained gets a valid fix.
        showLoader("Actualizando ubicación, espere por favor ...")
        requestLocationUpdate()
    }

    override fun onLocationObtained(location: Location) {
        Log.d("BaseActivity", "onLocationChanged: ${location.latitude}, ${location.longitude}")

        // A fix is rejected when both coordinates truncate to 0: (0.4, -0.7) is rejected and the
        // loader stays, while (0.4, 10.2) is accepted.
        if (location.latitude.toInt() == 0 && location.longitude.toInt() == 0) {
            Log.d("BaseActivity", "Invalid location: $location")
        } else if (isLoaderActive()) {
            hideLoader()
        }
    }

    private fun openCloseMenu() {
        val menu = binding.qmlMenu

        val parent = menu.parent as ViewGroup
        val fadeTransition = Fade().apply {
            duration = 700
        }

        // The fade on the parent animates the menu's visibility change over 700 ms, the same time
        // as the button rotation.
        TransitionManager.beginDelayedTransition(parent, fadeTransition)

        if (menu.visibility == View.INVISIBLE) {
            menu.visibility = View.VISIBLE
            // The button turns 0° to 135° around its center when the menu opens and back when it
            // closes; the pivot is set from the button's current size.
            ObjectAnimator.ofFloat(binding.fabMenu, View.ROTATION, 0f, 135f).apply {
                val pvX: Float = (binding.fabMenu.width / 2).toFloat()
                val pvY: Float = (binding.fabMenu.height / 2).toFloat()
                binding.fabMenu.pivotX = pvX
                binding.fabMenu.pivotY = pvY
                duration = 700
                start()
            }
        } else {
            menu.visibility = View.INVISIBLE
            ObjectAnimator.ofFloat(binding.fabMenu, View.ROTATION, 135f, 0f).apply {
                val pvX: Float = (binding.fabMenu.width / 2).toFloat()
                val pvY: Float = (binding.fabMenu.height / 2).toFloat()
                binding.fabMenu.pivotX = pvX
                binding.fabMenu.pivotY = pvY
                duration = 700
                start()
            }
        }
    }

    private fun getUserStatus(status: String?): String {
        // onResume treats both "INIT" and "IN_PROCESS" as started, but only "INIT" has its own
        // label here; "IN_PROCESS", null and any other status fall to "En proceso".
        return if (status == "END") "No iniciada"
        else if (status == "INIT") "Iniciada"
        else "En proceso"
    }

    override fun onResume() {
        super.onResume()

        // A route already under way (for example when coming back from a point screen) is marked
        // started and its points are listed; before that the list is filled only after the start
        // dialog is accepted.
        if (SessionDataSource.selectedRoute.status == "IN_PROCESS" ||
            SessionDataSource.selectedRoute.status == "INIT"
        ) {
            started = true

            // requireNoNulls throws if any entry in detail is null; the same holds wherever it is
            // used below.
            showPoints(SessionDataSource.selectedRoute.detail.requireNoNulls())
            binding.stcStartRoute.visibility = View.GONE
        } else {
            binding.stcStartRoute.visibility = View.VISIBLE
        }

        // Recomputed on every resume because check-ins made on the point screen change what is
        // allowed.
        updateReasons()

        SessionDataSource.selectedRoute.let { route ->
            binding.tvPoints.text =
                "Puntos de inspección completados: " + getTotalCheckIn() + " de " + route.totalPoints
        }
    }

    /**
     * Counts points whose status is "CHECK_IN"; for example, statuses CHECK_IN, another status,
     * CHECK_IN give 2.
     */
    private fun getTotalCheckIn(): Int {
        var count = 0
        for (point in SessionDataSource.selectedRoute.detail.requireNoNulls()) {
            if (point.status == "CHECK_IN") {
                count++
            }
        }

        return count
    }

    private fun showPoints(points: Array<InspectionPoint>) {
        binding.rvRoutePoints.setUpWith(RoutePointsAdapter(points.toList()))
    }

    override fun onSlideStart() {
        // Only the end slider is reset here; before the route starts canChangeStatus always
        // returns true, so the start slider is never stopped.
        if (!canChangeStatus()) {
            binding.stcEndRoute.reset()
            Toast.makeText(
                this,
                "Verifique toda la información antes de continuar.",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * After the start, WITHOUT_RESTRICTIONS and REASONS always allow ending. FORCE_POINTS allows
     * it when the check-in count reaches percetMin: with percetMin 3, two check-ins block and
     * three allow. Any other finalizeType blocks.
     */
    private fun canChangeStatus(): Boolean {
        if (!started) {
            return true
        }

        if (SessionDataSource.selectedRoute.finalizeType == "WITHOUT_RESTRICTIONS") {
            return true
        } else if (SessionDataSource.selectedRoute.finalizeType == "FORCE_POINTS" &&
            getTotalCheckIn() >= SessionDataSource.selectedRoute.percetMin
        ) {
            return true
        } else if (SessionDataSource.selectedRoute.finalizeType == "REASONS") {
            return true
        }

        return false
    }

    override fun onSlideMove(percent: Float) {
    }

    override fun onSlideCancel() {
    }

    override fun onSlideDone() {
        // The loader is hidden by the observer or by the cancel buttons of the reason and
        // confirmation dialogs.
        showLoader("Confirmando, espere por favor ...")
        updateRouteState()
    }

    private fun updateReasons() {
        // The finish section is shown only once the route has started and ending is allowed.
        if (canChangeStatus() && started) {
            binding.lFinish.visibility = View.VISIBLE
        } else {
            binding.lFinish.visibility = View.GONE
        }
    }

    /**
     * Once started, REASONS and WITHOUT_RESTRICTIONS may open a dialog first, while any other type
     * ends at once. FORCE_POINTS was already checked when the slide began. Before the start, the
     * route is started for the selected client.
     */
    private fun updateRouteState() {
        if (started) {
            if (SessionDataSource.selectedRoute.finalizeType == "REASONS") {
                // A reason is needed only while points remain: with 5 points and 5 check-ins the
                // route ends with an empty reason.
                if (getTotalCheckIn() >= SessionDataSource.selectedRoute.detail.size) {
                    viewModel.endRoute("")
                } else {
                    showReasonSelection()
                }
            } else if (SessionDataSource.selectedRoute.finalizeType == "WITHOUT_RESTRICTIONS") {
                confirmEnd()
            } else {
                viewModel.endRoute("")
            }
        } else {
            viewModel.startRoute(SessionDataSource.selectedClient)
        }
    }

    private fun showReasonSelection() {
        val builderSingle = AlertDialog.Builder(this)
        builderSingle.setIcon(com.obteza.android.trackvigilante.common.R.drawable.logo_icon)
        builderSingle.setTitle("Selecciona un motivo:")
        builderSingle.setCancelable(false)

        // Picking an item only stores its index; endRoute runs when "Aceptar" is pressed.
        builderSingle.setSingleChoiceItems(
            SessionDataSource.selectedRoute.reasons, selectedReason
        ) { dialog, which ->
            Log.d("BaseActivity", "Clicked at $which")
            selectedReason = which
        }

        builderSingle.setPositiveButton(
            "Aceptar"
        ) { dialog, which ->
            val strName = SessionDataSource.selectedRoute.reasons[selectedReason]!!
            viewModel.endRoute(strName)
        }

        builderSingle.setNegativeButton(
            "Cancelar"
        ) { dialog, which ->
            dialog.dismiss()
            hideLoader()
            binding.stcEndRoute.reset()
        }
        builderSingle.show()
    }

    /**
     * Removes "route_client" in every case. When deleteFiles is true, for each point it reads the
     * key "route<routeId>_point<pointId>", deletes the image and video files it names and then
     * removes the key. Last, it clears the saved route and client in the session.
     */
    private fun deleteLocalData(deleteFiles: Boolean) {
        val sharedPrefs = getSharedPreferences("routes", Context.MODE_PRIVATE)
        sharedPrefs.edit().remove("route_client").apply()

        if (deleteFiles) {
            SessionDataSource.selectedRoute.detail.requireNoNulls().forEach { point ->
                val routePoint =
                    "route" + SessionDataSource.selectedRoute.id + "_point" + point.id
                // Stored as "comment|imagePath|videoPath"
                val savedData: String = sharedPrefs.getString(routePoint, "||")!!
                val data = savedData.split("|")

                val comment = data[0]
                Log.d(
                    "BaseActivity",
                    "Comment for $routePoint is: $comment"
                )

                Log.d("BaseActivity", "deleting files")
                val imagePath = data[1]
                val videoPath = data[2]

                if (imagePath.isNotEmpty()) {
                    safeDelete(File(imagePath))
                }

                if (videoPath.isNotEmpty()) {
                    safeDelete(File(videoPath))
                }

                sharedPrefs
                    .edit()
                    .remove(routePoint)
                    .apply()
            }
        }

        SessionDataSource.savedRoute = null
        SessionDataSource.savedClient = null
    }

    private fun safeDelete(file: File) {
        try {
            // Any exception, such as a SecurityException, is only logged, so one file that cannot
            // be deleted does not stop the loop over the other points.
            file.delete()
        } catch (e: Exception) {
            Log.wtf(
                "BaseActivity",
                "Could not delete file: ${file.path}, cause: ",
                e
            )
        }
    }

    @Synchronized
    private fun showEndResult() {
        val builder = AlertDialog.Builder(this)
        // The dialog cannot be dismissed; "Aceptar" is the only way out and it closes the screen.
        builder.setCancelable(false)
        builder.setTitle("Ruta completada")
        builder.setMessage(
            "Ha completado la ruta " + SessionDataSource.selectedRoute.name +
                    " para el cliente " + SessionDataSource.selectedClient + " exitosamente."
        )

        builder.setPositiveButton("Aceptar") { _, _ ->
            finish()
        }

        builder.create().show()
    }

    private fun showStartResult() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("Ruta iniciada")
        builder.setMessage(
            "Ha iniciado la ruta " + SessionDataSource.selectedRoute.name +
                    " para el cliente " + SessionDataSource.selectedClient + " correctamente."
        )

        builder.setPositiveButton("Aceptar") { _, _ ->
            updateReasons()
            showPoints(SessionDataSource.selectedRoute.detail.requireNoNulls())
        }

        builder.create().show()
    }

    override fun onBackPressed() {
        // While started, back never leaves the screen directly: FORCE_POINTS only shows a toast,
        // REASONS follows the same rule as updateRouteState, and any other type asks for
        // confirmation.
        if (started) {
            if (SessionDataSource.selectedRoute.finalizeType == "FORCE_POINTS") {
                Toast.makeText(
                    this, "Debe finalizar la ruta antes de salir.",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (SessionDataSource.selectedRoute.finalizeType == "REASONS") {
                if (getTotalCheckIn() >= SessionDataSource.selectedRoute.detail.size) {
                    viewModel.endRoute("")
                } else {
                    showReasonSelection()
                }
            } else {
                confirmEnd()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun confirmEnd() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("Alerta")
        builder.setMessage("¿Está seguro de querer finalizar la ruta?")
        // "Aceptar" sits on the negative button and ends the route; "Quedarse" on the positive
        // button keeps the route open and resets the slider.
        builder.setNegativeButton(
            "Aceptar"
        ) { dialog, which ->
            viewModel.endRoute("")
        }
        builder.setPositiveButton(
            "Quedarse"
        ) { dialog, which ->
            Log.d("BaseActivity", "onBackPressed ignored!")
            hideLoader()
            binding.stcEndRoute.reset()
        }

        builder.create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
