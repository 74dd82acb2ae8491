/*
 * Records video from the back camera into the file named by a Uri, with a countdown that caps its
 * length. onCreateView binds the camera provider with a preview only. Tapping record unbinds it
 * and binds it again with preview and a VideoCapture built at the quality picked in the toggle
 * group, then starts a recording whose Start event launches the countdown. The record button,
 * pause button and countdown share recording, isRecording, isPaused and millisUntilFinished, and
 * the timer's finish calls stopRecording just as a second tap does. A Finalize event without error
 * asks the hosting VideoCaptureActivity to show its preview fragment.
 */
package com.obteza.android.trackvigilante.common.camera

import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButtonToggleGroup
import com.obteza.android.trackvigilante.common.R

import kotlin.math.roundToInt

class VideoCaptureFragment : Fragment() {

    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var preview: Preview
    private lateinit var videoCapture: VideoCapture<Recorder>
    private lateinit var ivCamRecord: ImageView
    private lateinit var ivCamPause: ImageView
    private lateinit var tvCamTimer: TextView
    private lateinit var tvCamTitle: TextView
    private lateinit var toggleGroup: MaterialButtonToggleGroup
    private lateinit var outputOptions: FileOutputOptions
    private var recording: Recording? = null
    private var isRecording = false

    /**
     * Remaining time budget in milliseconds, overwritten on every tick so that resuming after a
     * pause continues from the time left rather than from the full duration.
     */
    private var millisUntilFinished : Long = 0
    private var duration : Int = 0
    private var videoQuality = Quality.SD
    private var fileUri : Uri? = null
    private var isPaused : Boolean = false
    private var countDownTimer : CountDownTimer? = null


    companion object {
        fun newInstance(duration : Int, fileUri : Uri): Fragment {
            val fragment = VideoCaptureFragment()
            // Seconds become milliseconds through a Long multiplication, so a duration of 30 gives
            // 30000L.
            fragment.millisUntilFinished = duration * 1000L
            fragment.duration = duration
            fragment.fileUri = fileUri
            return fragment
        }
    }

