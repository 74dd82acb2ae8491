// Stand-in for the SlideToConfirm library (not served by Maven Central): a track with a thumb that is dragged
// by touch; dragging it to the end calls onSlideDone, letting go earlier snaps it back and calls onSlideCancel.
// The label is the layout's android:text.
package com.chinalwb.slidetoconfirmlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideToConfirm extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CharSequence label;
    private ISlideListener listener;
    private float offset;
    private float downX;
    private boolean sliding;
    private boolean done;

    public SlideToConfirm(Context context) {
        this(context, null);
    }

    public SlideToConfirm(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        label = text != null ? text : ">>>";
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSlideListener(ISlideListener listener) {
        this.listener = listener;
    }

    /** Puts the thumb back at the start and accepts a new slide. */
    public void reset() {
        offset = 0;
        sliding = false;
        done = false;
        invalidate();
    }

    private float range() {
        return Math.max(1, getWidth() - getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || done) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() > offset + getHeight()) return false;
                sliding = true;
                downX = event.getX() - offset;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onSlideStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!sliding) return false;
                offset = Math.max(0, Math.min(range(), event.getX() - downX));
                invalidate();
                if (listener != null) listener.onSlideMove(offset / range());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!sliding) return false;
                sliding = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    offset = Math.max(0, Math.min(range(), event.getX() - downX));
                }
                if (offset >= range()) {
                    offset = range();
                    done = true;
                    invalidate();
                    if (listener != null) listener.onSlideDone();
                } else {
                    offset = 0;
                    invalidate();
                    if (listener != null) listener.onSlideCancel();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(done ? Color.rgb(46, 125, 50) : Color.rgb(207, 216, 220));
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(Color.rgb(38, 50, 56));
        paint.setTextSize(h * 0.35f);
        canvas.drawText(label.toString(), getWidth() / 2f, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(isEnabled() ? Color.rgb(21, 101, 192) : Color.GRAY);
        canvas.drawCircle(offset + h / 2, h / 2, h / 2 - 4, paint);
    }
}
