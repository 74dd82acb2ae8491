/*
 * Tests the shift screen against the local server, with ShadowFileImageDecoder shadowing image
 * decoding. shiftType 0 records a start and 1 records an end. open stores a token and guardia1 in
 * the Usuario preferences and builds the activity with that extra. takeSelfieAndSend answers the
 * camera request with a real JPEG and presses continue, and continueTo waits for the Continuar
 * label and returns the class started next. Assertions read the server's shifts and users data and
 * its stored files.
 */
package com.zalritor.trackvigilante.workshift

import com.zalritor.trackvigilante.idleUntil
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.Button
import androidx.core.net.toFile
import androidx.test.core.app.ApplicationProvider
import com.obteza.android.trackvigilante.common.camera.ShadowFileImageDecoder
import com.obteza.android.trackvigilante.common.camera.VideoCaptureActivity
import com.zalritor.trackvigilante.Principal
import com.zalritor.trackvigilante.R
import com.zalritor.trackvigilante.login.ui.login.LoginActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileImageDecoder::class])
class WorkShiftActivityTest {
    private lateinit var server: StubServer
    /**
     * These are the preferences open writes to; the end-of-shift test checks that token_acceso is
     * removed from them.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("Usuario", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server = StubServer.start()
    }

    private fun open(token: String, shiftType: Int): WorkShiftActivity {
        // commit writes synchronously, so both values are in place before the activity is built.
        prefs.edit().putString("token_acceso", token).putString("usuario_nombre", "guardia1").commit()
        val intent = Intent(ApplicationProvider.getApplicationContext(), WorkShiftActivity::class.java).putExtra("shiftType", shiftType)
        return Robolectric.buildActivity(WorkShiftActivity::class.java, intent).setup().get()
    }

    /** Takes the selfie as the device would answer (a JPEG at EXTRA_OUTPUT, RESULT_OK), then sends it. */
    private fun takeSelfieAndSend(activity: WorkShiftActivity): File {
        activity.requireViewById<Button>(R.id.btn_take_picture).performClick()
        // The button must have started an activity for result; its intent is the camera request
        // the test answers by hand.
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoCaptureActivity::class.java.name, camera.intent.component!!.className)
        assertEquals("imageCapture", camera.intent.action)
        // toFile accepts only a file Uri, so this also asserts that EXTRA_OUTPUT points at a plain
        // file the test can write.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.toFile()
        // A 32×32 RGB image, all black since a new BufferedImage is zero-filled, encoded as JPEG.
        // Its bytes are later compared with the server's stored copy.
        ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        // The result is RESULT_OK with null data, matching a capture that wrote its output to the
        // EXTRA_OUTPUT file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        activity.requireViewById<Button>(R.id.btn_continue).performClick()
        return photo
    }

    private fun continueTo(activity: WorkShiftActivity): String {
        val next = activity.requireViewById<Button>(R.id.btn_continue)
        // The first press happened in takeSelfieAndSend; this waits until the same button reads
        // Continuar before pressing it again.
        idleUntil { next.text == "Continuar" }
        next.performClick()
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    /**
     * Reads isStartedDay from guardia1's user record; first throws if no user has that name.
     */
    private fun dayStarted() = server.data("users").first { it.asJsonObject["username"].asString == "guardia1" }
        .asJsonObject["isStartedDay"].asBoolean

    @Test
    fun shiftStartSendsSelfieThenOpensMainMenu() {
        val activity = open(server.token("guardia1"), 0)
        val photo = takeSelfieAndSend(activity)
        assertEquals(Principal::class.java.name, continueTo(activity))

        val shift = server.data("shifts")[0].asJsonObject
        assertEquals("start", shift["jornada"].asString)
        assertEquals("101", shift["uid"].asString)
        // The selfie field holds files/ plus a name. Stripping the prefix and resolving it against
        // server.files() gives the stored upload, whose bytes must equal the JPEG written at
        // EXTRA_OUTPUT.
        val stored = server.files().resolve(shift["selfie"].asString.removePrefix("files/")).toFile()
        assertArrayEquals(photo.readBytes(), stored.readBytes())
        assertTrue(dayStarted())
    }

    @Test
    fun shiftEndClosesTheDayClearsTheSessionAndOpensLogin() {
        val activity = open(server.token("guardia1"), 0)
        takeSelfieAndSend(activity)
        continueTo(activity)

        // The end is sent from a second activity after the start has already reached Principal, so
        // the server has the day started when the end arrives.
        val end = open(server.token("guardia1"), 1)
        takeSelfieAndSend(end)
        assertEquals(LoginActivity::class.java.name, continueTo(end))
        assertEquals("end", server.data("shifts")[1].asJsonObject["jornada"].asString)
        assertFalse(dayStarted())
        // Ending the shift removes the token key entirely rather than overwriting it.
        assertFalse(prefs.contains("token_acceso"))
    }

    @Test
    fun rejectedSendOffersRetryOrClose() {
        // The server does not accept this token, so the send fails with a dialog and shifts stays
        // empty.
        val activity = open("expired", 0)
        takeSelfieAndSend(activity)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(0, server.data("shifts").size())

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button closes the screen, and that takes effect only once the main looper
        // has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