    /**
     * These keys must match the ones read back in onCreateView, or a recreated fragment loses its
     * target file and remaining time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("fileUri", fileUri)
        outState.putInt("duration", duration)
        outState.putLong("millisUntilFinished", millisUntilFinished)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fragment recreated by the framework (rotation) gets its target and time budget back
        // from the saved state, as newInstance set them.
        savedInstanceState?.let {
            fileUri = it.getParcelable("fileUri")
            duration = it.getInt("duration")
            millisUntilFinished = it.getLong("millisUntilFinished")
        }
        val view = inflater.inflate(R.layout.fragment_video_capture, container, false)

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // get() waits on the calling thread until the provider is ready, so by the time the
        // listener below runs on the main executor the provider is already set.
        cameraProvider = cameraProviderFuture.get()
        preview = Preview.Builder().build()

        // Bind preview to lifecycle and setup preview view
        cameraProviderFuture.addListener({
            try {
                // Clears any use cases left from an earlier binding before binding the preview on
                // its own.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview)
                val previewView = view.findViewById<PreviewView>(R.id.previewView)
                preview.setSurfaceProvider(previewView.surfaceProvider)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(requireContext()))

        // Setup record button behaviour
        ivCamRecord = view.findViewById(R.id.iv_cam_record)
        ivCamRecord.setOnClickListener {
            // The button is disabled for one second and re-enabled through a main-looper handler,
            // so a double tap cannot start and stop in the same instant.
            ivCamRecord.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                ivCamRecord.isEnabled = true
            }, 1000)
            startStopRecording()
        }

        // Set pause button behaviour
        ivCamPause = view.findViewById(R.id.iv_cam_pause)
        ivCamPause.setOnClickListener {
            ivCamPause.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({
                ivCamPause.isEnabled = true
            }, 1000)
            pauseResumeRecording()
        }

        // Initialise timer view
        tvCamTimer = view.findViewById(R.id.tv_cam_timer)
        tvCamTimer.visibility = View.GONE

        //Initialise Title
        tvCamTitle = view.findViewById(R.id.tv_cam_title)

        // Setup quality buttons
        toggleGroup = view.findViewById(R.id.toggle_button_group)
        // Only check events set the quality and unchecks are ignored; the value is read only when
        // startRecording builds its Recorder.
        toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if(isChecked) {
                if(checkedId == R.id.btn_sd) {
                    videoQuality = Quality.SD
                } else if (checkedId == R.id.btn_hd) {
                    videoQuality = Quality.HD
                } else if (checkedId == R.id.btn_fhd) {
                    videoQuality = Quality.FHD
                }
            }
        }
        // Checked after the listener is attached, so the HD shown is also the quality recorded.
        toggleGroup.check(R.id.btn_hd)

        ivCamPause.visibility = View.GONE
        return view
    }

    private fun startStopRecording() {
        if(isRecording) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    private fun pauseResumeRecording() {
        // A CountDownTimer cannot pause, so pausing cancels it and resuming builds a new one from
        // the saved remaining time; a 30 s budget paused after about 12 ticks resumes from roughly
        // 18000 ms.
        if(!isPaused) {
            ivCamPause.setImageResource(R.drawable.ic_cam_resume)
            recording?.pause()
            countDownTimer?.cancel()
            countDownTimer = null

        } else {
            ivCamPause.setImageResource(R.drawable.ic_cam_pause)
            recording?.resume()
            startCountDown()
        }
        // Flipping the flag after both branches keeps it in step with the icon just set.
        isPaused = !isPaused
    }

    /**
     * Each start builds a new Recorder with the current videoQuality and binds it again together
     * with the preview, since the capture use case must be bound alongside it.
     */
    private fun startRecording() {
        // Unbind use cases before rebinding
        cameraProvider.unbindAll()

        // Setup VideoCapture use case to allow users to record video
        val qualitySelector = QualitySelector.from(videoQuality)
        val recorder = Recorder.Builder()
            .setQualitySelector(qualitySelector)
            .build()
        videoCapture = VideoCapture.withOutput(recorder)
        try {
            cameraProvider.bindToLifecycle(
                this, CameraSelector.DEFAULT_BACK_CAMERA, preview, videoCapture
            )

            // A null Uri or one that is not a file Uri throws here and ends in the catch below.
            val outputFile = fileUri!!.toFile()
            outputOptions = FileOutputOptions
                .Builder(outputFile)
                .build()

            // Without the audio permission the method returns before recording, because
            // withAudioEnabled needs it; the start sound below is skipped too.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            recording = videoCapture.output
                .prepareRecording(requireContext(), outputOptions)
                .withAudioEnabled()
                .start(ContextCompat.getMainExecutor(requireContext())) {
                    // Events arrive on the main executor, so views are changed directly, and
                    // isRecording becomes true only once the Start event comes in.
                    when(it) {
                        is VideoRecordEvent.Start -> {
                            isRecording = true
                            ivCamPause.visibility = View.VISIBLE
                            ivCamRecord.setImageResource(R.drawable.ic_cam_recording)
                            startCountDown()
                            tvCamTimer.visibility = View.VISIBLE
                            tvCamTitle.visibility = View.GONE
                            toggleGroup.visibility = View.GONE
                        }
                        is VideoRecordEvent.Finalize -> {
                            // Cleared first, so after a failed recording the next tap starts a new one.
                            isRecording = false
                            if (!it.hasError()) {
                                // The host is cast to VideoCaptureActivity, so any other host
                                // activity throws ClassCastException here.
                                val activity = requireActivity() as VideoCaptureActivity
                                activity.showPreviewFragment()
                            }
                        }
                    }
                }
        } catch (exc: Exception) {
            Log.e("TAG", "Use case binding failed", exc)
        }
        // The start sound plays on every path that reaches this line, including after an exception
        // caught above.
        val mp = MediaPlayer.create(requireContext(), R.raw.cam_start)
        mp.start()
    }

    private fun startCountDown() {
        // Counts down from the remaining budget and ticks once a second.
        countDownTimer = object : CountDownTimer(millisUntilFinished, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                this@VideoCaptureFragment.millisUntilFinished = millisUntilFinished
                Log.d("TAG", "Tick in millis")
                var seconds = millisUntilFinished/1000.0
                Log.d("TAG", "Seconds: " + seconds)
                // Minutes are fixed at 00 and the seconds are rounded, so 29600 ms becomes 29.6
                // and shows as "00:30".
                tvCamTimer.text = String.format("%02d:%02d", 0, seconds.roundToInt())
            }
            override fun onFinish() {
                // Running out of time stops the recording in the same way as a tap, and the
                // Finalize event that follows clears isRecording.
                stopRecording()
            }
        }.start()
    }

    private fun stopRecording() {
        // The timer is cancelled first so it cannot call stopRecording a second time through
        // onFinish.
        countDownTimer?.cancel()
        countDownTimer = null
        val mp = MediaPlayer.create(requireContext(), R.raw.cam_stop)
        mp.start()
        // stop() ends the recording asynchronously and its Finalize event arrives later; clearing
        // the reference turns later pause or resume calls into no-ops.
        recording?.stop()
        recording = null
    }

    override fun onDestroy() {
        // Cancelling here stops a pending onFinish from calling stopRecording and requireContext
        // after the fragment is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
