/*
 * Drives the incident-report screen under Robolectric against a local server that setup starts,
 * after also calling Camara.proveedor, for each test. The test sends the same report twice and
 * reads the results from the server's incidents data. The first send has no photo and must be held
 * back. The second follows a photo taken through the screen's camera button and must arrive with
 * its text.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReporteIncidenciasTest {
    private StubServer servidor;

    @Before
    public void inicio() throws Exception {
        servidor = StubServer.start();
        Camara.proveedor();
    }

    @Test
    public void enviaLaIncidenciaConFoto() throws Exception {
        ReporteIncidencias pantalla = Robolectric.buildActivity(ReporteIncidencias.class).setup().get();
        ((EditText) pantalla.findViewById(R.id.texto_incidencia)).setText("Puerta forzada");
        pantalla.findViewById(R.id.enviar_reporte).performClick();
        // Sending with only text must show mensajeFotoVacia and leave the server's incidents list
        // empty, so a photo is required before anything goes out.
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.mensajeFotoVacia).getVisibility());
        assertTrue(servidor.data("incidents").isEmpty());

        pantalla.findViewById(R.id.abrir_camara).performClick();
        Camara.tomarFoto(pantalla);
        pantalla.findViewById(R.id.enviar_reporte).performClick();
        Camara.esperar(() -> !servidor.data("incidents").isEmpty());
        assertEquals("Puerta forzada", servidor.data("incidents").get(0).getAsJsonObject().get("descripcion_texto").getAsString());
    }
}
