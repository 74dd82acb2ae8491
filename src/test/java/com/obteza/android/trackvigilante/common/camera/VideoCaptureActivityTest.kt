/*
 * Checks VideoCaptureActivity's photo and video modes under Robolectric. The intent's action, lens
 * extra or duration limit decides which controls are visible, and the test checks the result
 * returned when a capture is confirmed or cancelled. No camera runs on the host, so each test
 * writes the output file itself and calls showPreviewFragment at the point where the capture
 * callback would. ShadowFileImageDecoder is registered so the photo preview can decode that file.
 */
package com.obteza.android.trackvigilante.common.camera

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButtonToggleGroup
import com.obteza.android.trackvigilante.common.R
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileImageDecoder::class])
class VideoCaptureActivityTest {
    /**
     * This file is passed as EXTRA_OUTPUT in every intent, and the tests write the capture into
     * it.
     */
    private val output = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "capture.jpeg")

    /**
     * The action "imageCapture" selects photo mode, while a null action with a duration limit
     * opens the recorder. Idling the main looper lets posted layout and visibility changes settle
     * before the caller checks views.
     */
    private fun open(action: String?, extra: String, value: Int): VideoCaptureActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoCaptureActivity::class.java)
            .setAction(action).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)).putExtra(extra, value)
        val activity = Robolectric.buildActivity(VideoCaptureActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private fun VideoCaptureActivity.shown(id: Int) = requireViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun selfieShowsFaceGuideAndConfirmedPhotoReturnsOk() {
        // A lens value of 1 asks for the front camera: the shutter is hidden, and the face guide
        // and its instruction show.
        val activity = open("imageCapture", "LENS_FACING_FRONT", 1)
        assertFalse(activity.shown(R.id.iv_cam_shutter))
        assertTrue(activity.shown(R.id.tv_instruction) && activity.shown(R.id.overlay))

        // The device's part: the camera writes the photo and the capture callback opens the preview.
        ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", output)
        // The image must be on disk first, because the preview loads it from output.
        activity.showPreviewFragment()
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<View>(R.id.btn_confirm_capture).performClick()
        // Confirming the preview returns RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backLensPhotoShowsShutter() {
        // A lens value of 0 gives the back camera, with the shutter shown and no selfie title.
        val activity = open("imageCapture", "LENS_FACING_FRONT", 0)
        assertTrue(activity.shown(R.id.iv_cam_shutter))
        assertFalse(activity.shown(R.id.tv_selfie_title))
    }

    @Test
    fun videoPreviewKeepsItsFileThroughRotationAndResumesAfterPause() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoCaptureActivity::class.java)
            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)).putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5)
        val controller = Robolectric.buildActivity(VideoCaptureActivity::class.java, intent).setup()
        // The device's part: the recorder writes the video and its Finalize opens the preview.
        output.writeBytes(ByteArray(64))
        controller.get().showPreviewFragment()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate mimics a configuration change such as rotation; the new instance must still
        // show the preview's media controls.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().shown(R.id.rl_media_controls))

        // Pause, then play again: the video goes on from where it was, not from the start.
        val playPause = controller.get().requireViewById<View>(R.id.btn_play_pause)
        // The first click pauses and the second plays again; the position checked afterwards is 1.
        playPause.performClick()
        playPause.performClick()
        assertEquals(1, controller.get().requireViewById<VideoView>(R.id.vv_preview_signer).currentPosition)
    }

    @Test
    fun videoShowsRecorderAndBackCancels() {
        val activity = open(null, MediaStore.EXTRA_DURATION_LIMIT, 5)
        // The recorder starts with the record button and the quality toggles shown, pause hidden
        // and HD checked.
        assertTrue(activity.shown(R.id.iv_cam_record) && activity.shown(R.id.toggle_button_group))
        assertFalse(activity.shown(R.id.iv_cam_pause))
        assertEquals(R.id.btn_hd, activity.requireViewById<MaterialButtonToggleGroup>(R.id.toggle_button_group).checkedButtonId)

        // Back opens a confirmation dialog, and its negative button finishes the screen with
        // RESULT_CANCELED.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
