/*
 * Checks the profile screen: it shows the name and user name stored in the Usuario preferences,
 * and its slide control logs out only when dragged to the far end. slide builds one gesture from
 * raw MotionEvents, a down and then a move and an up at the target x, and dispatches them to the
 * view. A half-way drag leaves the token and the screen as they were. A full drag removes
 * token_acceso, starts LoginActivity and finishes the profile.
 */
package com.zalritor.trackvigilante.profile

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalritor.trackvigilante.R
import com.zalritor.trackvigilante.login.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private fun slide(view: View, to: Float) {
        val t = SystemClock.uptimeMillis()
        // The down lands at x equal to half the height, which keeps it inside a thumb as tall as
        // the view at its left end; the same value is reused as y for every event.
        val y = view.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    @Test
    fun showsTheUserAndSlidingToTheEndLogsOut() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("Usuario", Context.MODE_PRIVATE)
        prefs.edit().putString("nombre_formal", "Ana López").putString("usuario_nombre", "guardia2")
            .putString("token_acceso", "t-102").apply()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Ana López", profile.requireViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("guardia2", profile.requireViewById<TextView>(R.id.tv_user_name).text.toString())

        val slider = profile.requireViewById<View>(R.id.stc_logout)
        slide(slider, slider.width / 2f)
        assertNull(shadowOf(profile).nextStartedActivity)
        assertEquals("t-102", prefs.getString("token_acceso", "no"))

        slide(slider, slider.width.toFloat())
        assertEquals(LoginActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
        assertEquals("no", prefs.getString("token_acceso", "no"))
        assertTrue(profile.isFinishing)
    }
}
