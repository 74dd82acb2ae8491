// Stand-in for the slide-to-confirm library's widget (not served by any registry here): a bar whose
// thumb is dragged to the far end to confirm; let go earlier, it slides back.
package com.chinalwb.slidetoconfirmlib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SlideToConfirm(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var listener: ISlideListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var offset = 0f
    private var grab = 0f
    private var tracking = false
    private var done = false
    private val range get() = (width - height).toFloat()

    fun setSlideListener(listener: ISlideListener) {
        this.listener = listener
    }

    fun reset() {
        offset = 0f
        tracking = false
        done = false
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = (56 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.rgb(207, 216, 220)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.rgb(33, 33, 33)
        paint.textSize = height / 3f
        canvas.drawText("Deslice para confirmar >>", height * 1.2f, height * 0.6f, paint)
        paint.color = if (done) Color.rgb(46, 125, 50) else Color.rgb(21, 101, 192)
        canvas.drawRect(offset, 0f, offset + height, height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (done || !isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                tracking = true
                grab = event.x - offset
                listener?.onSlideStart()
            }
            MotionEvent.ACTION_MOVE -> if (tracking && range > 0) {
                offset = (event.x - grab).coerceIn(0f, range)
                listener?.onSlideMove(offset / range)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (tracking) {
                tracking = false
                if (range > 0 && offset >= range) {
                    done = true
                    invalidate()
                    listener?.onSlideDone()
                } else {
                    offset = 0f
                    invalidate()
                    listener?.onSlideCancel()
                }
            }
        }
        return true
    }
}
