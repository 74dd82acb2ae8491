package com.zalritor.trackvigilante

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.chinalwb.slidetoconfirmlib.SlideToConfirm
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** What the tests play: the host's part (looper, network, WorkManager), the user's touch and the camera app's answer. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}

/** A validated network, which WorkManager's CONNECTED constraint asks for. */
fun validatedNetwork(context: Context) {
    val cm = context.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
}

/** WorkManager as the host starts it (Robolectric starts no manifest providers), each task held while [gate] is closed. */
fun startWorkManager(context: Context, gate: () -> CountDownLatch) {
    val taskExecutor = Executors.newSingleThreadExecutor()
    val config = Configuration.Builder().setTaskExecutor { r -> taskExecutor.execute { gate().await(); r.run() } }.build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor)))
}

/** The main looper run until [get] gives a value (other than false). */
fun <T> waitFor(get: () -> T?): T {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { if (it != false) return it }
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** The alert dialog showing, if its title or message is [title]. */
fun dialog(title: String): AlertDialog? =
    (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && (shadowOf(it).title == title || shadowOf(it).message == title) }

/** A finger drawn across the whole slider. */
fun slide(view: SlideToConfirm) {
    shadowOf(Looper.getMainLooper()).idle()
    val t = SystemClock.uptimeMillis()
    val y = view.height / 2f
    for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to view.width.toFloat(), MotionEvent.ACTION_UP to view.width.toFloat()))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
}

/** Taps [button] and answers the capture it asks for as the camera app would: [write] fills EXTRA_OUTPUT. */
fun capture(screen: Activity, button: Int, write: (File) -> Unit) {
    screen.findViewById<View>(button)!!.performClick()
    val request = shadowOf(screen).nextStartedActivityForResult
    write(File(request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!))
    shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
}
