/*
 * Checks both ends of the work day against a StubServer. ChecarEntrada posts a start shift with a
 * selfie and marks the user's day as started. ChecarSalida refuses to check out without a photo,
 * then posts an end shift, clears the day and removes the token. inicio stores guardia1's token
 * and user name before each screen is built, and usuario() reads the first user record back from
 * the server.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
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

/** ChecarEntrada and ChecarSalida: the work day starts and ends with a photo. */
@RunWith(RobolectricTestRunner.class)
public class JornadaTest {
    private StubServer servidor;

    @Before
    public void inicio() throws Exception {
        servidor = StubServer.start();
        Camara.proveedor();
        RuntimeEnvironment.getApplication().getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit()
                .putString("token_acceso", servidor.token("guardia1")).putString("usuario_nombre", "guardia1").commit();
    }

    @Test
    public void entradaConFoto() throws Exception {
        ChecarEntrada pantalla = Robolectric.buildActivity(ChecarEntrada.class).setup().get();
        pantalla.findViewById(R.id.btn_camara).performClick();
        Camara.tomarFoto(pantalla);
        TextView checar = pantalla.findViewById(R.id.checar_entrada);
        checar.performClick();
        // The check-in button turning to the continuar text is the sign that the shift request has
        // finished.
        Camara.esperar(() -> checar.getText().equals(pantalla.getString(R.string.continuar)));

        JsonObject jornada = servidor.data("shifts").get(0).getAsJsonObject();
        assertEquals("start", jornada.get("jornada").getAsString());
        // The shift carries uid 101, which the test expects for guardia1.
        assertEquals("101", jornada.get("uid").getAsString());
        // selfie is files/ plus a name; substring(6) drops that six-character prefix so the
        // uploaded photo can be found, and it must not be empty.
        assertTrue(Files.size(servidor.files().resolve(jornada.get("selfie").getAsString().substring(6))) > 0);
        assertTrue(usuario().get("isStartedDay").getAsBoolean());

        // A second tap on the same button, which now reads continuar, opens Principal.
        checar.performClick();
        assertEquals(Principal.class.getName(), shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void salidaConFotoCierraLaSesion() throws Exception {
        ChecarSalida pantalla = Robolectric.buildActivity(ChecarSalida.class).setup().get();
        pantalla.findViewById(R.id.checar_salida).performClick();
        // Tapping before any photo only shows the empty-photo message; nothing is checked on the
        // server.
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.mensajeFotoVacia).getVisibility());

        pantalla.findViewById(R.id.btn_camara).performClick();
        Camara.tomarFoto(pantalla);
        pantalla.findViewById(R.id.checar_salida).performClick();
        // The sign-out view becoming visible marks the end of the check-out request.
        Camara.esperar(() -> pantalla.findViewById(R.id.cerrar_sesion).getVisibility() == View.VISIBLE);

        JsonObject jornada = servidor.data("shifts").get(0).getAsJsonObject();
        assertEquals("end", jornada.get("jornada").getAsString());
        assertTrue(jornada.get("selfie").getAsString().startsWith("files/"));
        assertFalse(usuario().get("isStartedDay").getAsBoolean());
        // The token key must be gone entirely, not just left empty.
        assertFalse(pantalla.getSharedPreferences("Usuario", Context.MODE_PRIVATE).contains("token_acceso"));
    }

    private JsonObject usuario() {
        return servidor.data("users").get(0).getAsJsonObject();
    }
}
