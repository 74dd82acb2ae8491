// Stand-in for ML Kit's InputImage (not served here): keeps the frame's size.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

public class InputImage {
    private final int width;
    private final int height;

    private InputImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // Rotation and pixels are dropped, unlike ML Kit, which keeps both.
        return new InputImage(bitmap.getWidth(), bitmap.getHeight());
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image.getWidth(), image.getHeight());
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
