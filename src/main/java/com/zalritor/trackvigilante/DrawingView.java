/*
 * Keeps two lists aligned by index, one Path and one Paint per stroke. A down event adds to both,
 * moves extend the newest path, and clearDrawing empties both. onDraw paints the strokes in order
 * over the image, and getBitmap renders the whole view, image and strokes, into a new bitmap.
 */
package com.zalritor.trackvigilante;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

/**
 * An image the guard draws on with a finger (photo marks, signature pad). Each stroke keeps the
 * colour chosen when it began.
 */
public class DrawingView extends AppCompatImageView {

    private final ArrayList<Path> trazos = new ArrayList<>();
    private final ArrayList<Paint> pinturas = new ArrayList<>();
    private int colorActual = Color.RED;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentColor(int color) {
        colorActual = color;
    }

    public void clearDrawing() {
        trazos.clear();
        pinturas.clear();
        invalidate();
    }

    /** The image with the strokes on it, at the view's size. */
    public Bitmap getBitmap() {
        // At least 1×1, since createBitmap rejects a zero size, for example before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < trazos.size(); i++) {
            canvas.drawPath(trazos.get(i), pinturas.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With several fingers down, these coordinates follow the first pointer.
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Path trazo = new Path();
            trazo.moveTo(x, y);
            Paint pintura = new Paint(Paint.ANTI_ALIAS_FLAG);
            pintura.setColor(colorActual);
            pintura.setStyle(Paint.Style.STROKE);
            // Eight raw pixels, not scaled by screen density.
            pintura.setStrokeWidth(8f);
            pintura.setStrokeCap(Paint.Cap.ROUND);
            trazos.add(trazo);
            pinturas.add(pintura);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !trazos.isEmpty()) {
            trazos.get(trazos.size() - 1).lineTo(x, y);
        }
        // Every event, up included, redraws and is consumed, so the view keeps receiving the whole
        // gesture.
        invalidate();
        return true;
    }
}
