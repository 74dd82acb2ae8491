/*
 * Hosts the capture flow, choosing image or video mode from the intent action and swapping
 * fragments in one container: capture first, then preview, with retake returning to capture. The
 * output URI from EXTRA_OUTPUT is passed to every fragment and must be present. Back presses go
 * through a confirmation dialog.
 */
package com.obteza.android.trackvigilante.common.camera

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.obteza.android.trackvigilante.common.R

class VideoCaptureActivity : AppCompatActivity() {
    private var duration = 0
    private var lensFacing = 0
    private var fileUri: Uri? = null

    private lateinit var action: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_capture)

        // Hide the toolbar
        supportActionBar?.hide()
        // Any action other than imageCapture, including none, selects video mode.
        action = intent.action ?: "videoCapture"
        if (action == "imageCapture") {
            // Defaults to 0, which also leaves the orientation sensor-driven while capturing.
            lensFacing = intent.getIntExtra("LENS_FACING_FRONT", 0)
            fileUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
        } else {
            // Read the requested video duration
            duration = intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
            fileUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
        }

        // On recreation the fragment manager restores the current fragment, so one is added only
        // on first creation.
        if (savedInstanceState == null) {
            if (action == "imageCapture") {
                showImageCaptureFragment()
            } else {
                showVideoRecordingFragment()
            }
        }
    }

    /**
     * Called at start and by ImagePreviewFragment to retake; replace discards the current preview.
     */
    fun showImageCaptureFragment() {
        if (lensFacing == 0) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ImageCaptureFragment.newInstance(lensFacing, fileUri!!))
            .commit()
    }

    fun showVideoRecordingFragment() {
        // Display the video recording fragment
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, VideoCaptureFragment.newInstance(duration, fileUri!!))
            .commit()
    }

    fun showPreviewFragment() {
        // Display the image or video preview fragment
        if (action == "imageCapture") {
            // Image preview is locked to portrait, overriding any sensor orientation set for
            // capture.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, ImagePreviewFragment.newInstance(fileUri!!))
                .commit()
        } else {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, VideoPreviewFragment.newInstance(fileUri!!))
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Ask the user to confirm before cancelling the capture
        val media = if(action == "imageCapture") "imagen" else "video"
        // With cancelable off, the dialog cannot be dismissed by tapping outside or pressing back,
        // so the user must pick a button.
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("Alerta")
        builder.setMessage("¿Desea cancelar la captura de $media?")
        // Only this button runs the default back handling, which closes the activity; the other
        // button just logs.
        builder.setNegativeButton("Salir") { _, _ ->
            super.onBackPressed()
        }

        builder.setPositiveButton("Quedarse") { _, _ ->
            Log.d("TAG", "onBackPressed ignored!")
        }

        val dialog = builder.create()
        dialog.show()
    }
}
