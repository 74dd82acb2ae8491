// Stand-in for ML Kit's Face (not served here): one detected face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;
import androidx.annotation.Nullable;

public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleX, headEulerAngleY, headEulerAngleZ;
    private final Float leftEyeOpenProbability, rightEyeOpenProbability;
    private final SparseArray<FaceLandmark> landmarks;

    /**
     * ML Kit's Face has no public constructor; faces there come only from a detector.
     */
    public Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
                Float leftEyeOpenProbability, Float rightEyeOpenProbability, SparseArray<FaceLandmark> landmarks) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.landmarks = landmarks;
    }

    public Rect getBoundingBox() { return boundingBox; }

    public float getHeadEulerAngleX() { return headEulerAngleX; }

    public float getHeadEulerAngleY() { return headEulerAngleY; }

    public float getHeadEulerAngleZ() { return headEulerAngleZ; }

    @Nullable
    public Float getLeftEyeOpenProbability() { return leftEyeOpenProbability; }

    @Nullable
    public Float getRightEyeOpenProbability() { return rightEyeOpenProbability; }

    @Nullable
    public FaceLandmark getLandmark(int type) { return landmarks.get(type); }
}
