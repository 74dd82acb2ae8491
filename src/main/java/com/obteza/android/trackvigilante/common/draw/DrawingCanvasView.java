/*
 * Records finger strokes over an image as FPathHist objects. A down event starts a stroke, moves
 * extend it, and an up closes it, stores it and hands it to the listener. Each stroke keeps the
 * colour set when it began and a width of 6 dp. onDraw paints stored strokes, then the one in
 * progress, over the image. getCanvasBitmap maps the strokes back onto the image's own pixels, and
 * removeTrace takes one stroke out and redraws.
 */
package com.obteza.android.trackvigilante.common.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image that takes finger traces over it; each finished trace goes to the listener.
 */
public class DrawingCanvasView extends AppCompatImageView {

    private final List<FPathHist> traces = new ArrayList<>();
    private final float strokeWidth;
    /**
     * The stroke being drawn; null between an up and the next down.
     */
    private FPathHist current;
    private int color = Color.BLACK;
    private DrawingCanvasListener listener;

    public DrawingCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels, for example 18 px on a screen of density 3.
        strokeWidth = 6 * getResources().getDisplayMetrics().density;
    }

    public void setDrawingSignerListener(DrawingCanvasListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void removeTrace(FPathHist trace) {
        traces.remove(trace);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new FPathHist(color, strokeWidth);
                current.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move or up with no preceding down is refused.
                if (current == null) return false;
                current.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (current == null) return false;
                current.path.lineTo(x, y);
                current.points.add(new FPoint(x, y));
                // When DrawUtils.isAPoint judges the points a single spot, a circle of a quarter
                // stroke width is added so the trace still shows.
                if (DrawUtils.isAPoint(current.points)) {
                    current.path.addCircle(x, y, strokeWidth / 4, Path.Direction.CW);
                }
                // Ends the point list with the lifted-pen marker before the trace is stored and
                // passed on.
                current.points.add(new FPoint(-1, -1));
                traces.add(current);
                if (listener != null) listener.onNewTrace(current);
                current = null;
                invalidate();
                return true;
            default:
                return false;
        }
        // Down and move fall through to here, so each records its point and redraws.
        current.points.add(new FPoint(x, y));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FPathHist trace : traces) canvas.drawPath(trace.path, trace.paint);
        if (current != null) canvas.drawPath(current.path, current.paint);
    }

    /**
     * The picture at its own size with the traces over it; for a blank canvas, the view as shown.
     */
    public Bitmap getCanvasBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable && drawable.getIntrinsicWidth() > 0) {
            // Draws on a mutable ARGB copy, so the displayed bitmap is left unchanged.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Matrix toImage = new Matrix();
            // Removing the padding and inverting the image matrix turns view coordinates into
            // drawable coordinates. The scale then adjusts for a bitmap whose pixel size differs
            // from the drawable's intrinsic size; for example, a 100-px-wide drawable over a
            // 200-px bitmap doubles the traces.
            getImageMatrix().invert(toImage);
            toImage.preTranslate(-getPaddingLeft(), -getPaddingTop());
            toImage.postScale((float) bitmap.getWidth() / drawable.getIntrinsicWidth(),
                    (float) bitmap.getHeight() / drawable.getIntrinsicHeight());
            Canvas canvas = new Canvas(bitmap);
            canvas.concat(toImage);
            for (FPathHist trace : traces) canvas.drawPath(trace.path, trace.paint);
            return bitmap;
        }
        // Without a bitmap drawable, the whole view is rendered instead, at least 1×1 so
        // createBitmap does not reject a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
