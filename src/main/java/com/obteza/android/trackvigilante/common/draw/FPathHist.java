/*
 * Bundles a stroke's Path, its anti-aliased, round-capped stroke Paint set from the given colour
 * and width, and the touch points that DrawingCanvasView adds and closes with the lifted-pen
 * marker.
 */
package com.obteza.android.trackvigilante.common.draw;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * One trace drawn on a DrawingCanvasView: its path, paint and touch points.
 */
public class FPathHist {
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<FPoint> points = new ArrayList<>();

    public FPathHist(int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }
}
