// Stand-in for ML Kit's FaceDetection (not served here). There is no face model on this host, so
// the client it gives finds no faces in any image.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Tasks;
import java.util.Collections;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return image -> Tasks.forResult(Collections.emptyList());
    }
}
