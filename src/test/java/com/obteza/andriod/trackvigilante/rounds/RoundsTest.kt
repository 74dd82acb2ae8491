/*
 * Drives the rounds screens under Robolectric against a local StubServer. It syncs the list, opens
 * and starts the first round, checks in at points through InspectionPointsActivity, and ends the
 * round, asserting at each step the status and files the server holds. A volatile latch, read
 * through startWorkManager's lambda, lets a test hold queued work while the server is down and
 * release it after a restart and a new login.
 */
package com.obteza.andriod.trackvigilante.rounds

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chinalwb.slidetoconfirmlib.SlideToConfirm
import com.obteza.andriod.trackvigilante.domain.RoundsUseCase
import com.obteza.andriod.trackvigilante.rounds.points.InspectionPointsActivity
import com.obteza.andriod.trackvigilante.rounds.points.RoundPointsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import com.zalritor.trackvigilante.startWorkManager
import com.zalritor.trackvigilante.validatedNetwork
import com.zalritor.trackvigilante.capture
import com.zalritor.trackvigilante.dialog
import com.zalritor.trackvigilante.slide
import com.zalritor.trackvigilante.waitFor
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CountDownLatch
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking

/** The rounds job against the server stand-in: list after a sync, start, check-ins with evidence, end; offline retry. */
@RunWith(RobolectricTestRunner::class)
class RoundsTest {
    private lateinit var server: StubServer
    @Volatile private var workGate = CountDownLatch(0)
    /**
     * A getter, so each use fetches the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer.start()
        // Its tasks are held while a test closes the gate.
        startWorkManager(app) { workGate }
        validatedNetwork(app)
        login()
    }

    private fun login() {
        // commit writes synchronously, so the token is in place before any screen or task reads
        // it.
        app.getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit()
            .putString("token_acceso", server.token("guardia1")).commit()
    }

    @Test
    fun roundFromListToEnd() {
        val roundScreen = startRound()
        val round = roundScreen.get()
        // Starting the round is expected to reach the server at once, with status INIT.
        assertEquals("INIT", server.data("rounds")[0].asJsonObject["status"].asString)
        // Indices 0, 1 and 2; only point 0 gets a comment, photo and video.
        for (i in 0 until 3) checkIn(roundScreen, i)
        // The stand-in resets a round's points when it ends: check what it holds before that.
        val stored = server.data("rounds")[0].asJsonObject
        assertEquals("IN_PROCESS", stored["status"].asString)
        // Holds only if every point the server keeps for this round was checked in by the loop, so
        // a fourth point would fail it.
        assertTrue(stored["detail"].asJsonArray.all { it.asJsonObject["status"].asString == "CHECK_IN" })
        val first = stored["detail"].asJsonArray[0].asJsonObject
        assertEquals("Cerradura revisada | sin daños", first["comment"].asString)
        // Kept to check after the end, when the points are reset but the uploaded files should
        // still exist.
        val files = listOf(first["image"].asString, first["video"].asString)

        // Opened again, the point shows its saved comment, "|" included, and its photo.
        val points = round.findViewById<RecyclerView>(R.id.rv_round_points)!!.apply { scrollToPosition(0) }
        waitFor { points.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // Builds the point screen from the intent the round screen just started, as the system
        // would.
        val again = Robolectric.buildActivity(InspectionPointsActivity::class.java, shadowOf(round).nextStartedActivity).setup().get()
        assertEquals("Cerradura revisada | sin daños", again.findViewById<EditText>(R.id.et_observations)!!.text.toString())
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.l_image_preview)!!.visibility)

        // Ending is a slide on its own control; the dialog awaited next confirms it.
        slide(round.findViewById<SlideToConfirm>(R.id.stc_end_round)!!)
        waitFor { dialog("Rondin completado") }
        assertEquals("END", server.data("rounds")[0].asJsonObject["status"].asString)
        // Each path, with its files/ prefix removed, must still name a non-empty file in the
        // server's storage after the end.
        files.forEach { assertTrue(File(server.files().toFile(), it.removePrefix("files/")).length() > 0) }
    }

    @Test
    fun checkInWhileTheServerIsDownReachesItOnceBack() {
        val roundScreen = startRound()
        // The round start above ran with the gate open, and work queued from here on waits for
        // this latch.
        workGate = CountDownLatch(1)
        server.stop()
        // The check-in happens while the server is stopped, so its requests can only succeed after
        // the restart.
        checkIn(roundScreen, 0)
        server = StubServer.start()
        // The new server instance issues its own token, so the login is repeated.
        login()
        workGate.countDown()
        // The check-in and then the detail upload are replayed, in the order they were queued.
        val point = waitFor { server.data("rounds")[0].asJsonObject["detail"].asJsonArray[0].asJsonObject.takeIf { it["comment"]?.asString == "Cerradura revisada | sin daños" } }
        assertEquals("CHECK_IN", point["status"].asString)
        assertTrue(File(server.files().toFile(), point["image"].asString.removePrefix("files/")).length() > 0)
    }

    /** From the synced list to the first round's screen, started. */
    private fun startRound(): ActivityController<RoundPointsActivity> {
        // Syncs with a token taken straight from the server, so the list has data before the
        // activity is built.
        runBlocking { RoundsUseCase.syncRoundsData(server.token("guardia1")) }
        val list = Robolectric.buildActivity(RoundsActivity::class.java).setup().get()
        // Waits until the list has at least one row laid out.
        val rows = waitFor { list.findViewById<RecyclerView>(R.id.rv_rounds)?.takeIf { it.childCount > 0 } }
        rows.getChildAt(0).findViewById<View>(R.id.l_round_data)!!.performClick()
        // setup() drives the activity through create, start and resume.
        val roundScreen = Robolectric.buildActivity(RoundPointsActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        slide(roundScreen.get().findViewById<SlideToConfirm>(R.id.stc_start_round)!!)
        // The start dialog must be dismissed with its positive button before any check-in.
        waitFor { dialog("Rondin iniciado") }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return roundScreen
    }

    /** Checks in at point i; the first one gets a comment, a photo and a video. */
    private fun checkIn(roundScreen: ActivityController<RoundPointsActivity>, i: Int) {
        val round = roundScreen.get()
        val points = round.findViewById<RecyclerView>(R.id.rv_round_points)!!
        // Scrolling first makes a holder for position i exist, so findViewHolderForAdapterPosition
        // can return it.
        points.scrollToPosition(i)
        waitFor { points.findViewHolderForAdapterPosition(i) }.itemView.performClick()
        // Pausing while the point screen is in front, and resuming after it finishes, mirrors the
        // lifecycle the round screen would go through on a device.
        roundScreen.pause()
        val point = Robolectric.buildActivity(InspectionPointsActivity::class.java, shadowOf(round).nextStartedActivity).setup().get()
        // Each point opens with a confirmation dialog that must be accepted before its form is
        // used.
        waitFor { dialog("Punto de inspección confirmado.") }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        if (i == 0) {
            point.findViewById<EditText>(R.id.et_observations)!!.setText("Cerradura revisada | sin daños")
            // A 64 by 48 JPEG is written to the photo capture target.
            capture(point, R.id.tv_add_photo) { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
            // Eight bytes are written to the video capture target.
            capture(point, R.id.tv_add_video) { it.writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        }
        point.findViewById<View>(R.id.btn_confirm)!!.performClick()
        // Finishing marks the confirm as done before the round screen is resumed.
        waitFor { point.isFinishing }
        roundScreen.resume()
    }
}
