// Stand-in for ML Kit's FaceLandmark (not served here): a named point on a face.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

public class FaceLandmark {
    public static final int NOSE_BASE = 6;

    private final PointF position;

    public FaceLandmark(PointF position) { this.position = position; }

    public PointF getPosition() { return position; }
}
