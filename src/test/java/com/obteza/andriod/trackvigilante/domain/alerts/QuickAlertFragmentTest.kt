/*
 * Runs the quick alert dialog end to end under Robolectric against a local StubServer. A logged-in
 * guard opens it from Principal, picks a type, adds a comment, photo and video, and slides to
 * send; the test then checks what the server stored. A per-test latch holds WorkManager tasks, so
 * one test sends immediately while the other queues during an outage and replays after a restart.
 * Setup syncs the alert catalogue first and fixes the location the upload must carry.
 */
package com.obteza.andriod.trackvigilante.domain.alerts

import com.zalritor.trackvigilante.validatedNetwork
import com.zalritor.trackvigilante.startWorkManager
import com.zalritor.trackvigilante.idleUntil
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.obteza.andriod.trackvigilante.domain.AlertsUseCase
import com.obteza.andriod.trackvigilante.domain.R
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.android.trackvigilante.common.LocationDataSource
import com.obteza.android.trackvigilante.common.util.BitmapUtil
import com.zalritor.trackvigilante.Principal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuickAlertFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer
    /**
     * A count of one keeps the gate closed until countDown. JUnit creates a new instance for each
     * test, so every test starts with the gate closed.
     */
    private val workGate = CountDownLatch(1)

    @Before
    fun setUp() {
        server = StubServer.start()
        login()
        // Synced before the dialog opens so its type list has entries to select. The !! fails
        // setup if login stored no token.
        runBlocking { AlertsUseCase.syncAlertsData(app.getSharedPreferences("Usuario", Context.MODE_PRIVATE).getString("token_acceso", null)!!) }
        // The tasks are held until the test opens the gate.
        startWorkManager(app) { workGate }
        validatedNetwork(app)
        // The stored alert must carry lat 19.43, which assertStored checks. Longitude is set but
        // not asserted.
        LocationDataSource.latitude = 19.43
        LocationDataSource.longitude = -99.13
    }

    private fun login() {
        // commit rather than apply, so the token is written before setUp reads it on the next
        // line.
        app.getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit().putString("token_acceso", server.token("guardia1")).commit()
    }

    /**
     * Finds a dialog the alert fragment opened as a child, by tag. The cast and !! fail the test
     * if it is absent or not showing.
     */
    private fun dialogOf(host: DialogFragment, tag: String) =
        (host.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    /** Opens the quick alert from Principal's tile, picks the second type, adds a comment, an edited photo and a video, and slides. */
    private fun sendAlert(): File {
        SessionDataSource.syncData = true
        val activity = Robolectric.buildActivity(Principal::class.java).setup().get()
        activity.requireViewById<View>(com.zalritor.trackvigilante.R.id.btn_alertas).performClick()
        // Runs pending main-thread work so the transaction adding the alert dialog completes
        // before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val alert = activity.supportFragmentManager.findFragmentByTag("alertFragment") as QuickAlertFragment
        val dialog = alert.dialog!!
        // Position 1 is the second type; assertStored expects it to arrive as id "2".
        dialog.requireViewById<Spinner>(R.id.sp_alert_selected).setSelection(1)
        dialog.requireViewById<EditText>(R.id.et_alert_description).setText("Puerta forzada")

        dialog.requireViewById<View>(R.id.iv_component_photo).performClick()
        // The click starts a capture intent. Its EXTRA_OUTPUT path is where the test writes the
        // image the camera would have produced.
        var capture = shadowOf(activity).nextStartedActivityForResult
        val photo = File(capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
        BitmapUtil.saveImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), photo)
        // Delivering RESULT_OK and then idling lets the fragment handle the capture and open the
        // image editor found next.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        val editor = dialogOf(alert, "imageEditor")
        editor.requireViewById<View>(com.obteza.android.trackvigilante.common.R.id.btn_edit_save).performClick()

        dialog.requireViewById<View>(R.id.iv_component_video).performClick()
        capture = shadowOf(activity).nextStartedActivityForResult
        // Sixty-four bytes valued 0 to 63; assertStored checks that the server's video file has
        // exactly that length.
        File(capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(ByteArray(64) { it.toByte() })
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        dialogOf(alert, "videoPreview").requireViewById<View>(com.obteza.android.trackvigilante.common.R.id.btn_video_confirm).performClick()

        val slide = dialog.requireViewById<View>(R.id.stc_send_alert)
        // Down near the left edge, a move to the full width, and up there drag the control to its
        // end, which sends the alert.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to slide.width.toFloat(),
                MotionEvent.ACTION_UP to slide.width.toFloat())) {
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, slide.height / 2f, 0))
        }
        // The photo expected in filesDir under the captured file's name. The server's stored copy
        // must match its bytes.
        return File(app.filesDir, File(photo.name).name)
    }

    private fun assertStored(alert: JsonObject, photo: File) {
        assertEquals("2", alert.get("id_alert").asString)
        assertEquals("Puerta forzada", alert.get("comentario").asString)
        assertEquals("19.43", alert.get("lat").asString)
        // The server reports paths with a files/ prefix; removing it resolves the file under the
        // server's storage directory.
        assertArrayEquals(photo.readBytes(), server.files().resolve(alert.get("imagen").asString.removePrefix("files/")).toFile().readBytes())
        assertEquals(64L, server.files().resolve(alert.get("video").asString.removePrefix("files/")).toFile().length())
    }

    @Test
    fun alertWithCommentEditedPhotoAndVideoReachesTheServer() {
        // The gate is opened before sending, so the upload task runs at once.
        workGate.countDown()
        val photo = sendAlert()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Alerta enviada" }
        // Exactly one stored alert, so a duplicate send would fail here.
        assertEquals(1, server.data("alertsSent").size())
        assertStored(server.data("alertsSent")[0].asJsonObject, photo)
    }

    @Test
    fun alertSentWhileTheServerIsDownIsReplayedOnceItIsBack() {
        // With the server stopped, the send cannot complete, and the pending toast awaited next
        // confirms the alert was kept.
        server.stop()
        val photo = sendAlert()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Alerta pendiente de envío..." }
        // The restarted server is a new instance, so login runs again to store a token issued by
        // it.
        server = StubServer.start()
        login()
        // Opening the gate only now keeps the replay from running before the server is back.
        workGate.countDown()
        // Waits for exactly one stored alert, then checks it has the same fields and files a
        // direct send would.
        idleUntil { server.data("alertsSent").size() == 1 }
        assertStored(server.data("alertsSent")[0].asJsonObject, photo)
    }
}
