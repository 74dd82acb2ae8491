/*
 * Draws the capture guide: a background color over the whole view except an oval window, plus a
 * ring around that window. onAttached must run before onDraw, since it stores the view and
 * resolves the colors.
 */
package com.obteza.android.trackvigilante.common.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import androidx.core.content.res.ResourcesCompat

import com.obteza.android.trackvigilante.common.R

class FaceGraphicOverlay : GraphicOverlay() {
    private var strokeWidth = 10f
    private var bgColor = 0
    private val mPath = Path()
    private lateinit var overlayView: OverlayView

    private val mTransparentPaint = Paint().apply {
        color = Color.TRANSPARENT
        strokeWidth = 10f
    }

    private val ringPaint = Paint()

    override fun onAttached(overlayView: OverlayView) {

        val resBgColor = ResourcesCompat.getColor(overlayView.resources, R.color.cam_face_background_color, null)
        val ringColor = ResourcesCompat.getColor(overlayView.resources, R.color.cam_face_ring_color, null)
        bgColor = parseFromResource(resBgColor)
        ringPaint.color = parseFromResource(ringColor)
        strokeWidth = 10f
        this.overlayView = overlayView
        super.onAttached(overlayView)
    }

    /**
     * Splits the color into its ARGB channels and reassembles it, keeping the resource's alpha.
     */
    private fun parseFromResource(resBgColor: Int): Int {
        val a = Color.alpha(resBgColor)
        val r = Color.red(resBgColor)
        val g = Color.green(resBgColor)
        val b = Color.blue(resBgColor)
        return Color.argb(a, r, g, b)
    }

    override fun onDraw(canvas: Canvas) {
        mPath.reset()
        val centerX = overlayView.width/5
        val centerY = (overlayView.height/5)*2

        val radius = overlayView.height/2.3

        val rectF = RectF()
        rectF.top = (0.15f*overlayView.height) - strokeWidth
        rectF.left = (0.2f*overlayView.width) - strokeWidth
        rectF.bottom = (0.6f*overlayView.height) + strokeWidth
        rectF.right = (0.8f*overlayView.width) + strokeWidth


        val rectFRing = RectF()
        rectFRing.top = (0.15f*overlayView.height)
        rectFRing.left = (0.2f*overlayView.width)
        rectFRing.bottom = (0.6f*overlayView.height)
        rectFRing.right = (0.8f*overlayView.width)
        // The oval spans 20% to 80% of the width and 15% to 60% of the height; on a 1080x1920 view
        // that is 216 to 864 by 288 to 1152.
        mPath.addOval(rectFRing, Path.Direction.CW)
        // Inverse fill makes the path cover everything outside the oval, so the clip below limits
        // drawing to that area and the oval stays see-through.
        mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawPath(mPath, mTransparentPaint)
        canvas.clipPath(mPath)
        canvas.drawColor(bgColor)

        // Drawn under the clip, this oval enlarged by strokeWidth on every side shows only as a
        // 10-pixel band around the window.
        canvas.drawOval(rectF, ringPaint)

    }

    companion object{
        /**
         * Nose position as a fraction of the frame, written by FaceDetector.analyze and shared
         * across all instances.
         */
        var cx = 0f
        var cy = 0f

    }

}
