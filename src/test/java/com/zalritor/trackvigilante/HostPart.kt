package com.zalritor.trackvigilante

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** The host's part that the tests play: the main looper run until [done], a validated network, WorkManager. */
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

/** WorkManager as the host starts it (Robolectric starts no manifest providers), its tasks held until [gate] opens. */
fun startWorkManager(context: Context, gate: CountDownLatch = CountDownLatch(0)) {
    val taskExecutor = Executors.newSingleThreadExecutor()
    val config = Configuration.Builder().setTaskExecutor { r -> taskExecutor.execute { gate.await(); r.run() } }.build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor)))
}
