/*
 * Runs the report and entry/exit screens through one shared path, recorrer, which takes the
 * activity, its upload service, the list and finish-button ids, the server data area and the
 * header key. setUp starts a StubServer, prepares storage and the FileProvider, registers
 * Picasso's provider and stores a guardia1 token. Each run waits for the server to mark the item
 * INIT and fills the form's components. It then runs the upload service by hand twice, once with a
 * photo that does not exist, and finishes the item. Finally it reads the saved component back from
 * the server.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The older report and entry/exit screens against the server stand-in: start, save a component with a photo, finish. */
@RunWith(RobolectricTestRunner.class)
public class FormulariosLegadosTest {
    private StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Camara.proveedor();
        // Robolectric starts no manifest providers, so Picasso's provider is created by hand
        // before any screen is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        app.getSharedPreferences("Usuario", Context.MODE_PRIVATE).edit().putString("token_acceso", server.token("guardia1")).apply();
    }

    @Test
    public void informeConFoto() throws Exception {
        recorrer(InformesLista.class, ServicioInformes.class, R.id.recycler_informes_lista, R.id.terminar_alerta_informe, "reports", "informe");
    }

    /** Its second item has a time component with no value, which once broke the form. */
    @Test
    public void entradaSalidaConFoto() throws Exception {
        recorrer(EntradasSalidas.class, ServicioEntradasSalidas.class, R.id.recycler_entradas_salidas_lista, R.id.terminar_alerta_entradas_salidas, "inout", "entradaSalida");
    }

    /** Starts the second seeded item, writes its first component with a photo, saves, uploads and finishes it. */
    private void recorrer(Class<? extends Activity> pantalla, Class<? extends Service> servicio, int lista, int terminar, String area, String cabeza) throws Exception {
        Activity actividad = Robolectric.buildActivity(pantalla).setup().get();
        // Row 1 is the same item that estatus reads as data(area).get(1).
        Camara.fila(actividad, lista, 1, R.id.btn_comenzar).performClick();
        // Both conditions must hold: the server has recorded the start as INIT, and the form has
        // built its photo component.
        Camara.esperar(() -> estatus(area, cabeza).equals("INIT") && componente(actividad, ImageView.class) != null);

        componente(actividad, ImageView.class).performClick();
        Camara.tomarFoto(actividad);
        actividad.findViewById(R.id.aceptar_foto).performClick();
        componente(actividad, EditText.class).setText("Se rompió la cerradura");
        TextView guardar = componente(actividad, TextView.class);
        guardar.performClick();
        guardar.performClick();

        // Robolectric only records the service start and does not run it, so the test takes the
        // started Intent and creates the service itself.
        Camara.esperar(() -> shadowOf(app).peekNextStartedService() != null);
        Intent subida = shadowOf(app).getNextStartedService();
        // startId 1 is for the real upload; the run with the missing photo below uses 2.
        Robolectric.buildService(servicio, subida).create().startCommand(0, 1);
        // Both screens are matched against ServicioInformes' action strings, so the entry/exit
        // upload must broadcast the same actions.
        Camara.esperar(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> ServicioInformes.ACTION_UPLOAD_COMPLETED.equals(i.getAction())));
        // A photo deleted before its upload is told as an upload error.
        Intent sinFoto = new Intent(subida).putExtra("urlFoto", Uri.fromFile(new File(app.getCacheDir(), "borrada.jpg")).toString());
        Robolectric.buildService(servicio, sinFoto).create().startCommand(0, 2);
        Camara.esperar(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> ServicioInformes.ACTION_UPLOAD_ERROR.equals(i.getAction())));

        // Back leaves the form before the finish button is pressed.
        actividad.onBackPressed();
        actividad.findViewById(terminar).performClick();
        Camara.esperar(() -> estatus(area, cabeza).equals("END"));

        // The saved component is the second item of the area, then the first detalle group, then
        // the first component, which is the one written above.
        JsonObject guardado = server.data(area).get(1).getAsJsonObject().getAsJsonArray("detalle").get(0).getAsJsonObject()
                .getAsJsonArray("componentes").get(0).getAsJsonObject();
        assertEquals("Se rompió la cerradura", guardado.get("valor").getAsString());
        String imagen = guardado.get("imagen").getAsString();
        // The files/ prefix is stripped to find the uploaded photo under server.files(). The
        // message argument prints imagen if the photo is missing or empty.
        assertTrue(imagen, new File(server.files().toFile(), imagen.substring("files/".length())).length() > 0);
    }

    private String estatus(String area, String cabeza) {
        // Reads the header status of the second item; cabeza names the header object, either
        // informe or entradaSalida.
        return server.data(area).get(1).getAsJsonObject().getAsJsonObject(cabeza).get("estatus").getAsString();
    }

    /** The first view of exactly this type in the open form that carries a component's tag (any EditText). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T componente(Activity actividad, Class<T> tipo) {
        List<View> vistas = new ArrayList<>();
        juntar(actividad.findViewById(R.id.contenedor_grupos_recycler), vistas);
        for (View v : vistas) {
            // The exact class is compared, not instanceof, so a TextView lookup skips EditTexts
            // and other subclasses. A Map tag marks a component's view, and an EditText qualifies
            // without one.
            if (v.getClass() == tipo && (v.getTag() instanceof Map || tipo == EditText.class)) return (T) v;
        }
        return null;
    }

    private static void juntar(View v, List<View> vistas) {
        vistas.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) juntar(((ViewGroup) v).getChildAt(i), vistas);
    }
}
