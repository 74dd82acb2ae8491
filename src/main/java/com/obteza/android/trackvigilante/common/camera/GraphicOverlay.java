/*
 * Base for canvas drawings; onAttached stores the OverlayView host so subclasses can use it.
 */
package com.obteza.android.trackvigilante.common.camera;

import android.graphics.Canvas;

public abstract class GraphicOverlay {
    protected OverlayView host;

    public void onAttached(OverlayView host) {
        this.host = host;
    }

    public abstract void onDraw(Canvas canvas);
}
