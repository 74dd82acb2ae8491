/*
 * Keeps graphics in the order they were added and draws them in that order after the view's own
 * content, so later graphics paint over earlier ones.
 */
package com.obteza.android.trackvigilante.common.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws the added graphic layers over the camera preview.
 */
class OverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val graphics = mutableListOf<GraphicOverlay>()

    fun add(graphic: GraphicOverlay) {
        // Each graphic learns its host view before it is stored and drawn.
        graphic.onAttached(this)
        graphics.add(graphic)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        graphics.forEach { it.onDraw(canvas) }
    }
}
