/*
 * Result of one frame analysis; FACE_DETECTED means no check failed.
 */
package com.obteza.android.trackvigilante.common.camera

enum class FaceState {
    FACE_DETECTED,
    UNDETECTED_FACE,
    EYES_CLOSED,
    BAD_ALIGNMENT,
    NOT_ALIGNED_X,
    NOT_ALIGNED_Y,
    TOO_CLOSE,
    TOO_FAR,
}
