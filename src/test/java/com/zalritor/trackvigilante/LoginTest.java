/*
 * Exercises Login with three attempts and Configuracion's sign-out. inicio starts a StubServer and
 * keeps the Usuario preferences, which both tests seed and read. The login test first tries with
 * the server stopped, then with a wrong password, then with the right one. After each failure it
 * checks that the button comes back, and on success it checks the stored user data and that
 * WorkShiftActivity opens. The sign-out test seeds a guardia2 session and checks the confirmation
 * step, the cleared preferences and the task-clearing Intent to Login.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritor.trackvigilante.workshift.WorkShiftActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The older login screen, and Configuracion's log out that leads back to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer servidor;
    private SharedPreferences usuario;

    @Before
    public void inicio() throws Exception {
        servidor = StubServer.start();
        usuario = RuntimeEnvironment.getApplication().getSharedPreferences("Usuario", Context.MODE_PRIVATE);
    }

    @Test
    public void iniciaSesionConUsuarioSembrado() throws Exception {
        // The permissions are granted before the activity is built, so every one of them is
        // already held when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Login pantalla = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) pantalla.findViewById(R.id.usuario)).setText("guardia1");
        // With the server out of reach the button comes back for another try.
        servidor.stop();
        // Only the user field is filled, and the server is stopped, so this attempt can only fail
        // on the connection.
        pantalla.findViewById(R.id.ingresar).performClick();
        Camara.esperar(() -> pantalla.findViewById(R.id.ingresar).getVisibility() == View.VISIBLE);
        // servidor is reassigned, so later steps and token lookups use the new server.
        servidor = StubServer.start();

        ((EditText) pantalla.findViewById(R.id.contrasena)).setText("mala");
        pantalla.findViewById(R.id.ingresar).performClick();
        TextView mensaje = pantalla.findViewById(R.id.mensaje);
        // With the password mala, the screen must show password_incorrecto.
        Camara.esperar(() -> mensaje.getText().equals(pantalla.getString(R.string.password_incorrecto)));
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.ingresar).getVisibility());

        ((EditText) pantalla.findViewById(R.id.contrasena)).setText("clave123");
        pantalla.findViewById(R.id.ingresar).performClick();
        // nombre_formal appears only after the successful attempt, so its presence ends the wait.
        Camara.esperar(() -> usuario.contains("nombre_formal"));
        assertEquals(WorkShiftActivity.class.getName(), shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Juan Pérez", usuario.getString("nombre_formal", null));
        // jornada is stored as the string false, not as a boolean, so getString reads it back.
        assertEquals("false", usuario.getString("jornada", null));
    }

    @Test
    public void configuracionCierraLaSesion() {
        // commit() writes the token and name before Configuracion is built and reads the name for
        // its header.
        usuario.edit().putString("token_acceso", servidor.token("guardia2")).putString("nombre_formal", "Ana López").commit();
        Configuracion pantalla = Robolectric.buildActivity(Configuracion.class).setup().get();
        assertEquals("Ana López", ((TextView) pantalla.findViewById(R.id.nombre_guardia)).getText().toString());

        pantalla.findViewById(R.id.btn_cerrar).performClick();
        // The first tap only opens the confirmation box; sign-out happens on cerrar_sesion.
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.caja_confirmar_cerrar).getVisibility());
        pantalla.findViewById(R.id.cerrar_sesion).performClick();
        // The token is overwritten with the string no, while nombre_formal is removed.
        assertEquals("no", usuario.getString("token_acceso", null));
        assertFalse(usuario.contains("nombre_formal"));
        Intent login = shadowOf(pantalla).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // The signed-in screens are cleared, so back on the login form does not return to them.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
