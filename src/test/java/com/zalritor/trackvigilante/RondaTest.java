/*
 * Exercises the round screen end to end under Robolectric. Setup starts the server, calls
 * Camara.proveedor and stores a server-issued guardia1 token in the Usuario preferences before any
 * screen is built. abrirEvidencia walks from starting the first round to checking in its first
 * point and opening that point's evidence form. Each step waits on the server record or view state
 * that the next click depends on. ronda and punto read the first round and its first detail entry
 * from the server's data, so the assertions check what was sent rather than what the screen shows.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RondaTest {
    private StubServer servidor;

    @Before
    public void inicio() throws Exception {
        servidor = StubServer.start();
        Camara.proveedor();
        RuntimeEnvironment.getApplication().getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit()
                .putString("token_acceso", servidor.token("guardia1")).commit();
    }

    @Test
    public void comienzaEnviaEvidenciaYTerminaConMotivo() throws Exception {
        Ronda pantalla = abrirEvidencia();
        pantalla.findViewById(R.id.abrir_camara).performClick();
        Camara.tomarFoto(pantalla);
        ((EditText) pantalla.findViewById(R.id.texto_incidencia)).setText("Cerradura en orden");
        assertEquals(pantalla.getString(R.string.evidencia_correcta), enviar(pantalla));
        assertEquals("Cerradura en orden", punto().get("comment").getAsString());
        // The image is checked only by its prefix: the point must hold a path under files/ on the
        // server, not a path on the device.
        assertTrue(punto().get("image").getAsString().startsWith("files/"));

        // One point of three is below the round's minimum, so finishing asks for a reason.
        pantalla.findViewById(R.id.btn_terminar_evidencia).performClick();
        pantalla.findViewById(R.id.finalizar_ronda).performClick();
        RadioGroup motivos = pantalla.findViewById(R.id.radiogroup_reasons);
        // getChildAt(1) picks the second reason in the group, and the assertion below expects it
        // to be stored as Acceso bloqueado.
        motivos.check(motivos.getChildAt(1).getId());
        pantalla.findViewById(R.id.finalizar_reasons).performClick();
        // Finishing reaches the server asynchronously, so the test waits for the round's status to
        // read END before checking the stored reason.
        Camara.esperar(() -> ronda().get("status").getAsString().equals("END"));
        assertEquals("Acceso bloqueado", ronda().get("motivo").getAsString());
    }

    @Test
    public void evidenciaQueNoLlegaAlServidorSeAvisaComoError() throws Exception {
        Ronda pantalla = abrirEvidencia();
        // Stopping the server only after the form is open makes just the evidence send fail, so
        // the screen must show error_enviando_evidencia instead of evidencia_correcta.
        servidor.stop();
        assertEquals(pantalla.getString(R.string.error_enviando_evidencia), enviar(pantalla));
    }

    /** Opens the screen, starts the first round, checks in its first point and opens that point's evidence form. */
    private Ronda abrirEvidencia() throws Exception {
        Ronda pantalla = Robolectric.buildActivity(Ronda.class).setup().get();
        Camara.fila(pantalla, R.id.recycler_ronda, 0, R.id.btn_comenzar).performClick();
        Camara.esperar(() -> ronda().get("status").getAsString().equals("INIT"));

        Camara.fila(pantalla, R.id.recycler_detalle_ronda, 0, R.id.btn_check).performClick();
        Camara.esperar(() -> punto().get("status").getAsString().equals("CHECK_IN"));
        // The attach button is looked up before it shows and is clicked only after it turns
        // visible. The test waits for that only after the server records CHECK_IN.
        View adjuntar = Camara.fila(pantalla, R.id.recycler_detalle_ronda, 0, R.id.btn_adjuntar);
        Camara.esperar(() -> adjuntar.getVisibility() == View.VISIBLE);
        adjuntar.performClick();
        return pantalla;
    }

    /** Sends the open evidence form and returns the result shown once the send has ended. */
    private String enviar(Ronda pantalla) throws Exception {
        pantalla.findViewById(R.id.enviar_reporte).performClick();
        // Both outcomes reveal btn_terminar_evidencia, so its visibility is the single wait
        // condition. tv_terminar_evidencia then holds either evidencia_correcta or
        // error_enviando_evidencia.
        Camara.esperar(() -> pantalla.findViewById(R.id.btn_terminar_evidencia).getVisibility() == View.VISIBLE);
        return ((TextView) pantalla.findViewById(R.id.tv_terminar_evidencia)).getText().toString();
    }

    private JsonObject ronda() {
        // Reads index 0 of the server's rounds; the tests take this to be the round started from
        // the first row of recycler_ronda.
        return servidor.data("rounds").get(0).getAsJsonObject();
    }

    private JsonObject punto() {
        return ronda().getAsJsonArray("detail").get(0).getAsJsonObject();
    }
}
