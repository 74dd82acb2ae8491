/*
 * Covers the messages screen against a StubServer: reading a conversation, adding a contact by
 * guard id, sending text and a picked file, and recovering from an early search, an unknown id and
 * an unreadable file. It also checks a push that opens a conversation. setUp seeds the Usuario
 * preferences for guardia1 with uid 101, so no login screen is involved. PickedFiles plays the
 * document picker by serving cache files under the picked.files authority. clickRow forces a
 * layout so that rows exist without a window. send waits until the server holds the expected count
 * of messages and pushes.
 */
package com.zalritor.trackvigilante

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Serves files of the cache folder as a document picker would hand them over. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every URI is reported as JPEG, whatever file it names.
     */
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * Opens the cache file named by the URI's last segment, read-only. A name with no file there
     * makes ParcelFileDescriptor.open throw FileNotFoundException, which is how the second test
     * produces an unreadable pick.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Queries answer null, so a caller asking for a name or size gets no cursor.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MensajesPrincipalTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
        app.getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit().putString("token_acceso", server.token("guardia1"))
            .putString("uid", "101").putString("nombre_formal", "Juan Pérez").putString("usuario_nombre", "guardia1").commit()
    }

    /**
     * Gives zero while the list has no adapter yet, so a wait can begin before the screen attaches
     * one.
     */
    private fun rows(activity: Activity, id: Int) = activity.requireViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /** Clicks the row of [list] whose [textId] view shows [text]. */
    private fun clickRow(activity: Activity, list: Int, textId: Int, clickId: Int, text: String) {
        val recycler = activity.requireViewById<RecyclerView>(list)
        // Measuring exactly 1000 by 4000 and then laying out binds rows without an attached
        // window, so childCount covers the rows the tests look for.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1000, 4000)
        val row = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it) }
            .first { it.requireViewById<TextView>(textId).text.toString() == text }
        (if (row.id == clickId) row else row.requireViewById<View>(clickId)).performClick()
    }

    private fun send(activity: MensajesPrincipal, text: String, count: Int) {
        activity.requireViewById<EditText>(R.id.mensaje_texto).setText(text)
        activity.requireViewById<View>(R.id.enviar_mensaje).performClick()
        // Waits for count messages and count minus one pushes; for example, send(..., 2) waits for
        // two messages and one push. The test expects pushes to stay one behind messages.
        idleUntil { server.data("messages").size() == count && server.data("pushes").size() == count - 1 }
    }

    @Test
    fun readsAConversationAddsAContactAndSendsTextAndFile() {
        // guardia2 logs in with a firecode before any message is sent to that guard.
        login("guardia2", "clave456", "fc-ana")
        val activity = Robolectric.buildActivity(MensajesPrincipal::class.java).setup().get()
        // The list starts with one conversation, and opening it must show one message.
        idleUntil { rows(activity, R.id.lista_mensajes_recycler) == 1 }
        clickRow(activity, R.id.lista_mensajes_recycler, R.id.emisor, R.id.btn_ver_conversacion, "Carlos Ruiz")
        idleUntil { rows(activity, R.id.lista_mensajes_usuario_recycler) == 1 }

        // A second instance of the screen runs the contact flow from the contact list.
        val other = Robolectric.buildActivity(MensajesPrincipal::class.java).setup().get()
        other.requireViewById<View>(R.id.btn_ver_lista).performClick()
        idleUntil { rows(other, R.id.recycler_usuarios) == 2 }
        clickRow(other, R.id.recycler_usuarios, R.id.tv_nombre, R.id.tv_nombre, "Ana López")
        other.requireViewById<View>(R.id.btn_agregar_usuario).performClick()
        idleUntil { rows(other, R.id.lista_mensajes_recycler) == 2 }
        // Adding the contact must create a second conversation on the server, not only a second
        // row.
        assertEquals(2, server.data("conversations").size())
        clickRow(other, R.id.lista_mensajes_recycler, R.id.emisor, R.id.btn_ver_conversacion, "Ana López")

        send(other, "Hola Ana", 2)
        // Writes 300 bytes, each index cast to a byte so values wrap; for example, index 299
        // becomes 43. The upload is then compared byte for byte.
        val picked = File(app.cacheDir, "foto.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        // Registers PickedFiles under picked.files so that the content URI below resolves through
        // it.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        other.requireViewById<View>(R.id.adjuntar_archivo).performClick()
        // Answers the picker request the screen started, with the content URI as the result data.
        shadowOf(other).receiveResult(shadowOf(other).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://picked.files/foto.jpg")))
        send(other, "Foto de la puerta", 3)
        // The file goes with its own message only, so the next text goes without it.
        send(other, "Recibido", 4)

        val messages = server.data("messages")
        val text = messages[1].asJsonObject
        val withFile = messages[2].asJsonObject
        assertEquals("Hola Ana", text.get("cuerpo").asString)
        // A text-only message records an empty archivo string rather than omitting it.
        assertEquals("", text.get("archivo").asString)
        assertEquals("102", withFile.get("id_receptor").asString)
        assertEquals("", messages[3].asJsonObject.get("archivo").asString)
        // archivo begins with files/, which is removed to locate the stored upload; its bytes must
        // equal the picked file exactly.
        assertArrayEquals(picked.readBytes(), server.files().resolve(withFile.get("archivo").asString.removePrefix("files/")).toFile().readBytes())
        // pushes[1] is the push for the message with the file, since each send in this test adds
        // one push after the first.
        val push = server.data("pushes")[1].asJsonObject
        assertEquals("102", push.get("id_receptor").asString)
        assertEquals("Foto de la puerta", push.getAsJsonObject("notification").get("body").asString)
    }

    @Test
    fun earlySearchRefusedGuardIdAndUnreadableFileLeaveTheScreenWorking() {
        val controller = Robolectric.buildActivity(MensajesPrincipal::class.java).setup()
        val activity = controller.get()
        // Searching before the contacts have come back finds nobody.
        activity.requireViewById<View>(R.id.buscar_usuario).performClick()
        // A search before the contacts arrive leaves the result list at zero rows.
        assertEquals(0, rows(activity, R.id.recycler_usuarios))

        // A guard id the server does not know is refused; the next one is still validated.
        activity.requireViewById<View>(R.id.btn_ver_lista).performClick()
        idleUntil { rows(activity, R.id.recycler_usuarios) == 2 }
        val id = activity.requireViewById<EditText>(R.id.agregar_nuevo_usuario_text)
        id.setText("guardia9")
        // guardia9 must be refused, so no conversation is added for it.
        activity.requireViewById<View>(R.id.btn_agregar_usuario).performClick()
        id.setText("guardia2")
        // The click is repeated each round until the server holds two conversations, so the test
        // does not depend on when the check of the refused id has finished.
        idleUntil {
            activity.requireViewById<View>(R.id.btn_agregar_usuario).performClick()
            server.data("conversations").size() == 2
        }

        // A picked file that can no longer be read is not sent, and the next text goes without it.
        idleUntil { rows(activity, R.id.lista_mensajes_recycler) == 2 }
        clickRow(activity, R.id.lista_mensajes_recycler, R.id.emisor, R.id.btn_ver_conversacion, "Carlos Ruiz")
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        activity.requireViewById<View>(R.id.adjuntar_archivo).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://picked.files/borrada.jpg")))
        // Both texts are sent without waiting in between; the first one goes out with the
        // unreadable file picked.
        for (text in listOf("Foto de la puerta", "Recibido")) {
            activity.requireViewById<EditText>(R.id.mensaje_texto).setText(text)
            activity.requireViewById<View>(R.id.enviar_mensaje).performClick()
        }
        // The messages stop at two, and the last one stored is the plain text.
        idleUntil { server.data("messages").size() == 2 && server.data("pushes").size() == 2 }
        val sent = server.data("messages")[1].asJsonObject
        assertEquals("Recibido", sent.get("cuerpo").asString)
        assertEquals("", sent.get("archivo").asString)

        // Leaving the screen takes its receiver with it.
        controller.destroy()
        // After destroy, none of the app's registered receivers is the screen's
        // MyBroadcastReceiver.
        assertEquals(0, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is MensajesPrincipal.MyBroadcastReceiver })
    }

    @Test
    fun pushHandedToTheMessagingServiceShowsANotificationThatOpensTheConversation() {
        // These extras are what a Firebase Messaging RECEIVE intent carries: a notification body,
        // a message id and the conversation fields.
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.body", "Buenos días, revise la puerta norte.")
            putString("google.message_id", "m-1")
            for ((k, v) in listOf("id_conversacion" to "1", "id_emisor" to "103", "nombre_emisor" to "Carlos Ruiz",
                    "firecode_emisor" to "", "id_receptor" to "101", "nombre_receptor" to "Juan Pérez", "firecode_receptor" to "")) putString(k, v)
        }
        // handleIntent passes the intent straight to the service, as the messaging library does on
        // delivery.
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data))
        // Idling runs any work the service posted to the main thread before the notification is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() requires exactly one posted notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)!!).allNotifications.single()
        // savedIntent is the Intent wrapped by the notification's PendingIntent.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MensajesPrincipal::class.java.name, open.component!!.className)
        // The conversation fields travel as one JSON string under the data extra.
        assertEquals("1", JSONObject(open.getStringExtra("data")!!).getString("id_conversacion"))
        // Building the screen from that Intent must open the named conversation and load its one
        // message.
        val activity = Robolectric.buildActivity(MensajesPrincipal::class.java, open).setup().get()
        assertEquals("Carlos Ruiz", activity.requireViewById<TextView>(R.id.nombre_conversacion).text.toString())
        idleUntil { rows(activity, R.id.lista_mensajes_usuario_recycler) == 1 }
    }

    private fun login(user: String, password: String, firecode: String) {
        // The login endpoint is called directly, without any screen, to register the given
        // firecode for that guard.
        val c = URL(server.url() + "tracking/api-mob/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"username":"$user","password":"$password","imei":"1","firecode":"$firecode"}""".toByteArray()) }
        // Any response other than 200 fails the test here, before any screen is built.
        assertEquals(200, c.responseCode)
    }
}
