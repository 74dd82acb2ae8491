/*
 * Shows a CameraX preview and saves one still photo to a file Uri given by the caller, then asks
 * the hosting VideoCaptureActivity to show its preview screen. The lens chosen in newInstance also
 * sets the mode. On the front lens the shutter is hidden and frames go to
 * CameraViewModel.detectObjects, whose faceState drives on-screen instructions and a countdown
 * that takes the picture without a tap. On the back lens the user taps the shutter. Camera setup
 * waits for the preview to be laid out and for the provider future, so imageCapture stays null
 * until both are done.
 */
package com.obteza.android.trackvigilante.common.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.display.DisplayManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obteza.android.trackvigilante.common.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Must be built through newInstance or restored from saved state, since fileUri is lateinit and
 * has no default.
 */
class ImageCaptureFragment : Fragment() {

    /**
     * Single background thread for frame analysis, so frames are handled one after another; with
     * the keep-only-latest strategy, frames that arrive while one is busy are dropped.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Countdown currently running while a face is held in place; null when none runs.
     */
    private var timer: CountDownTimer? = null

    private lateinit var viewModel: CameraViewModel
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var preview: Preview
    private lateinit var outputDirectory: File
    private lateinit var tvCamTitle: TextView
    private lateinit var ivCamShutter: ImageView
    private var tvSelfieTitle: TextView? = null
    private var tvInstruction: TextView? = null
    private var tvCount: TextView? = null

    /**
     * Destination of the photo; it must be a file scheme Uri because toFile is called on it when
     * saving state and when taking the picture, and toFile throws for other schemes.
     */
    private lateinit var fileUri: Uri

    /**
     * Id of the display showing the preview, read once the preview is laid out; until then it
     * stays 0 and the listener compares against that.
     */
    private var displayId: Int = 0
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * True only when the front lens is used; it decides whether analysis runs, which views are
     * shown and whether viewModel is initialised at all.
     */
    private var faceValidation: Boolean = false
    private var imageCapture: ImageCapture? = null
    private var outputOptions: FileOutputOptions? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var rotation: Int = 0


