/*
 * Callback a drawing canvas uses to hand over each newly finished trace.
 */
package com.obteza.android.trackvigilante.common.draw;

public interface DrawingCanvasListener {
    void onNewTrace(FPathHist trace);
}
