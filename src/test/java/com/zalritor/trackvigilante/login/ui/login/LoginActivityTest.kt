/*
 * Tests the login screen under Robolectric. hostReady prepares the host before each activity is
 * built: a validated network, the androidx startup provider, a fixed ANDROID_ID and granted
 * location, camera and audio permissions. The tests that talk to the server start it before
 * calling hostReady. They cover the device-id panel and language switch, a refused login, the
 * check of a stored token at start, and a login that leads to Principal, which fills the local
 * database from the server. Results that arrive later are awaited with idleUntil before asserting.
 */
package com.zalritor.trackvigilante.login.ui.login

import com.zalritor.trackvigilante.validatedNetwork
import com.zalritor.trackvigilante.idleUntil
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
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
import com.zalritor.trackvigilante.workshift.WorkShiftActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /** The host's part: a validated network for the sync's constraint, the startup provider, a device id, the permissions granted. */
    private fun hostReady(): Context {
        val context = ApplicationProvider.getApplicationContext<Context>()
        validatedNetwork(context)
        // The authority is the app package followed by androidx-startup, the form androidx.startup
        // gives its InitializationProvider.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zalritor.trackvigilante.androidx-startup")
        // This fixed ANDROID_ID is the value the first test expects after the ID: prefix and on
        // the clipboard.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // The cast is needed because grantPermissions belongs to Robolectric's shadow of the
        // Application.
        shadowOf(context as Application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA, RECORD_AUDIO)
        return context
    }

    @Test
    fun deviceIdIsShownAndCopiedAndTheLanguageSwitches() {
        val context = hostReady()
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()

        val id = activity.requireViewById<TextView>(R.id.tv_android_id)
        activity.requireViewById<View>(R.id.btn_info).performClick()
        assertTrue(id.isShown)
        assertEquals("ID: a1b2c3d4", id.text)
        // Clicking the id label copies it, and the clip's first item carries the bare id without
        // the ID: prefix.
        id.performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        assertEquals("a1b2c3d4", clipboard.primaryClip!!.getItemAt(0).text)

        activity.requireViewById<View>(R.id.btn_en).performClick()
        // The choice is saved under idioma in the Idioma preferences and shows up only after
        // recreate, which is why the controller recreates the activity before reading English
        // texts.
        assertEquals("en", context.getSharedPreferences("Idioma", Context.MODE_PRIVATE).getString("idioma", null))
        val english = controller.recreate().get()
        // The selected language button is drawn at full alpha and the other is dimmed to 0.5.
        assertEquals(1.0f, english.requireViewById<View>(R.id.btn_en).alpha)
        assertEquals(0.5f, english.requireViewById<View>(R.id.btn_es).alpha)
        assertEquals("Log in", english.requireViewById<TextView>(R.id.login).text.toString())
        english.requireViewById<View>(R.id.btn_es).performClick()
        // Switching back and recreating again must restore the Spanish label, so the choice works
        // in both directions.
        assertEquals("Ingresar", controller.recreate().get().requireViewById<TextView>(R.id.login).text.toString())
    }

    @Test
    fun wrongPasswordShowsTheServersRefusal() {
        StubServer.start()
        hostReady()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.requireViewById<TextInputLayout>(R.id.username).editText!!.setText("guardia2")
        login.requireViewById<TextInputLayout>(R.id.password).editText!!.setText("clave999")
        login.requireViewById<View>(R.id.login).performClick()
        // The refusal arrives as a toast once the request returns, so the test idles until a toast
        // exists. No started activity means the user stays on the form.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Usuario o contraseña incorrectos"))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun storedSessionIsCheckedAtStart() {
        val server = StubServer.start()
        val context = hostReady()
        // A GPS fix stamped with the current time is simulated before the activity opens, so a
        // location is available when the stored session is checked.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 19.43; longitude = -99.13; time = System.currentTimeMillis() }
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(location)
        val usuario = context.getSharedPreferences("Usuario", Context.MODE_PRIVATE)

        // A day not started goes to the shift screen.
        usuario.edit().putString("token_acceso", server.token("guardia1")).commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The check of the stored token runs after setup returns, so the test idles until an
        // activity is queued before reading which one.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(WorkShiftActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        // A token the server no longer knows keeps the user on the form.
        usuario.edit().putString("token_acceso", "caducado").commit()
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The exact toast text signals that the check has finished; only after it is the absence
        // of a started activity meaningful.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Es necesario que vuelva a iniciar sesión." }
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun loginWithStartedDayOpensPrincipalWhichSyncsTheLocalStore() {
        val server = StubServer.start()
        hostReady()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.requireViewById<TextInputLayout>(R.id.username).editText!!.setText("guardia2")
        login.requireViewById<TextInputLayout>(R.id.password).editText!!.setText("clave456")
        login.requireViewById<View>(R.id.login).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(Principal::class.java.name, next.component!!.className)
        // syncData is false at the hand-off and becomes true only once Principal's loader has
        // finished, so the sync happens in Principal, not in login.
        assertFalse(SessionDataSource.syncData)

        // Principal is built from the intent login started, so it receives whatever extras login
        // put there.
        val principal = Robolectric.buildActivity(Principal::class.java, next).setup().get()
        assertTrue(principal.isLoaderActive())
        idleUntil { !principal.isLoaderActive() }
        assertTrue(SessionDataSource.syncData)
        // A second Principal built after the sync starts with its loader off while syncData stays
        // true.
        assertFalse(Robolectric.buildActivity(Principal::class.java).setup().get().isLoaderActive())

        val db = DataStoreManager.dataBase
        // ids gives the sorted id fields of one server area, so the comparison ignores row order.
        // Rounds and routes are compared by id, while reports and inout are compared only by
        // count, as types 0 and 1 of the reports table.
        fun ids(area: String) = server.data(area).map { it.asJsonObject["id"].asInt }.sorted()
        runBlocking {
            assertEquals(ids("rounds"), db.roundDataDao().loadAll().map { it.roundId }.sorted())
            assertEquals(ids("routes"), db.routeDataDao().loadAll().map { it.routeId }.sorted())
            assertEquals(server.data("reports").size(), db.reportsDataDao().loadAllByType(0).size)
            assertEquals(server.data("inout").size(), db.reportsDataDao().loadAllByType(1).size)
        }
    }
}