    /**
     * Created on first use, which happens only on the face validation path.
     */
    private val faceGraphicOverlay: FaceGraphicOverlay by lazy {
        FaceGraphicOverlay()
    }
    /**
     * Looked up from the context on every access, so the fragment must be attached when it is
     * read.
     */
    private val displayManager: DisplayManager
        get() = requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        // Only the preview's own display matters; on a rotation the capture use case gets the new
        // rotation, so saved photos come out upright without rebinding the camera.
        override fun onDisplayChanged(displayId: Int) {
            view?.let { view ->
                if (displayId == this@ImageCaptureFragment.displayId) {
                    Log.d(TAG, "Rotation changed: ${view.display?.rotation}")
                    val display = view.display
                    if (imageCapture != null && display != null) {
                        imageCapture?.targetRotation = display.rotation
                    }
                }
            }
        }
    }

    /**
     * The Uri is stored as a File because File is Serializable; onCreateView turns it back into a
     * file Uri.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(
            KEY_FILE_URI,
            fileUri.toFile()
        )
        outState.putInt(KEY_LENS_FACING, lensFacing)
        outState.putBoolean(KEY_FACE_VALIDATION, faceValidation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // After recreation the framework builds this fragment with its empty constructor, so
        // fileUri, lensFacing and faceValidation come back from the saved state. fileUri must be
        // set before takePicture or onSaveInstanceState use it.
        savedInstanceState?.let {
            // getSerializable returns null if the key is missing, and the cast then throws, so
            // this bundle is expected to come from onSaveInstanceState.
            fileUri = Uri.fromFile(it.getSerializable(KEY_FILE_URI) as File)
            lensFacing = it.getInt(KEY_LENS_FACING, lensFacing)
            faceValidation = it.getBoolean(KEY_FACE_VALIDATION, faceValidation)
        }

        return inflater.inflate(R.layout.fragment_image_capture, container, false)
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here and shut down in onDestroyView, so each view of the fragment gets its own
        // analysis thread.
        cameraExecutor = Executors.newSingleThreadExecutor()
        displayManager.registerDisplayListener(displayListener, null)
        outputDirectory = requireContext().filesDir


        val previewView: PreviewView = view.findViewById(R.id.previewView)

        // Posting delays setup until the view is attached and has a display, which the display id,
        // real metrics and rotation below all need.
        previewView.post {
            displayId = previewView.display.displayId

            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

            preview = Preview.Builder().build()


            // The listener runs on the main executor, so the use cases are built and bound on the
            // main thread.
            cameraProviderFuture.addListener({
                this.cameraProvider = cameraProviderFuture.get()
                // If the device has no camera with this lens, binding fails and control lands in
                // the catch below.
                val cameraSelector = CameraSelector.Builder().requireLensFacing(this.lensFacing)
                    .build()

                try {

                    preview.setSurfaceProvider(previewView.surfaceProvider)

                    // The full real screen size, system bars included, picks the closest supported
                    // ratio for both capture and analysis.
                    val metrics = DisplayMetrics().also {
                        previewView.display.getRealMetrics(it)
                    }
                    Log.d(TAG, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")
                    val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)
                    Log.d(TAG, "Preview aspect ratio: $screenAspectRatio")

                    rotation = previewView.display.rotation

                    imageCapture = ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetAspectRatio(screenAspectRatio)
                        .setTargetRotation(rotation)
                        .build()

                    // Analysis is built only in face validation mode because its analyzer calls
                    // viewModel, which is initialised only in that mode.
                    if (faceValidation) {
                        imageAnalyzer = ImageAnalysis.Builder()
                            .setTargetAspectRatio(screenAspectRatio)
                            .setTargetRotation(previewView.display.rotation)
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()

                        // Runs on cameraExecutor, not the main thread; each frame goes to the view
                        // model, which publishes the resulting faceState.
                        imageAnalyzer?.setAnalyzer(cameraExecutor) { image ->
                            viewModel.detectObjects(image)
                        }
                    }

                    // Clears any use cases bound earlier, for example by a previous view of this
                    // fragment, before binding the new set.
                    cameraProvider.unbindAll()

                    if (faceValidation) {
                        cameraProvider.bindToLifecycle(
                            this,
                            cameraSelector,
                            *listOfNotNull(
                                preview,
                                imageCapture,
                                imageAnalyzer
                            ).toTypedArray()
                        )
                    } else {
                        cameraProvider.bindToLifecycle(
                            this,
                            cameraSelector,
                            *listOfNotNull(
                                preview,
                                imageCapture
                            ).toTypedArray()
                        )
                    }
                } catch (e: Exception) {
                    // A setup failure is reported to the user only by a toast; the camera is then
                    // not bound to this fragment.
                    e.printStackTrace()
                    context?.let {
                        Toast.makeText(it, "No se pudo iniciar la cámara", Toast.LENGTH_LONG).show()
                    }
                }

            }, ContextCompat.getMainExecutor(requireContext()))
        }


        tvCamTitle = view.findViewById(R.id.tv_cam_title)
        // In manual mode a tap on the shutter is the only trigger for takePicture.
        ivCamShutter = view.findViewById<ImageView>(R.id.iv_cam_shutter).apply {
            setOnClickListener { takePicture() }
        }

        tvSelfieTitle = view.findViewById(R.id.tv_selfie_title)
        tvInstruction = view.findViewById(R.id.tv_instruction)
        tvCount = view.findViewById(R.id.tv_count)

        // Face validation mode hides the manual title and shutter, adds the face graphic to the
        // overlay and lets faceState drive the instruction text and countdown; the other branch
        // hides the selfie title, instruction and count.
        if (faceValidation) {
            tvCamTitle.visibility = View.GONE
            ivCamShutter.visibility = View.GONE
            val overlay: OverlayView = view.findViewById(R.id.overlay)
            overlay.add(faceGraphicOverlay)

            viewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
            viewModel.faceState.observe(viewLifecycleOwner) { state ->
                Log.d(TAG, state?.name)

                // Any state other than FACE_DETECTED, null included, stops the countdown, so the
                // picture is taken only if no other state arrives before the timer ends.
                if (state != FaceState.FACE_DETECTED) {
                    cancelTimer()
                }

                when (state) {
                    FaceState.FACE_DETECTED -> initTimer()
                    FaceState.UNDETECTED_FACE -> tvInstruction?.text = "Rostro no detectado"
                    FaceState.EYES_CLOSED -> tvInstruction?.text = "Abre los ojos"
                    FaceState.BAD_ALIGNMENT -> tvInstruction?.text = "Mira de frente a la cámara"
                    FaceState.NOT_ALIGNED_X -> tvInstruction?.text = "Centra tu rostro"
                    FaceState.NOT_ALIGNED_Y -> tvInstruction?.text = "Alinea tu rostro al óvalo"
                    FaceState.TOO_CLOSE -> tvInstruction?.text = "¡Muy cerca!"
                    FaceState.TOO_FAR -> tvInstruction?.text = "¡Muy lejos!"
                    else -> {}
                }
            }
        } else {
            tvSelfieTitle?.visibility = View.GONE
            tvInstruction?.visibility = View.GONE
            tvCount?.visibility = View.GONE
        }
    }

    /**
     * Stops the countdown, then clears and hides the count; with no timer running it only resets
     * the count view.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timer = null
        tvCount?.visibility = View.GONE
        tvCount?.text = ""
    }

    private fun initTimer() {

        tvInstruction?.text = "No te muevas"
        tvCount?.visibility = View.VISIBLE
        // 1300 ms in total with 400 ms steps: ticks come at about 1300, 900 and 500 ms left, which
        // show 3, 2 and 1 after integer division by 400; the last stretch ends in onFinish.
        timer = object : CountDownTimer(1300, 400) {
            override fun onTick(millisUntilFinished: Long) {
                tvCount?.text = (millisUntilFinished / 400).toInt().toString()
            }

            // The end of the countdown takes the picture through the same path as a shutter tap.
            override fun onFinish() {
                tvCount?.visibility = View.GONE
                tvCount?.text = ""
                takePicture()
            }
        }.apply {
            start()
        }


    }

    /**
     * Returns whichever of 4:3 or 16:9 is closer to the long side divided by the short side.
     * Example: 1080 x 2340 gives about 2.17, which is 0.83 from 4:3 and 0.39 from 16:9, so 16:9;
     * 1200 x 1600 gives 1.33, so 4:3. A tie picks 4:3.
     */
    private fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    private fun createFile(baseFolder: File, format: String, extension: String) =
        File(
            baseFolder, SimpleDateFormat(format, Locale.US)
                .format(System.currentTimeMillis()) + extension
        )


    private fun takePicture() {
        // Returns at once if the fragment is no longer attached, since every step below needs the
        // context.
        if (context == null) return

        // The photo is written to the caller's Uri, replacing whatever file is already there.
        val photoFile = fileUri.toFile()
        if (requireContext().cacheDir.exists()) {
            requireContext().cacheDir.mkdirs()
        }

        // Front camera images are marked as mirrored so the saved photo matches the mirrored
        // preview.
        val metadata = ImageCapture.Metadata().apply {
            isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        }
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(photoFile)
            .setMetadata(metadata)
            .build()
        // imageCapture is set only once the camera provider listener has run; a call before
        // that is ignored.
        val capture = imageCapture ?: return
        // Callbacks run on the main executor, so they can touch the activity and views directly.
        capture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // The hosting activity must be a VideoCaptureActivity or this cast throws; a
                    // failed capture only logs, and the fragment stays on screen.
                    val activity = requireActivity() as VideoCaptureActivity
                    activity.showPreviewFragment()
                }
            })

        // Display flash animation to indicate that photo was captured
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.foreground is available from API 23; 100 ms after the request the view turns
            // white for 50 ms, whether or not the save succeeds.
            view?.let { container ->
                container.postDelayed({
                    container.foreground = ColorDrawable(Color.WHITE)
                    container.postDelayed(
                        { container.foreground = null }, ANIMATION_FAST_MILLIS
                    )
                }, ANIMATION_SLOW_MILLIS)
            }
        }
        // The shutter sound plays on every call, even if the capture later fails; each player is
        // released when its sound ends.
        val mp = MediaPlayer.create(requireContext(), R.raw.cam_start)
        mp.setOnCompletionListener { it.release() }
        mp.start()
    }

    private fun verify() {
        viewModel.verifyFace(fileUri.toFile()).observe(this) {
            if (it.isSuccess) {
                val activity = requireActivity() as VideoCaptureActivity
                activity.showPreviewFragment()
            } else {
                Toast.makeText(
                    requireContext(),
                    "Rostro no identificado, intente de nuevo.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Pairs with the registration in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        displayManager.unregisterDisplayListener(displayListener)
    }

    /**
     * Ends the analysis thread created in onViewCreated; tasks already submitted still run, and
     * new ones are rejected.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraExecutor.shutdown()
    }

    companion object {
        private const val TAG = "ImageCaptureFragment"
        private const val KEY_FILE_URI = "fileUri"
        private const val KEY_LENS_FACING = "lensFacing"
        private const val KEY_FACE_VALIDATION = "faceValidation"
        private const val FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val PHOTO_EXTENSION = ".jpg"
        /**
         * Reference ratios that aspectRatio measures the screen against.
         */
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        /**
         * Flash timing used in takePicture: a 100 ms delay, then 50 ms of white.
         */
        private const val ANIMATION_FAST_MILLIS = 50L
        private const val ANIMATION_SLOW_MILLIS = 100L

        /**
         * Example: passing LENS_FACING_BACK gives the front lens with face validation on, and
         * passing LENS_FACING_FRONT gives the back lens with it off. Any other value also gives
         * the front lens. These fields are set directly rather than as arguments, so after
         * recreation they return only through onSaveInstanceState.
         */
        fun newInstance(lensFacing: Int, fileUri: Uri): Fragment {
            return ImageCaptureFragment().apply {
                // The opposite lens of the requested one is used; face validation runs on the front lens
                this.lensFacing =
                    if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
                this.fileUri = fileUri
                this.faceValidation = this.lensFacing == CameraSelector.LENS_FACING_FRONT

            }
        }
    }

}
