/*
 * Runs ML Kit face detection on still bitmaps and on camera frames, and grades each frame into a
 * FaceState for a face-capture guide. analyze applies its checks in a fixed order and returns at
 * the first one that fails: face count, head angles, face size, horizontal position, vertical
 * position, then open eyes. Along the way it writes the nose position into FaceGraphicOverlay's
 * shared cx and cy. Both detect methods block on Tasks.await, so callers must run them off the
 * main thread.
 */
package com.obteza.android.trackvigilante.common.camera

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log

import androidx.camera.core.ImageProxy

import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark

import kotlin.math.absoluteValue

class FaceDetector : FaceAnalyzer() {

    /**
     * Set while a frame is being processed; a frame that arrives meanwhile is reported as
     * UNDETECTED_FACE without being analyzed.
     */
    private var lock = false

    /**
     * Accurate mode with all landmarks and classification, which analyze needs for the nose
     * landmark and the eye-open probabilities.
     */
    private var faceDetector: com.google.mlkit.vision.face.FaceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()
    )

    /**
     * Returns true only when exactly one face is found; no face, several faces or a detection
     * error all yield false. Rotation 0 assumes the bitmap is already upright.
     */
    fun detectFace(bitmap: Bitmap): Boolean {
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        try {
            val task = faceDetector.process(inputImage)
            val faces = Tasks.await(task)
            return faces.size == 1
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun analyze(imageProxy: ImageProxy): FaceState {
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            imageProxy.close()
            return FaceState.UNDETECTED_FACE
        }
        if (lock) {
            return FaceState.UNDETECTED_FACE
        } else {
            lock = true
        }
        val inputImage =
            InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        // Width and height are swapped because the frame is rotated relative to the sensor
        val imageHeight = inputImage.width
        val imageWidth = inputImage.height
        // Every return from here on passes through finally, which closes the frame and clears the
        // lock.
        try {
            val task = faceDetector.process(inputImage)
            val faces = Tasks.await(task)

            if (faces.size != 1) {
                return FaceState.UNDETECTED_FACE
            }

            val face = faces[0]

            if (validateAngle) {
                // Head rotation angles in degrees
                val angleY = face.headEulerAngleY
                val angleX = face.headEulerAngleX
                val angleZ = face.headEulerAngleZ

                if (angleX.absoluteValue > angleTolerance ||
                    angleY.absoluteValue > angleTolerance ||
                    angleZ.absoluteValue > angleTolerance
                ) {
                    Log.d(
                        "FaceAnalyzer",
                        "Rotation angles angleY : ${angleY.absoluteValue} angleX: ${angleX.absoluteValue} angleZ: ${angleZ.absoluteValue}"
                    )
                    return FaceState.BAD_ALIGNMENT
                }
            }

            val nose = face.getLandmark(FaceLandmark.NOSE_BASE)

            // Stores the nose base as a fraction of the frame size, so x 240 in a 480-wide frame
            // gives 0.5; a missing landmark yields 0.
            FaceGraphicOverlay.cx = (nose?.position?.x ?: 0f) / imageWidth
            FaceGraphicOverlay.cy = (nose?.position?.y ?: 0f) / imageHeight
            Log.d("NOSE", "x: ${FaceGraphicOverlay.cx} y: ${FaceGraphicOverlay.cy}" )

            // Same product as the overlay's oval, 60% by 45% of the frame. For a 480x640 frame
            // this is 82944, so a face box of 82944 or more is TOO_CLOSE and one of 41472 or less
            // is TOO_FAR.
            val ovalArea = imageHeight * 0.6 * imageWidth * 0.45

            val faceArea = face.boundingBox.width() * face.boundingBox.height()
            if (faceArea >= ovalArea) {
                return FaceState.TOO_CLOSE
            } else if (faceArea <= ovalArea * 0.5) {
                return FaceState.TOO_FAR
            }

            if (!isCenterX(face, imageWidth)) {
                return FaceState.NOT_ALIGNED_X
            }

            if (!isCenterY(face, imageHeight)) {
                return FaceState.NOT_ALIGNED_Y
            }

            if (validateEyes) {
                val leftEye = face.leftEyeOpenProbability
                val rightEye = face.rightEyeOpenProbability

                // A null probability counts as closed; both eyes must be strictly above 0.6.
                if (leftEye == null ||
                    leftEye <= 0.6 ||
                    rightEye == null ||
                    rightEye <= 0.6
                ) {
                    Log.d(
                        "FaceAnalyzer",
                        "rightEye: $rightEye leftEye: $leftEye"
                    )
                    return FaceState.EYES_CLOSED
                }
            }

            return FaceState.FACE_DETECTED
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            imageProxy.close()
            lock = false
        }

        return FaceState.UNDETECTED_FACE
    }

    private fun cropRect(bitmap: Bitmap, boundingBox: Rect): Bitmap {
        return Bitmap.createBitmap(
            bitmap,
            boundingBox.left,
            boundingBox.top,
            boundingBox.width(),
            boundingBox.height()
        )
    }

    /**
     * Accepts a face whose box center lies within 10% of the width on either side of the middle;
     * at width 480 that is 192 to 288 inclusive.
     */
    private fun isCenterX(face: Face, imageWidth: Int): Boolean {
        val xTolerance = (imageWidth * 0.1).toInt()

        val fullWidth = imageWidth
        val center = fullWidth / 2
        val centerFace = face.boundingBox.centerX()
        val rangeCenter = center - xTolerance..center + xTolerance
        val result = centerFace in rangeCenter
        if (!result) Log.d("FaceAnalyzer", "not aligned x")
        return result
    }

    /**
     * Targets 45% of the height, above the middle, with a 5% tolerance; at height 640 the accepted
     * center is 256 to 320 inclusive.
     */
    private fun isCenterY(face: Face, imageHeight: Int): Boolean {
        val fullHeight = imageHeight
        val center = (fullHeight * 0.45f).toInt()

        val yTolerance = (fullHeight * 0.05).toInt()

        val centerY = face.boundingBox.centerY()

        val rangeCenterY = (center - yTolerance)..(center + yTolerance)
        val result = centerY in rangeCenterY
        if (!result) Log.d("FaceAnalyzer", "not aligned y")
        return result
    }


}
