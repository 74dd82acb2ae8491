/*
 * Runs the reports and entry-exit screens against a local StubServer. A report is started from its
 * list, each component row is filled and sent, and the test reads back what the server stored,
 * including the uploaded photo, video, image and signature files. setUp syncs both report types,
 * holds WorkManager tasks behind workGate, fixes the device location and sets up Picasso. The
 * helpers find the right row, dialog or editor by idling the main looper or by polling with
 * idleUntil. The last test stops the server while a component is sent and checks that it arrives
 * after the gate opens on a new server.
 */
package com.obteza.android.trackvigilante.reports

import com.zalritor.trackvigilante.validatedNetwork
import com.zalritor.trackvigilante.startWorkManager
import com.zalritor.trackvigilante.idleUntil
import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.obteza.andriod.trackvigilante.domain.ReportsUseCase
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.android.trackvigilante.common.LocationDataSource
import com.obteza.android.trackvigilante.common.util.BitmapUtil
import com.obteza.android.trackvigilante.reports.detail.ComponentsAdapter
import com.obteza.android.trackvigilante.reports.detail.ComponentsFragment
import com.obteza.android.trackvigilante.reports.detail.ReportDetailActivity
import com.squareup.picasso.Picasso
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer
    private val workGate = CountDownLatch(1)

    @Before
    fun setUp() {
        server = StubServer.start()
        login()
        runBlocking {
            // Syncs type 1 and then type 0, so reportType is left at 0 for the tests that do not
            // set it.
            for (type in 1 downTo 0) {
                ReportsUseCase.reportType = type
                ReportsUseCase.syncReportsData(SessionDataSource.accessToken!!)
            }
        }
        // WorkManager's tasks are held until the test opens the gate.
        validatedNetwork(app)
        startWorkManager(app) { workGate }
        // The granted permissions, plus a stored lat_lng that matches LocationDataSource, give the
        // location component fixed coordinates; key 110 is checked against them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        app.getSharedPreferences("local", Context.MODE_PRIVATE).edit().putString("lat_lng", "19.43|-99.13").commit()
        LocationDataSource.latitude = 19.43
        LocationDataSource.longitude = -99.13
        // Picasso's own provider is what the host would start; the instance stays for the JVM.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
    }

    private fun login() {
        SessionDataSource.accessToken = server.token("guardia1")
        app.getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit().putString("token_acceso", SessionDataSource.accessToken).commit()
    }

    /**
     * Reports keep their header under informe and entry-exit forms under entradaSalida; first
     * throws if no form in the area has that id.
     */
    private fun form(area: String, id: Int) = server.data(area).map { it.asJsonObject }
        .first { (it.getAsJsonObject("informe") ?: it.getAsJsonObject("entradaSalida")).get("id").asInt == id }

    /**
     * Flattens every section's components into one map keyed by component id; if an id repeats,
     * the last one is kept.
     */
    private fun values(form: JsonObject) = form.getAsJsonArray("detalle").flatMap { it.asJsonObject.getAsJsonArray("componentes") }
        .associate { it.asJsonObject.get("id").asInt to it.asJsonObject }

    /** Opens the list of the type, starts the report by its name and gives the detail screen it opens. */
    private fun startReport(type: Int, name: String): ReportDetailActivity {
        val list = Robolectric.buildActivity(ReportsActivity::class.java,
            Intent(app, ReportsActivity::class.java).putExtra("reportType", type)).setup().get()
        lateinit var row: View
        // Polls because the list loads asynchronously and the pager's RecyclerView may not exist
        // yet; the row whose name starts with the given text is kept.
        idleUntil {
            val rv = list.requireViewById<ViewPager>(R.id.view_pager).findViewById<RecyclerView?>(R.id.rv_routes)
            val rows = (0 until (rv?.childCount ?: 0)).map { rv!!.getChildAt(it) }
            rows.firstOrNull { it.requireViewById<TextView>(R.id.tv_route_name).text.startsWith(name) }?.also { row = it } != null
        }
        // The start button sits in the row's expanded part, so the row is opened first.
        row.requireViewById<View>(R.id.l_route_data).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row.requireViewById<View>(R.id.btn_report_start).performClick()
        // Robolectric only records the started intent, so the detail screen is built from it once
        // the intent appears.
        idleUntil { shadowOf(list).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(ReportDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    private fun holder(detail: ReportDetailActivity, page: Int, position: Int): ComponentsAdapter.ViewHolder {
        // Switching the page and idling lets the pager resume that page's fragment, and the
        // resumed ComponentsFragment is taken as the one on screen.
        detail.requireViewById<ViewPager>(R.id.view_pager).currentItem = page
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<ComponentsFragment>()
            .first { it.isResumed }
        val rv = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_components)
        // Scrolling and then idling lays out the row at that position, so its holder can be found.
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position) as ComponentsAdapter.ViewHolder
    }

    /**
     * fill sets the row's input first; after send, polling stops when the component is marked
     * saved.
     */
    private fun send(detail: ReportDetailActivity, page: Int, position: Int, fill: (ComponentsAdapter.ViewHolder) -> Unit = {}) {
        val h = holder(detail, page, position)
        fill(h)
        shadowOf(Looper.getMainLooper()).idle()
        h.binding.btnComponentSend.performClick()
        idleUntil { h.component.saved }
    }

    /**
     * Takes the newest dialog, lets the caller set its value and confirms it with the positive
     * button.
     */
    private fun pick(set: (android.app.Dialog) -> Unit) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        set(dialog)
        (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * A single ACTION_UP at (1, 1) is enough for the date and time fields here to open their
     * pickers.
     */
    private fun touch(view: View) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))

    /** The editor opened by the fragment: a stroke across the canvas, then save. */
    private fun drawAndSave(host: ComponentsFragment, tag: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // The editor is a child fragment of the given fragment, found by the tag the caller
        // passes.
        val dialog = (host.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        val canvas = dialog.requireViewById<View>(com.obteza.android.trackvigilante.common.R.id.iv_image_edit)
        // The stroke goes from x=1 to one pixel short of the right edge at half height, so it
        // stays inside the canvas.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to canvas.width / 2f,
                MotionEvent.ACTION_UP to canvas.width - 1f)) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, canvas.height / 2f, 0))
        }
        dialog.requireViewById<View>(com.obteza.android.trackvigilante.common.R.id.btn_edit_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Photo and video of a row, given as the capture screen gives them. */
    private fun addPhotoAndVideo(detail: FragmentActivity, h: ComponentsAdapter.ViewHolder): File {
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<ComponentsFragment>().first { it.isResumed }
        h.binding.ivComponentPhoto.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The photo tap starts the capture screen for a result. The test writes a 40x30 bitmap
        // where its EXTRA_OUTPUT points and answers RESULT_OK, which opens the image editor.
        var capture = shadowOf(detail).nextStartedActivityForResult
        val photo = File(capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
        BitmapUtil.saveImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), photo)
        shadowOf(detail).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        drawAndSave(fragment, "imageEditor")

        h.binding.ivComponentVideo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        capture = shadowOf(detail).nextStartedActivityForResult
        // The video gets 64 bytes, 0 through 63, which the later check of a stored length of 64
        // relies on.
        File(capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(ByteArray(64) { it.toByte() })
        shadowOf(detail).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        (fragment.childFragmentManager.findFragmentByTag("videoPreview") as DialogFragment).dialog!!
            .requireViewById<View>(R.id.btn_video_confirm).performClick()
        // The returned file is the photo as the row holds it after editing; it is later compared
        // byte for byte with the server's copy.
        return File(h.component.photoPath!!)
    }

    /**
     * Server values start with files/ and map to paths under the server's files folder.
     */
    private fun stored(name: String) = server.files().resolve(name.removePrefix("files/")).toFile()

    @Test
    fun reportOfEveryComponentTypeIsStartedFilledAndEnded() {
        // The gate is opened first, so each send reaches the server while the test waits.
        workGate.countDown()
        val detail = startReport(0, "Informe de turno")
        // Starting the report already marks it INIT on the server.
        assertEquals("INIT", form("reports", 1).getAsJsonObject("informe").get("estatus").asString)

        lateinit var photo: File
        send(detail, 0, 0) { it.binding.tilComponent.editText!!.setText("Sin novedad"); photo = addPhotoAndVideo(detail, it) }
        send(detail, 0, 1) { it.binding.tilComponent.editText!!.setText("12") }
        send(detail, 0, 2) { it.binding.tilComponent.editText!!.setText("guardia@example.com") }
        send(detail, 0, 3) { it.binding.tilComponent.editText!!.setText("Todo en orden") }
        // DatePickerDialog counts months from zero, so the month passed as 11 is stored one
        // higher.
        send(detail, 0, 4) { touch(it.binding.tilComponent.editText!!); pick { d -> (d as DatePickerDialog).updateDate(2026, 11, 17) } }
        // updateTime(14, 5) is stored in 12-hour form as 02:05 pm under key 106.
        send(detail, 0, 5) { touch(it.binding.tilComponent.editText!!); pick { d -> (d as TimePickerDialog).updateTime(14, 5) } }
        // Rows that have nothing to enter are sent as they are.
        send(detail, 0, 6)
        send(detail, 1, 0)
        // One switch is toggled, so keys 108 and 109 must hold one true and one false, in either
        // order.
        send(detail, 1, 1) { it.binding.swComponent.performClick() }
        send(detail, 1, 2)
        // The second radio button is stored under key 111 as Regular, and it still reads so after
        // the report ends.
        send(detail, 1, 3) { it.binding.rgComponent.getChildAt(1).performClick() }
        // Spinner index 2, the third entry, is the value checked under key 112.
        send(detail, 1, 4) { it.binding.spComponent.setSelection(2) }
        // Picasso's download of the server image does not finish under the host: the file it would save.
        send(detail, 1, 5) { it.component.imageLocalPath = File("stubs/server/data/files/plano.png").copyTo(File(app.filesDir, "plano.png"), true).path }
        // Signing opens an editor tagged signImageEditor, and the stroke saved there becomes the
        // file checked under key 114.
        send(detail, 1, 6) {
            it.binding.btnComponentSign.performClick()
            drawAndSave(detail.supportFragmentManager.fragments.filterIsInstance<ComponentsFragment>().first { f -> f.isResumed }, "signImageEditor")
        }

        val values = values(form("reports", 1))
        // Keys 101 to 112 are checked except 107 to 109; key 110 holds the location as JSON text
        // built from LocationDataSource.
        assertEquals(mapOf(101 to "Sin novedad", 102 to "12", 103 to "guardia@example.com", 104 to "Todo en orden",
            105 to "2026-12-17", 106 to "02:05 pm", 110 to "{\"lat\":${LocationDataSource.latitude},\"lng\":${LocationDataSource.longitude}}",
            111 to "Regular", 112 to "Sur"), values.filterKeys { it in 101..112 && it !in 107..109 }.mapValues { it.value.get("valor").asString })
        assertEquals(setOf("true", "false"), setOf(values.getValue(108).get("valor").asString, values.getValue(109).get("valor").asString))
        // The uploaded photo must match the edited one byte for byte.
        assertArrayEquals(photo.readBytes(), stored(values.getValue(101).get("imagen").asString).readBytes())
        assertEquals(64L, stored(values.getValue(101).get("video").asString).length())
        assertTrue(stored(values.getValue(113).get("valor").asString).length() > 0)
        assertTrue(stored(values.getValue(114).get("valor").asString).length() > 0)

        // End is enabled once every row has been sent.
        assertTrue(detail.requireViewById<View>(R.id.btn_report_end).isEnabled)
        detail.requireViewById<View>(R.id.btn_report_end).performClick()
        idleUntil { detail.isFinishing }
        assertEquals("END", form("reports", 1).getAsJsonObject("informe").get("estatus").asString)
        assertEquals("Regular", values(form("reports", 1)).getValue(111).get("valor").asString)
    }

    @Test
    fun entryExitIsStartedFilledAndEndedUnderItsOwnType() {
        workGate.countDown()
        // Entry-exit forms use type 1, the inout area and the entradaSalida object.
        val detail = startReport(1, "Salida de visitante")
        assertEquals("INIT", form("inout", 2).getAsJsonObject("entradaSalida").get("estatus").asString)
        send(detail, 0, 0) { it.binding.tilComponent.editText!!.setText("Juan Pérez") }
        // The time field also accepts typed text.
        send(detail, 0, 1) { it.binding.tilComponent.editText!!.setText("06:30 pm") }
        detail.requireViewById<View>(R.id.btn_report_end).performClick()
        // Waits until both the screen has finished and the server holds END.
        idleUntil { detail.isFinishing && form("inout", 2).getAsJsonObject("entradaSalida").get("estatus").asString == "END" }
        assertEquals("Juan Pérez", values(form("inout", 2)).getValue(401).get("valor").asString)
    }

    @Test
    fun componentSentWhileTheServerIsDownIsReplayedOnceItIsBack() {
        // Set before loading, so the local reports of type 0 are read; report 2 is chosen without
        // the list screen.
        ReportsUseCase.reportType = 0
        SessionDataSource.selectedReport = runBlocking { ReportsUseCase.loadLocalReports() }.first { it.report.id == 2 }
        // Built without an intent, because the screen works from SessionDataSource.selectedReport.
        val detail = Robolectric.buildActivity(ReportDetailActivity::class.java).setup().get()
        // The server is stopped after the screen opens, so only the send happens offline.
        server.stop()
        send(detail, 0, 0) { it.binding.tilComponent.editText!!.setText("Vidrio roto") }
        server = StubServer.start()
        // The restarted server issues a new token, which is stored again before the gate opens.
        login()
        workGate.countDown()
        // Passes once the queued send of key 201 has been replayed to the new server.
        idleUntil { values(form("reports", 2)).getValue(201).get("valor").asString == "Vidrio roto" }
    }
}
