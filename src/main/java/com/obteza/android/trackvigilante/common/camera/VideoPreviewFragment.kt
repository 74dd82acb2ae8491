/*
 * Plays back a recorded video and lets the user play or pause it, drag through it, accept it or go
 * back to recording. newInstance puts the Uri in a field, and onSaveInstanceState carries it
 * across recreation. onCreateView binds the widgets and the two result buttons. onViewCreated then
 * starts playback and wires the controls. Once the video is prepared, the seek bar is sized to its
 * length and a self-reposting ticker keeps bar and clock in step until onDestroyView removes it.
 */
package com.obteza.android.trackvigilante.common.camera

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.obteza.android.trackvigilante.common.R

class VideoPreviewFragment : Fragment() {
    private var fileUri: Uri? = null
    private lateinit var vVideoPreview: VideoView
    private lateinit var ivPlayPause: ImageView
    private lateinit var sbVideoProgress: SeekBar
    private lateinit var tvVideoDuration: TextView
    private lateinit var tvFullVideoDuration: TextView
    private lateinit var vMediaControls: View
    /**
     * Pause, start and seek are applied to this player as well as the VideoView, always through
     * ?., so each of those calls is skipped while it is null.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so the ticker runs on the UI thread, where it may touch the
     * widgets.
     */
    private var updateHandler = Handler(Looper.getMainLooper())

    // Refreshes the progress bar and elapsed time every 100 ms while the preview runs
    private val updateVideoTime = object : Runnable {
        override fun run() {
            val currentPosition = vVideoPreview.currentPosition.toLong()
            sbVideoProgress.progress = currentPosition.toInt()
            tvVideoDuration.text = timeConversion(currentPosition)
            // Reposting itself turns one post into a loop that runs until its callbacks are
            // removed.
            updateHandler.postDelayed(this, 100)
        }
    }

    companion object {
        fun newInstance(fileUri: Uri): Fragment {
            val videoPreviewFragment = VideoPreviewFragment()
            // The Uri lives only in this field, not in fragment arguments, so surviving recreation
            // depends on onSaveInstanceState.
            videoPreviewFragment.fileUri = fileUri
            return videoPreviewFragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("fileUri", fileUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A non-null bundle means the fragment is being recreated, so the Uri written under
        // "fileUri" is restored before onViewCreated reads it.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri")
        }
        val view = inflater.inflate(R.layout.fragment_video_preview, container, false)
        vVideoPreview = view.findViewById(R.id.vv_preview_signer)
        ivPlayPause = view.findViewById(R.id.btn_play_pause)
        sbVideoProgress = view.findViewById(R.id.seekbar_progress_video)
        tvVideoDuration = view.findViewById(R.id.tv_run_duration)
        tvFullVideoDuration = view.findViewById(R.id.tv_all_duration)
        vMediaControls = view.findViewById(R.id.rl_media_controls)

        val btnConfirmVideo = view.findViewById<View>(R.id.btn_confirm_video)
        btnConfirmVideo.setOnClickListener {
            // No data Intent is attached, so the caller learns only that the video was accepted.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }

        val btnRecordAgain = view.findViewById<View>(R.id.btn_record_again)
        // The cast requires the host to be VideoCaptureActivity; any other host throws
        // ClassCastException on click.
        btnRecordAgain.setOnClickListener {
            (requireActivity() as VideoCaptureActivity).showVideoRecordingFragment()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no built-in controller, the layout's own play button and seek bar are the only
        // controls.
        vVideoPreview.setMediaController(null)
        // newInstance sets fileUri; after recreation it comes back from the saved state.
        vVideoPreview.setVideoURI(fileUri!!)
        vVideoPreview.requestFocus()
        vVideoPreview.seekTo(1)
        vVideoPreview.start()

        vMediaControls.visibility = View.VISIBLE

        ivPlayPause.setOnClickListener {
            if (vVideoPreview.isPlaying) {
                mediaPlayer?.pause()
                vVideoPreview.pause()
                ivPlayPause.setImageResource(R.drawable.ic_preview_play)
            } else {
                val pos = vVideoPreview.currentPosition
                // Only an exact match counts as finished: at 9999 of 10000 ms playback resumes
                // there, while at 10000 it restarts from 0.
                if (pos == vVideoPreview.duration) {
                    vVideoPreview.seekTo(0)
                    mediaPlayer?.seekTo(0)
                }
                mediaPlayer?.start()
                vVideoPreview.start()
                ivPlayPause.setImageResource(R.drawable.ic_preview_pause)
            }
        }

        sbVideoProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The ticker also sets progress every 100 ms; without this check each tick would
                // seek the video to where it already is.
                if (fromUser) {
                    tvVideoDuration.text = timeConversion(progress.toLong())
                    vVideoPreview.seekTo(progress)
                    mediaPlayer?.seekTo(progress)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        vVideoPreview.setOnCompletionListener {
            ivPlayPause.setImageResource(R.drawable.ic_preview_play)
        }

        vVideoPreview.setOnPreparedListener {
            tvFullVideoDuration.text = timeConversion(vVideoPreview.duration.toLong())
            sbVideoProgress.progress = 0
            // Max is the duration in milliseconds, the same unit as currentPosition and seekTo, so
            // progress maps straight to a video position.
            sbVideoProgress.max = vVideoPreview.duration
            updateHandler.postDelayed(updateVideoTime, 5)
        }
    }

    override fun onDestroyView() {
        // The ticker reads this view's widgets, so it stops with them.
        updateHandler.removeCallbacks(updateVideoTime)
        super.onDestroyView()
    }

    /**
     * Splits milliseconds into fields, showing hours only when nonzero: 3725000 gives 1 h, 62 % 60
     * = 2 min and 5 s, so "01:02:05"; 65000 gives "01:05". The Long is narrowed to Int first.
     */
    fun timeConversion(value: Long): String {
        val dur: Int = value.toInt()
        val hrs = dur / 3600000
        val mns = dur / 60000 % 60
        val scs = dur % 60000 / 1000
        return if (hrs > 0) {
            java.lang.String.format("%02d:%02d:%02d", hrs, mns, scs)
        } else {
            java.lang.String.format("%02d:%02d", mns, scs)
        }
    }

}
