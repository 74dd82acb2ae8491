/*
 * Shows the settings screen with the logged-in guard's name and a two-step logout. A close button
 * swaps itself for a confirmation box, and cancel swaps them back. Confirming wipes the Usuario,
 * Informe and Reporte preference files, cancels this app's notifications and opens Login in a
 * fresh task. onCreate sets the window style and language before inflating the layout, then binds
 * the views and opens the preference files and editors that the logout handler uses later.
 */
package com.zalritor.trackvigilante;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

public class Configuracion extends AppCompatActivity {

    private Idiomas idioma;
    private String str_idioma;
    private ConstraintLayout ventana_cerrar;
    private ConstraintLayout caja_confirmar_cerrar;
    private SharedPreferences datosUsuario;
    private SharedPreferences datosInforme;
    private SharedPreferences datosReporte;
    private TextView cancelar;
    private TextView cerrar_sesion;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editorInforme;
    private SharedPreferences.Editor editorReporte;
    private TextView nombre_guardia;
    private String str_nombre_guardia;
    private Context context;
    private String token;
    private String token_cambio;
    private String actividad_cambio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these window
        // settings come first in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        // Idiomas.
        idioma = new Idiomas(this);
        String lenguaje = idioma.getLenguaje();
        str_idioma = lenguaje;
        // Runs before setContentView, so the layout is inflated only after the stored language has
        // been applied.
        idioma.actualizarIdioma(str_idioma);

        setContentView(R.layout.activity_configuracion);
        context = this;

        // Ventan cerrar.
        ventana_cerrar = findViewById(R.id.btn_cerrar);
        // Caja confirmar cerrar.
        caja_confirmar_cerrar= findViewById(R.id.caja_confirmar_cerrar);
        // Boton cancelar.
        cancelar = findViewById(R.id.cancelar);
        // Boton cerrar sesion.
        cerrar_sesion = findViewById(R.id.cerrar_sesion);
        // Datos guardados del usuario.
        datosUsuario = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        // Datos del informe
        datosInforme = getSharedPreferences("Informe", Context.MODE_PRIVATE);
        // Datos del reporte
        datosReporte = getSharedPreferences("Reporte", Context.MODE_PRIVATE);

        // Variable de guardado actual.
        token = datosUsuario.getString("token_acceso", "no hay");

        // cambio de actividad.
        actividad_cambio = datosUsuario.getString("cambio_actividad", "no hay");
        // Both reads above fall back to "no hay" when the key is absent; the change-of-activity
        // value is only written to the log here.
        Log.e("actividadsher", actividad_cambio);

        // Inicializando editor.
        editor = datosUsuario.edit();
        // The three editors are created once here and reused by the logout handler, so a logout
        // writes through these same instances.
        editorInforme = datosInforme.edit();
        editorReporte = datosReporte.edit();

        // Nombre del usuario logueado
        nombre_guardia = findViewById(R.id.nombre_guardia);
        // Shows "no_hay" if no formal name was ever stored under nombre_formal.
        str_nombre_guardia = datosUsuario.getString("nombre_formal", "no_hay");
        nombre_guardia.setText(str_nombre_guardia);

        // Cierre de pestaña
        ventana_cerrar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Ocultando caja cerrar actividad.
                        ventana_cerrar.setVisibility(View.GONE);
                        // Close button and confirmation box trade visibility, so only one of the
                        // two is shown after each tap.
                        caja_confirmar_cerrar.setVisibility(View.VISIBLE);
                    }
                }
        );
        // Boton cancelar.
        cancelar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ventana_cerrar.setVisibility(View.VISIBLE);
                        caja_confirmar_cerrar.setVisibility(View.GONE);
                    }
                }
        );
        // Cerrar Sesion
        cerrar_sesion.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // token_acceso is put as "no" on the same editor that is cleared next; a
                        // SharedPreferences editor applies clear ahead of its puts when it
                        // commits, so the Usuario file ends holding only token_acceso = "no"
                        // rather than being empty.
                        token_cambio = "no";

                        // Guardado de datos modificados.
                        editor.putString("token_acceso", token_cambio);

                        Log.e("tokencambio!!!", token_cambio);

                        // Borrando datos del dispostivo.
                        editor.clear().apply();
                        // Informe and Reporte are emptied entirely, with no marker value kept.
                        editorInforme.clear().apply();
                        editorReporte.clear().apply();

                        // token_cambio was set to "no" at the start of this handler, so this
                        // branch runs on every confirmed logout.
                        if (token_cambio.equals("no")) {
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // cancelAll removes every notification this app has posted, so none
                            // stays up after the session ends.
                            notificationManager.cancelAll();
                            Intent ir_login = new Intent(Configuracion.this, Login.class);
                            // NEW_TASK with CLEAR_TASK finishes every activity in the current
                            // task, so Back from Login cannot return to this screen or the ones
                            // before it.
                            ir_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(ir_login);
                        }
                    }
                }
        );
    }
}
