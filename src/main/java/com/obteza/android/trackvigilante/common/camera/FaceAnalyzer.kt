/*
 * Holds the tolerances and validation switches for face checks; every one starts at zero or false.
 */
package com.obteza.android.trackvigilante.common.camera

abstract class FaceAnalyzer {
    var yTolerance = 0
    var xTolerance = 0
    var angleTolerance = 0
    var approachTolerance = 0f
    var validateEyes = false
    var validateAngle = false

    companion object {
        private const val TAG = "FaceAnalyzer"
    }
}
