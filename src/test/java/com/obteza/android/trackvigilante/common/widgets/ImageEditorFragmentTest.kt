/*
 * Checks ImageEditorFragment on real pixels: NATIVE graphics mode makes drawing and bitmap
 * encoding real, so a saved stroke can be read back. drawAndSave writes a white photo and opens
 * the editor as a dialog. It then draws one red stroke with touch events, undoes it if asked,
 * saves, and reloads the file that the callback names.
 */
package com.obteza.android.trackvigilante.common.widgets

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.obteza.android.trackvigilante.common.R
import com.obteza.android.trackvigilante.common.draw.DrawingCanvasView
import com.obteza.android.trackvigilante.common.util.BitmapUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorFragmentTest {

    /**
     * JUnit makes a new instance for each test, so this starts null every time and only the save
     * callback sets it.
     */
    private var saved: String? = null

    /** Opens the editor on a white 200x100 photo, draws a red line across its middle, undoing it if asked, and saves. */
    private fun drawAndSave(undo: Boolean): Bitmap {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val photo = File(activity.filesDir, "photo.jpeg")
        BitmapUtil.saveImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }, photo)
        val editor = ImageEditorFragment.newInstance(photo) { saved = it }
        editor.show(activity.supportFragmentManager, "editor")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = editor.dialog!!
        dialog.requireViewById<View>(R.id.btn_edit_red).performClick()
        val canvas = dialog.requireViewById<DrawingCanvasView>(R.id.iv_image_edit)
        // The stroke runs from the canvas's left edge through its middle to its right edge at half
        // height, so on the 200x100 photo it crosses pixel (100, 50).
        val y = canvas.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to canvas.width / 2f,
                MotionEvent.ACTION_UP to canvas.width.toFloat())) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        if (undo) dialog.requireViewById<View>(R.id.iv_edit_undo).performClick()
        dialog.requireViewById<View>(R.id.btn_edit_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The editor saves over the photo it opened, not to a new file.
        assertEquals(photo.absolutePath, saved)
        return BitmapUtil.loadImageFromFile(File(saved!!))
    }

    @Test
    fun savedPhotoShowsTheStrokeDrawn() {
        val image = drawAndSave(undo = false)
        assertEquals(200, image.width)
        val stroke = image.getPixel(100, 50)
        // Bounds rather than exact values leave room for pixel changes from saving and reloading;
        // strong red with weak green and blue marks the stroke.
        assertTrue(Color.red(stroke) > 200 && Color.green(stroke) < 90 && Color.blue(stroke) < 90)
        // Near the top edge the photo must stay white, which shows the stroke did not spread
        // there.
        assertTrue(Color.green(image.getPixel(100, 5)) > 200)
    }

    @Test
    fun undoneStrokeIsNotSaved() {
        // After undo the centre keeps a high green value, so no red stroke was saved.
        assertTrue(Color.green(drawAndSave(undo = true).getPixel(100, 50)) > 200)
    }
}
