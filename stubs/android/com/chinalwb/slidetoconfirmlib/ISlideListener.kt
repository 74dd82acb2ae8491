// Stand-in for the slide-to-confirm library's listener (not served by any registry here).
package com.chinalwb.slidetoconfirmlib

interface ISlideListener {
    fun onSlideStart()
    fun onSlideMove(percent: Float)
    fun onSlideCancel()
    fun onSlideDone()
}
