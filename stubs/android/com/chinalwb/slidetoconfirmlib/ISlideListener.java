// Stand-in for the SlideToConfirm library (not served by Maven Central): the listener its callers implement.
package com.chinalwb.slidetoconfirmlib;

public interface ISlideListener {
    void onSlideStart();

    void onSlideMove(float percent);

    void onSlideCancel();

    void onSlideDone();
}
