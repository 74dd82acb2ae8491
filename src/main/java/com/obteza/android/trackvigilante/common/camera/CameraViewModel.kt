/*
 * Runs face analysis on live camera frames and on saved photos, publishing results as LiveData.
 * detectObjects sends each frame to a lazily built analyzer and publishes only changed states;
 * verifyFace decodes a file on the IO dispatcher and emits one success or failure.
 */
package com.obteza.android.trackvigilante.common.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import java.io.File
import kotlinx.coroutines.Dispatchers

class CameraViewModel : ViewModel() {
    private var bitmapBuffer: Bitmap? = null
    var faceState: MutableLiveData<FaceState?> = MutableLiveData()
    /**
     * The tolerances are set once on first use and shared by frame analysis and photo
     * verification.
     */
    private val faceAnalyzer: FaceDetector by lazy {
        FaceDetector().apply {
            yTolerance = 70
            xTolerance = 35
            angleTolerance = 11
            approachTolerance = .07f
            validateEyes = true
            validateAngle = false
        }
    }

    fun detectObjects(image: ImageProxy) {
        if (bitmapBuffer == null) {
            bitmapBuffer = Bitmap.createBitmap(
                image.width, image.height, Bitmap.Config.ARGB_8888
            )
        }

        val imageRotation = image.imageInfo.rotationDegrees
        val nFaceState = faceAnalyzer.analyze(image)

        // Skipping equal states spares observers repeated updates; postValue lets this run on the
        // analysis thread.
        if (nFaceState != faceState.value) {
            faceState.postValue(nFaceState)
        }
    }

    fun verifyFace(file: File): LiveData<Result<Unit>> = liveData(Dispatchers.IO) {
        // decodeFile returns null for unreadable or non-image files, which is reported as a
        // failure.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(file.path)
        if (bitmap != null && faceAnalyzer.detectFace(bitmap))
            emit(Result.success(Unit))
        else
            emit(Result.failure(Exception("Face not detected!")))
    }
}
