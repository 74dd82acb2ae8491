package com.zalritor.trackvigilante.login.ui.login

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.zalritor.trackvigilante.Principal
import com.zalritor.trackvigilante.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun loginScreenShowsItsForm() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        val username = activity.requireViewById<TextInputLayout>(R.id.username)
        assertTrue(username.isShown)
        assertNotNull(username.editText)
        assertNotNull(activity.requireViewById<TextInputLayout>(R.id.password).editText)
        assertEquals("Ingresar", activity.requireViewById<TextView>(R.id.login).text)
        assertEquals("2.15.0(61) ", activity.requireViewById<TextView>(R.id.tv_app_version).text)
    }

    @Test
    fun loginWithStartedDayOpensPrincipalWhichSyncsTheLocalStore() {
        val server = StubServer.start()
        // The host's part: a validated network for the sync's constraint, the startup provider, a device id, the permissions granted.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zalritor.trackvigilante.androidx-startup")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        shadowOf(context as Application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA, RECORD_AUDIO)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.requireViewById<TextInputLayout>(R.id.username).editText!!.setText("guardia2")
        login.requireViewById<TextInputLayout>(R.id.password).editText!!.setText("clave456")
        login.requireViewById<View>(R.id.login).performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(Principal::class.java.name, next.component!!.className)
        assertFalse(SessionDataSource.syncData)

        val principal = Robolectric.buildActivity(Principal::class.java, next).setup().get()
        assertTrue(principal.isLoaderActive())
        waitUntil { !principal.isLoaderActive() }
        assertTrue(SessionDataSource.syncData)
        assertFalse(Robolectric.buildActivity(Principal::class.java).setup().get().isLoaderActive())

        val db = DataStoreManager.dataBase
        fun ids(area: String) = server.data(area).map { it.asJsonObject["id"].asInt }.sorted()
        runBlocking {
            assertEquals(ids("rounds"), db.roundDataDao().loadAll().map { it.roundId }.sorted())
            assertEquals(ids("routes"), db.routeDataDao().loadAll().map { it.routeId }.sorted())
            assertEquals(server.data("reports").size(), db.reportsDataDao().loadAllByType(0).size)
            assertEquals(server.data("inout").size(), db.reportsDataDao().loadAllByType(1).size)
        }
    }
}
