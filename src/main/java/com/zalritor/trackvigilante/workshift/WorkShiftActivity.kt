/*
 * Lets a user photograph themselves to clock in or out of a work shift. The flow is driven by an
 * integer state on the view model, which handle() redraws on every change. onCreate reads the
 * shift type, restores the session token and user name from preferences, starts a one-second clock
 * and chooses the photo file. A successful capture sets state 1. The continue button then calls
 * uploadShift until state 4 is reached, after which it navigates onward.
 */
package com.zalritor.trackvigilante.workshift

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zalritor.trackvigilante.Principal
import com.zalritor.trackvigilante.R
import com.zalritor.trackvigilante.databinding.ActivityWorkShiftBinding
import com.zalritor.trackvigilante.login.ui.login.LoginActivity
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.common.camera.VideoCaptureActivity
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WorkShiftActivity : BaseActivity() {

    private lateinit var binding: ActivityWorkShiftBinding
    /**
     * 0 means start of shift, and every title and image getter treats any other value as end of
     * shift. onBackPressed and the preference clearing in state 4 test for exactly 1.
     */
    private var shiftType: Int = 0

    /**
     * Opened lazily because preferences need a context, which the activity lacks at construction.
     * First use is in onCreate.
     */
    private val prefs by lazy { getSharedPreferences("Usuario", MODE_PRIVATE) }

    private val viewModel: WorkShiftViewModel by viewModels()

    private var userName = "???"

    /**
     * Runs clockTick on the main thread. Its pending callbacks are cleared in onDestroy.
     */
    private val clockHandler = Handler(Looper.getMainLooper())

    companion object {
        // Formats the current time as two lines, "Día:" with locale day and month names, then
        // "Hora:" as 24-hour HH:mm:ss.
        val DATE: DateFormat =
            SimpleDateFormat("'Día:' EEEE, MMMM d \n'Hora:' HH:mm:ss", Locale.getDefault())
    }

    /**
     * Registered as a field so registration happens before the activity starts, as the Activity
     * Result API requires. A non-OK result only shows a toast and leaves the state unchanged.
     */
    private val photoCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK)
            viewModel.state.value = 1
        else
            Toast.makeText(this, "Captura de imagen cancelada.", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra defaults to 0, so the screen acts as start of shift.
        shiftType = intent.getIntExtra("shiftType", 0)

        binding = ActivityWorkShiftBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // The token goes into SessionDataSource before any upload can run. It is null if no token
        // was saved.
        SessionDataSource.accessToken = prefs.getString("token_acceso", null)
        userName = prefs.getString("usuario_nombre", "???")!!

        // Starts a loop that reschedules itself every second.
        clockTick()

        binding.btnTakePicture.setOnClickListener {
            // photoFile is assigned further down in onCreate, and a click can only arrive after
            // onCreate returns, so it is set by then.
            val fileProvider = Uri.fromFile(viewModel.photoFile)
            val takePhotoIntent = Intent(this, VideoCaptureActivity::class.java)
            takePhotoIntent.action = "imageCapture"
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
            takePhotoIntent.putExtra("LENS_FACING_FRONT", 1)
            photoCaptureLauncher.launch(takePhotoIntent)
        }

        binding.btnContinue.setOnClickListener {
            // Every state except 4 triggers an upload. At 4, a start shift goes to Principal and
            // an end shift goes to LoginActivity.
            if (viewModel.state.value != 4)
                viewModel.uploadShift(shiftType)
            else {
                val intent = Intent(this, if (shiftType == 0) Principal::class.java else LoginActivity::class.java)
                startActivity(intent)
            }
        }

        // Restores the same path the camera was told to write to, so a recreated activity still
        // finds the captured photo. Otherwise a new timestamped name is created in internal
        // storage.
        if (savedInstanceState != null)
            viewModel.photoFile = savedInstanceState.getSerializable("photoFile") as File
        else {
            val photoDirectory = filesDir
            viewModel.photoFile = File(photoDirectory, "work_shift_${System.currentTimeMillis()}.jpeg")
        }

        binding.tvShiftUsername.text = "Usuario: $userName"
        binding.tvShiftTitle.text = getShiftTypeTitle()
        binding.tvShiftInstructions.text = getShiftInstructions()

        // Each state change, including the current value at registration if one is set, is
        // rendered by handle.
        viewModel.state.observe(this) {
            handle(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("photoFile", viewModel.photoFile)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        clockHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // States: 0 initial, 1 photo taken, 2 uploading, 3 error, 4 complete
    private fun handle(state: Int) {
        // Values outside 0 to 4 change nothing.
        when (state) {
            0 -> {
                binding.tvShiftUsername.text = "Usuario: $userName"
                binding.tvShiftTitle.text = getShiftTypeTitle()
                binding.btnContinue.visibility = View.INVISIBLE
                binding.tvShiftInstructions.text = getShiftInstructions()
                binding.ivShiftHelp.setImageResource(getShiftImage())
            }
            1 -> {
                // Clearing first makes the ImageView reload. A retake reuses the same URI, and
                // setting an identical URI is ignored.
                binding.ivShiftHelp.setImageURI(null)
                binding.ivShiftHelp.setImageURI(Uri.fromFile(viewModel.photoFile))
                binding.btnTakePicture.text = "Cambiar"
                binding.btnContinue.visibility = View.VISIBLE
                binding.btnContinue.text = getShiftActionText()
            }
            2 -> {
                showLoader("Espere por favor ...")
                binding.tvShiftTime.visibility = View.GONE
                binding.tvShiftUsername.visibility = View.GONE
                binding.tvShiftInstructions.text = getShiftActionTitle()
                binding.ivShiftHelp.setImageResource(getShiftImage())
                binding.btnContinue.visibility = View.GONE
                binding.btnTakePicture.visibility = View.GONE
            }
            3 -> {
                alertRetryOrClose()
            }
            4 -> {
                // Ending a shift clears every key in these preferences, including the token and
                // user name. This matches the navigation to LoginActivity on continue.
                if (shiftType == 1)
                    prefs.edit()
                        .clear()
                        .apply()
                hideLoader()
                binding.tvShiftTitle.text = getShiftComplete()
                binding.tvShiftInstructions.visibility = View.INVISIBLE
                binding.ivShiftHelp.setImageResource(getShiftCompleteImage())
                binding.btnContinue.text = "Continuar"
                binding.btnContinue.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // For a start shift, back is swallowed until the shift is complete.
        if (shiftType == 1 || viewModel.state.value == 4)
            super.onBackPressed()
    }

    /**
     * The dialog cannot be dismissed without a choice. Cerrar finishes the activity, while Aceptar
     * retries with the same shift type and sends the state through the upload again.
     */
    private fun alertRetryOrClose() {
        hideLoader()

        AlertDialog.Builder(this).apply {
            setCancelable(false)
            setTitle("Error de turno")
            setMessage("No fué posible actualizar el turno del usuario, verifique la configuración e intente de nuevo.")
            setNegativeButton("Cerrar") { _,_ ->
                finish()
            }
            setPositiveButton("Aceptar") { _,_ ->
                viewModel.uploadShift(shiftType)
            }
        }.create().show()
    }

    private fun clockTick() {
        binding.tvShiftTime.text = formatToday()

        // Each tick posts the next one 1000 ms later, so the displayed seconds update roughly once
        // per second.
        clockHandler.postDelayed({ clockTick() }, 1000)
    }

    private fun formatToday(): String {
        return DATE.format(Date())
    }

    private fun getShiftTypeTitle(): String {
        return if (shiftType == 0)
            "Inicio de turno"
        else
            "Fin de turno"
    }

    private fun getShiftInstructions(): String {
        return if (shiftType == 0)
            getString(R.string.debes_comenzar)
        else
            getString(R.string.foto_salida)
    }

    private fun getShiftActionTitle(): String {
        return if (shiftType == 0)
            "Checando entrada ..."
        else
            "Checando salida ..."
    }

    private fun getShiftActionText(): String {
        return if (shiftType == 0)
            "Checar"
        else
            "Finalizar"
    }

    private fun getShiftComplete(): String {
        return if (shiftType == 0)
            "¡Bienvenido $userName!"
        else
            "¡Haz terminado tu jornada laboral!"
    }

    private fun getShiftImage(): Int {
        return if (shiftType == 0)
            // Also used for state 2, so the help image returns while the upload runs.
            R.drawable.check_horario
        else
            R.drawable.checar_salida
    }

    private fun getShiftCompleteImage(): Int {
        return if (shiftType == 0)
            // The completion image for an end shift is the home drawable.
            R.drawable.check_turno
        else
            R.drawable.home
    }
}
