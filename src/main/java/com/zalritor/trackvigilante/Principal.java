/*
 * Main menu screen. onCreate fixes the window to fullscreen portrait, applies the saved language,
 * reads values from the "Usuario" preferences and wires each menu button to its activity or to the
 * quick alert dialog. When the session says data is not yet synced, launchBackgroundTasks enqueues
 * four WorkManager jobs and keeps a loader up until the three it watches have succeeded, then
 * records the sync. Each onStart asks the view model to delete files, and the back button does
 * nothing.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.zalritor.trackvigilante.profile.ProfileActivity;
import com.zalritor.trackvigilante.workshift.WorkShiftActivity;
import com.obteza.andriod.trackvigilante.domain.SessionDataSource;
import com.obteza.andriod.trackvigilante.domain.alerts.QuickAlertFragment;
import com.obteza.andriod.trackvigilante.domain.worker.BackgroundDataRequestWorker;
import com.obteza.andriod.trackvigilante.rounds.RoundsActivity;
import com.obteza.andriod.trackvigilante.routes.RoutesActivity;
import com.obteza.android.trackvigilante.common.BaseActivity;
import com.obteza.android.trackvigilante.reports.ReportsActivity;

import java.util.List;

public class Principal extends BaseActivity {

    private ViewGroup btn_checar_salida;
    private ViewGroup btn_entradas_salidas;
    private ViewGroup  btn_informes;
    private ViewGroup  btn_mensajes;
    private ImageView btn_configuracion;
    private ViewGroup btn_rondines, btn_alertas;
    /**
     * All three point to the same "Usuario" preferences, since getSharedPreferences returns one
     * instance per name.
     */
    private SharedPreferences datosUsuario, cambio_actividad_sher, toke_sesion_sher;

    private String actividad_cambio, token;

    // Códigos de solicitud de permisos
    private static final int PERMISO_ALMACENAMIENTO= 1;
    private static final int PERMISO_CAMARA= 1;
    private String token_cambio;
    private String SERVIDOR;

    private Idiomas idioma;
    private String str_idioma;
    private SharedPreferences.Editor editor;

    private final WorkManager workManager =WorkManager.getInstance(this);
    private MainViewModel viewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes before
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Hides any action bar the theme supplies; the null check covers themes without one.
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        idioma= new Idiomas(this);
        SERVIDOR = new Servidor().getServidor_https();

        str_idioma = idioma.getLenguaje();
        // Runs before setContentView, so whatever actualizarIdioma changes is already in place
        // when the layout is inflated.
        idioma.actualizarIdioma(str_idioma);

        setContentView(R.layout.activity_principal);

        //SE CARGA EL TOKEN OBTENIDO POR LA SESION DEL USUARIO
        toke_sesion_sher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        // Returns "no hay" when no token has been stored.
        token = toke_sesion_sher.getString("token_acceso", "no hay");

        cambio_actividad_sher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        actividad_cambio = cambio_actividad_sher.getString("cambio_actividad", "no hay");
        Log.e("actividadsher", actividad_cambio);

        datosUsuario = getSharedPreferences("Usuario", Context.MODE_PRIVATE);

        editor = datosUsuario.edit();

        View llRoutes = findViewById(R.id.ll_routes);
        llRoutes.setOnClickListener(v -> {
            Intent intent = new Intent(this, RoutesActivity.class);
            startActivity(intent);
        });

        btn_rondines= findViewById(R.id.btn_rondines);
        btn_checar_salida= findViewById(R.id.btn_checar_salida);
        btn_informes= findViewById(R.id.btn_informes);
        btn_mensajes= findViewById(R.id.btn_mensajes);
        btn_configuracion= findViewById(R.id.btn_configuracion);
        btn_entradas_salidas= findViewById(R.id.btn_entradas_salidas);
        btn_alertas = findViewById(R.id.btn_alertas);

        btn_rondines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Principal.this, RoundsActivity.class));
            }
        });

        btn_checar_salida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Principal.this, WorkShiftActivity.class);
                // WorkShiftActivity reads shiftType 1; the entries button below passes reportType
                // 1 to ReportsActivity the same way.
                intent.putExtra("shiftType", 1);
                startActivity(intent);
            }
        });

        btn_informes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent(Principal.this, ReportsActivity.class));
            }
        });

        btn_entradas_salidas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Principal.this, ReportsActivity.class);
                intent.putExtra("reportType", 1); // Pasa reportType = 1
                startActivity(intent);
            }
        });

        btn_mensajes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Principal.this, MensajesPrincipal.class));
            }
        });

        btn_configuracion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mensaje = new Intent(Principal.this, ProfileActivity.class);
                startActivity(mensaje);
                // Issues the camera permission request from this activity right after
                // ProfileActivity is started.
                solicitarPermisoCamara();
            }
        });

        btn_alertas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only shows a toast when the fragment reports completion.
                QuickAlertFragment alertFragment = QuickAlertFragment.newInstance(new QuickAlertFragment.OnImageEditListener() {
                    @Override
                    public void onEditComplete(String base64) {
                        Toast.makeText(Principal.this, "Complete", Toast.LENGTH_SHORT).show();
                    }
                });
                // Shows the fragment as a dialog through the support fragment manager under the
                // tag alertFragment.
                alertFragment.show(getSupportFragmentManager(), "alertFragment");
            }
        });

        // Sync runs only while the session flag is false; the observer below sets it to true, so
        // later visits skip the jobs.
        if (!SessionDataSource.INSTANCE.getSyncData()) {
            launchBackgroundTasks();
        }

        // Created here so it is already set when onStart, which runs after onCreate, uses it.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    private void launchBackgroundTasks() {
        showLoader("Sincronizando datos...");

        // The query names three jobs. syncAlerts, enqueued below, is not watched, so the loader
        // can hide while that job is still running.
        WorkQuery workQuery = WorkQuery.fromUniqueWorkNames("syncRounds", "syncRoutes", "syncReports");
        workManager.getWorkInfosLiveData(workQuery).observe(this, new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> workInfos) {
                // Starts true, so an empty list counts as done. For example, states [SUCCEEDED,
                // RUNNING, SUCCEEDED] stop at the second entry and keep the loader; only all
                // SUCCEEDED hide it.
                boolean allCompleted = true;
                for (WorkInfo workInfo : workInfos) {
                    if (workInfo.getState() != WorkInfo.State.SUCCEEDED) {
                        allCompleted = false;
                        break;
                    }
                }
                if (allCompleted) {
                    // Recording the sync before hideLoader stops the next onCreate from launching
                    // the jobs again.
                    SessionDataSource.INSTANCE.setSyncData(true);
                    hideLoader();
                }
            }
        });

        // REPLACE cancels any queued or running job with the same name and enqueues this one
        // fresh, so repeated launches never run two copies.
        workManager.enqueueUniqueWork(
                "syncRounds",
                ExistingWorkPolicy.REPLACE,
                BackgroundDataRequestWorker.Companion.newPendingRequest("syncRounds", "syncRounds")
        );
        workManager.enqueueUniqueWork(
                "syncRoutes",
                ExistingWorkPolicy.REPLACE,
                BackgroundDataRequestWorker.Companion.newPendingRequest("syncRoutes", "syncRoutes")
        );
        workManager.enqueueUniqueWork(
                "syncReports",
                ExistingWorkPolicy.REPLACE,
                BackgroundDataRequestWorker.Companion.newPendingRequest("syncReports", "syncReports")
        );
        workManager.enqueueUniqueWork(
                "syncAlerts",
                ExistingWorkPolicy.REPLACE,
                BackgroundDataRequestWorker.Companion.newPendingRequest("syncAlerts", "syncAlerts")
        );
    }


    /**
     * Empty and without a call to super, so the back button neither closes this screen nor returns
     * to an earlier one.
     */
    @Override
    public void onBackPressed() {
    }

    private void solicitarPermisoCamara() {
        // Asks only for CAMERA; the result comes back through onRequestPermissionsResult with
        // PERMISO_CAMARA as its request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISO_CAMARA);
        Log.e("PERMISO", "ALMACENAMIENTO");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from any of the
        // activities opened above.
        viewModel.deleteFiles();
    }
}
