/*
 * Drives the quick-alert screen against a StubServer. It opens the second alert in the list, takes
 * a photo, adds a comment and sends, then reads back what the server recorded. A second send after
 * the server has stopped must show the error text. inicio runs before each test: it starts the
 * server, sets up device storage and the FileProvider through Camara.proveedor, and stores a token
 * for guardia2 before any screen is built.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlertasRapidasTest {
    private StubServer servidor;

    @Before
    public void inicio() throws Exception {
        servidor = StubServer.start();
        // This runs before the activity exists because the camera request writes its photo through
        // a FileProvider, and Robolectric does not create that provider from the manifest.
        Camara.proveedor();
        // commit() writes synchronously, so the token is already stored when setup() builds the
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit()
                .putString("token_acceso", servidor.token("guardia2")).commit();
    }

    @Test
    public void enviaUnaAlertaConFoto() throws Exception {
        AlertasRapidas pantalla = Robolectric.buildActivity(AlertasRapidas.class).setup().get();
        // Position 1 is the second row. Camara.fila waits until the RecyclerView has laid that row
        // out, then returns its alert button.
        Camara.fila(pantalla, R.id.recycler_alertas, 1, R.id.btn_alertar).performClick();
        assertEquals("Incendio", ((TextView) pantalla.findViewById(R.id.tv_titulo)).getText().toString());
        pantalla.findViewById(R.id.abrir_camara).performClick();
        Camara.tomarFoto(pantalla);
        ((EditText) pantalla.findViewById(R.id.comentario)).setText("Humo en bodega");
        pantalla.findViewById(R.id.enviar_alerta).performClick();
        TextView resultado = pantalla.findViewById(R.id.tv_terminar_alerta);
        // The send is finished on the main looper, so Camara.esperar idles the looper for up to
        // 200 rounds until the result view shows the success string.
        Camara.esperar(() -> resultado.getText().equals(pantalla.getString(R.string.alerta_enviada)));

        JsonObject alerta = servidor.data("alertsSent").get(0).getAsJsonObject();
        assertEquals("2", alerta.get("id_alert").getAsString());
        assertEquals("Humo en bodega", alerta.get("comentario").getAsString());
        // The alert carries uid 102, which the test expects for the guardia2 token.
        assertEquals("102", alerta.get("uid").getAsString());
        // imagen begins with files/, which is six characters, so substring(6) leaves the name
        // under server.files(); for example, files/a.jpg resolves to a.jpg, and that file must not
        // be empty.
        assertTrue(Files.size(servidor.files().resolve(alerta.get("imagen").getAsString().substring(6))) > 0);

        // A later send that does not reach the server is reported as failed, not as the last success.
        pantalla.findViewById(R.id.btn_terminar_alerta).performClick();
        // The server stops after the first alert is finished, so the second send on the same row
        // cannot reach it, and the same result view must switch to the error string.
        servidor.stop();
        Camara.fila(pantalla, R.id.recycler_alertas, 1, R.id.btn_alertar).performClick();
        pantalla.findViewById(R.id.enviar_alerta).performClick();
        Camara.esperar(() -> resultado.getText().equals(pantalla.getString(R.string.error_enviando_alerta)));
    }
}
