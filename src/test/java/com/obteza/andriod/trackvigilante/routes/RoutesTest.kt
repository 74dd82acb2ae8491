/*
 * Drives the guard's route flow through real screens under Robolectric against a local StubServer
 * and checks what the server stores after each step. setUp starts the server, writes the access
 * token where the app reads it, holds WorkManager tasks behind workGate and syncs the routes into
 * the local database. The first test opens the gate at once and goes from the home tile to ending
 * the route. The second stops the server, starts a route offline, and opens the gate only once a
 * fresh server is up, so the queued request is replayed.
 */
package com.obteza.andriod.trackvigilante.routes

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chinalwb.slidetoconfirmlib.SlideToConfirm
import com.obteza.andriod.trackvigilante.domain.RoutesUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import com.obteza.andriod.trackvigilante.routes.points.InspectionPointsActivity
import com.obteza.andriod.trackvigilante.routes.points.RoutePointsActivity
import com.zalritor.trackvigilante.Principal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

/** The routes job against the server stand-in: tile, route, client, start, check-ins with evidence, end; and the retry. */
@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    /**
     * Not a val because the retry test replaces it with a freshly started server after stopping
     * the first one.
     */
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * It has a count of one: each test decides when queued background work may run by calling
     * countDown, and until then the tasks wait on it.
     */
    private val workGate = CountDownLatch(1)

    @Before
    fun setUp() {
        // The server must be up before login and the sync, because both need its token and its
        // route data.
        server = StubServer.start()
        login()
        // Its tasks are held until the test opens the gate.
        startWorkManager(app) { workGate }
        validatedNetwork(app)
        // Fills the local database with the server's routes; the retry test later reads route 2
        // from it without the network.
        runBlocking { RoutesUseCase.syncRoutesData(server.token("guardia1")) }
    }

    /**
     * commit writes synchronously, so the token is in place before any screen or worker reads it.
     */
    private fun login() = app.getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit()
        .putString("token_acceso", server.token("guardia1")).commit()

    @Test
    fun routeFromTileToEnd() {
        // The gate is opened first, so upload work started by the screens runs while the test
        // waits on server state.
        workGate.countDown()
        SessionDataSource.syncData = true
        val principal = Robolectric.buildActivity(Principal::class.java).setup().get()
        principal.findViewById<View>(com.zalritor.trackvigilante.R.id.ll_routes)!!.performClick()
        // Robolectric only records the intent of a started activity, so each next screen is built
        // from that intent by hand.
        val list = Robolectric.buildActivity(RoutesActivity::class.java, shadowOf(principal).nextStartedActivity).setup().get()
        // The rows appear after the list loads asynchronously; waitFor repeats until the
        // RecyclerView has at least one child.
        val rows = waitFor { list.findViewById<RecyclerView>(R.id.rv_routes)?.takeIf { it.childCount > 0 } }
        rows.getChildAt(0).findViewById<View>(R.id.l_route_data)!!.performClick()
        // Tapping the route row shows its client list; index 1 can only be used once more than one
        // client row exists.
        val clients = waitFor { rows.getChildAt(0).findViewById<RecyclerView>(R.id.rv_clients)?.takeIf { it.isShown && it.childCount > 1 } }
        clients.getChildAt(1).performClick()
        val routeScreen = Robolectric.buildActivity(RoutePointsActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val route = routeScreen.get()
        slide(route.findViewById<SlideToConfirm>(R.id.stc_start_route)!!)
        waitFor { dialog("Ruta iniciada") }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The start is sent right away, so the server's first route already has status INIT when
        // the dialog is dismissed.
        assertEquals("INIT", server.data("routes")[0].asJsonObject["status"].asString)

        // Checks in the first two points. The route screen is paused while each point screen is in
        // front and resumed after it finishes, as on a device.
        for (i in 0 until 2) {
            val points = route.findViewById<RecyclerView>(R.id.rv_route_points)!!
            points.scrollToPosition(i)
            waitFor { points.findViewHolderForAdapterPosition(i) }.itemView.performClick()
            routeScreen.pause()
            val point = Robolectric.buildActivity(InspectionPointsActivity::class.java, shadowOf(route).nextStartedActivity).setup().get()
            waitFor { dialog("Punto de inspección confirmado.") }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Only the first point gets observations, a 64x48 photo and a video file; the second
            // point is confirmed with nothing added.
            if (i == 0) {
                point.findViewById<EditText>(R.id.et_observations)!!.setText("Bitácora firmada")
                capture(point, R.id.tv_add_photo) { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
                capture(point, R.id.tv_add_video) { it.writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
            }
            point.findViewById<View>(R.id.btn_confirm)!!.performClick()
            waitFor { point.isFinishing }
            routeScreen.resume()
        }
        // The stand-in resets a route's points when it ends: check what it holds before that.
        val stored = server.data("routes")[0].asJsonObject
        assertEquals("IN_PROCESS", stored["status"].asString)
        // Every point in the stored detail must be CHECK_IN, so the two check-ins cover all the
        // points the route holds on the server.
        assertTrue(stored["detail"].asJsonArray.all { it.asJsonObject["status"].asString == "CHECK_IN" })
        val first = stored["detail"].asJsonArray[0].asJsonObject
        assertEquals("Bitácora firmada", first["comment"].asString)
        // These are the server paths of the first point's photo and video; each is resolved under
        // server.files() once its files/ prefix is removed.
        val files = listOf(first["image"].asString, first["video"].asString)

        slide(route.findViewById<SlideToConfirm>(R.id.stc_end_route)!!)
        // On this confirmation the negative button is the one that goes on to end the route, as
        // the completed dialog that follows shows.
        waitFor { dialog("¿Está seguro de querer finalizar la ruta?") }.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { dialog("Ruta completada") }
        val ended = server.data("routes")[0].asJsonObject
        assertEquals("END", ended["status"].asString)
        assertEquals("Banco Norte", ended["cliente"].asString)
        // Each uploaded file must exist in the server's files folder with a non-zero length.
        files.forEach { assertTrue(File(server.files().toFile(), it.removePrefix("files/")).length() > 0) }
    }

    @Test
    fun startWhileTheServerIsDownIsReplayedOnceItIsBack() {
        // The session fields are set directly, skipping the home and list screens; route 2 comes
        // from the database filled in setUp.
        SessionDataSource.accessToken = server.token("guardia1")
        SessionDataSource.selectedRoute = runBlocking { RoutesUseCase.loadLocalRoutes() }.first { it.id == 2 }
        SessionDataSource.selectedClient = "Tienda Sur"
        // The server is stopped before the screen opens, so the start request cannot reach it.
        server.stop()
        val route = Robolectric.buildActivity(RoutePointsActivity::class.java).setup().get()
        slide(route.findViewById<SlideToConfirm>(R.id.stc_start_route)!!)
        waitFor { dialog("Ruta iniciada") }
        val dao = DataStoreManager.dataBase.processDataDao()
        // The unsent start waits in the process-data table as row 1 with request type routeStart.
        assertEquals("routeStart", runBlocking { dao.getProcessDataById(1) }!!.requestType)

        server = StubServer.start()
        // The new server issues its own token, so login writes it again before work resumes.
        login()
        // Opening the gate only now lets the queued work run against the restarted server.
        workGate.countDown()
        // Route index 1 is route 2; polling goes on until the replayed start sets its status to
        // INIT.
        val stored = waitFor { server.data("routes")[1].asJsonObject.takeIf { it["status"].asString == "INIT" } }
        assertEquals("Tienda Sur", stored["cliente"].asString)
        // Once the start has been replayed, its queued row is removed from the table.
        waitFor { runBlocking { dao.getProcessDataById(1) } == null }
    }
}
