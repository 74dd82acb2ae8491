/*
 * Runs the patrol-round screen: it loads the guard's rounds from the server, filters them by
 * category, opens one round's checkpoint list, takes photo or video evidence for a checkpoint and
 * uploads it, then finishes the round, optionally with a chosen reason. Volley requests carry the
 * session token from the "Usuario" preferences, and their responses rebuild the RecyclerView
 * adapters. The "Reporte" preferences hold the open round's id and name, so a restart of the
 * activity reopens that round instead of the list. The string fragmentActual works as a screen
 * state that the click handlers set and onBackPressed reads. A single-thread executor moves list
 * loading, evidence upload and evidence download off the main thread.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns all round state as fields. The shown adapters, launchers and server callbacks
 * read and write these fields directly, so each field keeps whatever value the last handler left.
 */
public class Ronda extends AppCompatActivity {
    private ConstraintLayout menu, alerta_finalizar;
    private TextView contenedor_qr, enviar_reporte, finalizar_ronda, mostrar_mapa, actvidades_totales, tv_titulo_detalle,
    tv_titulo_evidencia, btn_terminar_evidencia, tv_terminar_evidencia, color_negro, color_blanco, color_rojo,
    volver_alerta_rondin, terminar_alerta_rondin, finalizar_reasons;
    /**
     * jsonListaRondin keeps the last rondinList response so seleccionarTipoRondin can filter it
     * without a new request; jsonDetallesRondin is the checkpoint array parsed in
     * mostrarDetalleRonda.
     */
    private JSONArray jsonListaRondin, jsonDetallesRondin, jsonRondinList;
    private JSONObject arrayListaRondin;
    /**
     * Request code passed to requestPermissions when the QR button finds the camera permission
     * missing.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 123;
    private ScrollView reporte_ronda;
    private Context context;
    private IntentIntegrator qrScanner;
    private ImageView codigo_qr, abrir_lector_qr, abrir_camara, abrir_camara_video, img_flotante, img_location;
    private PlayerView vista_previa_video;
    private ShapeableImageView vista_previa_foto;
    private EditText texto_incidencia;
    private RecyclerView recycler_ronda, recycler_detalle_ronda, recycler_categoria_rondin;
    private DrawingView drawingView;
    /**
     * strIdRondin is the id that comenzarRondin and finalizarRondin send, and list parsing
     * overwrites it with each element's id, so callers set it just before sending.
     * cubiertos_actual, minimo_actual and total_actual stay strings and are parsed with
     * Integer.parseInt when needed; finalizeTypeActual is compared with "REASONS",
     * "WITHOUT_RESTRICTIONS" and "FORCE_POINTS".
     */
    private String str_qrContent, id_rodin_actual, id_detalle, strIdRondin, str_descripcion_categoria, idRondinActual,
    nombreRondinActual, str_idioma, instruction_rondin, randomFillActual, finalizeTypeActual,
    reasonsActual, motivo_final, cubiertos_actual, minimo_actual, total_actual;
    /**
     * nombreImagen and nombreVideo are the file names handed to the uploader; they are set to ""
     * when the send step substitutes an empty placeholder file.
     */
    private String nombreImagen, nombreVideo, propietario2, finalPropietario, SERVIDOR, URI_SERVER, token_sesion_str;
    private AdapterListaRondas adapterListaRondas;
    private AdapterTipoRondin adapterTipoRondin;
    private AdapterDetalleRonda adapterDetalleRonda;
    private float tamano_16, tamano_20;
    /**
     * Set to false before each upload and to true only inside onUploadSuccess; the result text
     * after sending is chosen from it.
     */
    private boolean evidenciaEnviada;
    /**
     * tiempo_actualizacion is the minimum interval, in milliseconds, between network location
     * updates (20000 ms = 20 s). posicion_archivo is the row of listaDetalleRondas that a
     * successful upload updates.
     */
    private int tiempo_actualizacion = 20000, posicion_archivo;
    private ArrayList<ListaRondas> listaRondas;
    private ArrayList<ListaDetalleRonda> listaDetalleRondas;
    private ArrayList<ListaTipoRondin> listaTipoRondin;
    private SharedPreferences.Editor editorReporte;
    private SharedPreferences sharedReporte, token_sesion_sher, nombre_usuario_sher, id_sher, vidSher,
            datosUsuario, token_firebase_sher;

    private LatLng coordenadas;
    private LatLng latLong;
    private ExecutorService executorService;
    private ExoPlayer player;
    /**
     * fragmentActual takes the values "ListaRondas", "ListaActividades", "reporteRonda",
     * "enviandoEvidencia", "Menu", "Reasons" and "Alerta"; fragmentAnterior remembers the value in
     * force when the floating menu opened, so closing it restores that screen.
     */
    private String fragmentActual, fragmentAnterior;
    private TextView rondines_todos;
    private LinearLayout btn_mensajes, btn_informes, btn_alertas, btn_telefono, barra_rondines, caja_detalle_ronda,
            caja_recycler_ronda, btn_qr, capa_video, btn_flotante, capa_terminar_evidencia, mensajeFotoVacia, capa_reasons;
    private RadioGroup radiogroup_reasons;
    private Idiomas idioma;
    private int rotationAngle;
    /**
     * uriFoto and uriVideo are set by the capture buttons, replaced by placeholder file URIs when
     * nothing was captured, and reset to null by both upload callbacks.
     */
    private Uri uriArchivo, uriVideo, uriFoto;
    private File archivo_evidencia;
    private Animation rotateAnimation;
    private Handler handler;
    private String pathTemp;
    /**
     * check_finalizar_ronda is 0 while the finish button is idle and 1 while it waits for a
     * confirming second tap; check_menu is 1 while the floating menu is open.
     */
    private int check_finalizar_ronda = 0, check_menu = 0, numFoto, check_foto_nueva = 0;
    private File filesDir, carpeta, imagen, video;
    private TextView restaurar_imagen;
    /**
     * Coordinates start at 0.0 and only change when actualizarUbicacion receives a non-null fix;
     * the checkin, start and finish requests send whatever values are stored at that moment.
     */
    private double altitud, latitud, longitud, longUpdate, latUpdate;
    private String direccion;
    private LocationManager locationManager;
    /**
     * Two fades with different durations: transition_menu (700 ms) for the floating menu and
     * transition_capa (160 ms) for swapping panels.
     */
    private Transition transition_menu, transition_capa;

    //Resultado de la camara de video: muestra la vista previa
    ActivityResultLauncher<Intent> abrirVideoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only a successful recording is previewed. The old player is released and a
                    // new one is bound to the preview, then it plays uriVideo, the FileProvider
                    // URI the camera app wrote to. On a cancelled recording uriVideo keeps the URI
                    // set by the click handler.
                    if (result.getResultCode() == RESULT_OK) {
                        capa_video.setVisibility(View.VISIBLE);
                        player.release();
                        player.stop();
                        player = new ExoPlayer.Builder(context).build();
                        vista_previa_video.setPlayer(player);
                        MediaItem mediaItem = MediaItem.fromUri(uriVideo);
                        player.setMediaItem(mediaItem);
                        player.prepare();
                        player.play();
                    }
                }
            });

    @SuppressLint({"SetTextI18n", "MissingInflatedId", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the framework throws if it is
        // called after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        idioma = new Idiomas(this);
        SERVIDOR = new Servidor().getServidor_https();
        URI_SERVER = new Servidor().getUrl_servidor();
        str_idioma = idioma.getLenguaje();
        idioma.actualizarIdioma(str_idioma);
        setContentView(R.layout.activity_ronda);

        context = this;
        recycler_ronda = findViewById(R.id.recycler_ronda);
        // The session token comes from "Usuario" under "token_acceso"; when it is absent, the
        // literal default "no hay" is what ends up in every Authorization header.
        token_sesion_sher = getSharedPreferences("Usuario", MODE_PRIVATE);
        sharedReporte = getSharedPreferences("Reporte", MODE_PRIVATE);
        editorReporte = sharedReporte.edit();
        token_sesion_str = token_sesion_sher.getString("token_acceso", "no hay");
        recycler_detalle_ronda = findViewById(R.id.recycler_detalle_ronda);
        caja_detalle_ronda = findViewById(R.id.caja_detalle_ronda);
        caja_recycler_ronda = findViewById(R.id.caja_recycler_ronda);
        recycler_categoria_rondin = findViewById(R.id.recycler_categoria_rondin);
        //Inicializamos el array que tendrá los rondines
        listaRondas = new ArrayList<>();
        // "no_hay" is the marker for no open round. mostrarDetalleRonda writes "id" and "nombre",
        // and every finish path clears the whole "Reporte" file, so the branch at startup picks
        // the list or the reopened round from these two keys.
        idRondinActual = sharedReporte.getString("id", "no_hay");
        nombreRondinActual = sharedReporte.getString("nombre", "no_hay");
        recycler_ronda.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listaDetalleRondas = new ArrayList<>();
        recycler_detalle_ronda.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listaTipoRondin = new ArrayList<>();
        recycler_categoria_rondin.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        actvidades_totales = findViewById(R.id.actvidades_totales);
        //Formulario de evidencia.
        reporte_ronda = findViewById(R.id.reporte_ronda);
        fragmentActual = "ListaRondas";
        abrir_camara = findViewById(R.id.abrir_camara);
        enviar_reporte = findViewById(R.id.enviar_reporte);
        texto_incidencia = findViewById(R.id.texto_incidencia);
        abrir_camara_video = findViewById(R.id.abrir_camara_video);
        rondines_todos = findViewById(R.id.rondines_todos);
        barra_rondines = findViewById(R.id.barra_rondines);
        // A single thread runs the submitted tasks one at a time in submission order, so an
        // evidence download queued after an upload waits until the upload task returns.
        executorService = Executors.newSingleThreadExecutor();
        mostrar_mapa = findViewById(R.id.mostrar_mapa);
        img_location = findViewById(R.id.img_location);
        tv_titulo_detalle = findViewById(R.id.tv_titulo_detalle);
        tv_titulo_evidencia = findViewById(R.id.tv_titulo_evidencia);
        finalizar_ronda = findViewById(R.id.finalizar_ronda);
        vista_previa_foto = findViewById(R.id.vista_previa_foto);
        vista_previa_video = findViewById(R.id.vista_previa_video);
        capa_video = findViewById(R.id.capa_video);
        capa_terminar_evidencia = findViewById(R.id.capa_terminar_evidencia);
        tv_terminar_evidencia = findViewById(R.id.tv_terminar_evidencia);
        btn_terminar_evidencia = findViewById(R.id.btn_terminar_evidencia);
        btn_flotante = findViewById(R.id.btn_flotante);
        menu = findViewById(R.id.menu);
        img_flotante = findViewById(R.id.img_flotante);
        btn_mensajes = findViewById(R.id.btn_mensajes);
        btn_informes = findViewById(R.id.btn_informes);
        btn_telefono = findViewById(R.id.btn_telefono);
        radiogroup_reasons = findViewById(R.id.radiogroup_reasons);
        capa_reasons = findViewById(R.id.capa_reasons);
        finalizar_reasons = findViewById(R.id.finalizar_reasons);
        alerta_finalizar = findViewById(R.id.alerta_finalizar);
        volver_alerta_rondin = findViewById(R.id.volver_alerta_rondin);
        terminar_alerta_rondin = findViewById(R.id.terminar_alerta_rondin);
        btn_alertas = findViewById(R.id.btn_alertas);
        //Obtenemos las dimensiones
        tamano_16 = getResources().getDimension(R.dimen.dp_16);
        tamano_20 = getResources().getDimension(R.dimen.dp_20);
        //Reproductor de video
        player = new ExoPlayer.Builder(context).build();
        // The preview player is created once here because evidenciaRonda, the video launcher and
        // onBackPressed all stop, release or replace this same field.
        vista_previa_video.setPlayer(player);
        //Animaciones generales
        transition_menu = new Fade();
        transition_capa = new Fade();

        // The menu fade matches the 700 ms rotation of the floating button, so the menu and button
        // finish moving together.
        transition_menu.setDuration(700);
        transition_capa.setDuration(160);
        //Scaner QR
        qrScanner = new IntentIntegrator(this);
        btn_qr = findViewById(R.id.btn_qr);
        btn_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission the tap only asks for it and does not scan; the user
                // must tap again once permission is granted. With permission the scanner is set to
                // QR codes only with an empty prompt, and its result arrives in onActivityResult.
                if (ContextCompat.checkSelfPermission(Ronda.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Ronda.this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
                } else {
                    qrScanner.setPrompt("");
                    qrScanner.setOrientationLocked(false);
                    qrScanner.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    qrScanner.setCaptureActivity(CaptureActivity.class);
                    qrScanner.initiateScan();
                }
            }
        });

        //Controlador de la actividad
        executorService.execute(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Example: on a fresh start "Reporte" has no "id", so the default "no_hay" loads
                // categories and the full round list. After a round was opened and the app
                // restarted, the stored id reopens that round's detail directly.
                if (idRondinActual.equals("no_hay")) {
                    //Obetenemos todos los rondines
                    categoriasRondin();
                    rondintList();
                } else {
                    Log.e("id_rondin_actual", idRondinActual);
                    Log.e("nombre_rondin_actual", nombreRondinActual);
                    // The view changes must run on the main thread, so they are posted from the
                    // executor. cargarRondin then fetches the round by id, and its response calls
                    // mostrarDetalleRonda to rebuild the checkpoint list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup transitionsContainer2 = (ViewGroup) caja_detalle_ronda.getParent();
                            TransitionManager.beginDelayedTransition(transitionsContainer2, transition_capa);
                            caja_detalle_ronda.setVisibility(LinearLayout.VISIBLE);
                            caja_recycler_ronda.setVisibility(LinearLayout.GONE);
                            barra_rondines.setVisibility(LinearLayout.GONE);
                            tv_titulo_detalle.setText(nombreRondinActual);
                            cargarRondin(idRondinActual);
                        }
                    });
                }
            }
        });

        //Abrir activity de la camara
        abrir_camara.setOnClickListener(new View.OnClickListener() {
            // This launcher is registered while the listener object is built inside onCreate,
            // before the activity starts, which is when registerForActivityResult has to be
            // called.
            ActivityResultLauncher<Intent> abrirCamaraLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // On success the bitmap is decoded from the imagen field, the file the
                            // camera was told to write to. The preview is switched to wrap its
                            // content before the image is set.
                            if (result.getResultCode() == RESULT_OK) {
                                vista_previa_foto.setVisibility(View.VISIBLE);
                                vista_previa_foto.setBackgroundResource(R.drawable.border_radius);
                                ViewGroup.LayoutParams params = vista_previa_foto.getLayoutParams();
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                vista_previa_foto.setLayoutParams(params);
                                vista_previa_video.setVisibility(View.VISIBLE);
                                Bitmap imgBitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());
                                try {
                                    ExifInterface exif = new ExifInterface(imagen.getAbsolutePath());
                                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                                    int rotationDegrees = 0;

                                    // These angles are offsets for the fixed -90 that rotarImagen
                                    // applies first. ROTATE_90 maps to 180, giving a net 90
                                    // degrees; ROTATE_180 maps to 270, net 180; ROTATE_270 maps to
                                    // 360, net 270. Any other orientation leaves 0, and the
                                    // decoded bitmap is shown as is.
                                    switch (orientation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            rotationDegrees = 270;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            rotationDegrees = 180;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_270:
                                            rotationDegrees = 360;
                                            break;
                                    }

                                    Bitmap imgRotada;
                                    if (rotationDegrees != 0) {
                                        imgRotada = rotarImagen(imgBitmap, -90, rotationDegrees);
                                    } else {
                                        imgRotada = imgBitmap;
                                    }
                                    vista_previa_foto.setImageBitmap(imgRotada);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

            @SuppressLint("QueryPermissionsNeeded")
            @Override
            public void onClick(View view) {
                // crearArchivo rebuilds nombreImagen from a fresh timestamp, so the name set here
                // is replaced, and the one crearArchivo leaves is the name the upload receives.
                nombreImagen = finalPropietario + numFoto + ".jpeg";
                nombreImagen = nombreImagen.replace(" ", "-");
                try {
                    imagen = crearArchivo();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // crearArchivo clears pathTemp on entry and sets it once the File is built, so
                // this loop repeats only while a call throws before that point.
                while (pathTemp == null) {

                    try {
                        imagen = crearArchivo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                carpeta.getAbsolutePath();
                // The provider authority is the package name; FileProvider throws
                // IllegalArgumentException when no provider with that authority is declared or the
                // file lies outside its configured paths.
                Uri uriFile = FileProvider.getUriForFile(context, getPackageName(), imagen);
                uriFoto = uriFile;
                // Any playing preview is stopped before the camera app takes over the screen.
                player.stop();
                Intent cA = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera app write the full-size photo into this file
                // instead of returning only a thumbnail in the result.
                cA.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
                abrirCamaraLauncher.launch(cA);
                // Location is refreshed each time a capture starts, so the coordinates later sent
                // with checkins reflect where evidence was taken.
                miLatLong();
            }
        });

        abrir_camara_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video file is named like the photo, with the same timestamp scheme and
                // ".mp4"; crearArchivoVideo also rebuilds this name.
                nombreVideo = finalPropietario + numFoto + ".mp4";
                nombreVideo = nombreVideo.replace(" ", "-");
                try {
                    video = crearArchivoVideo();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Same retry as for photos: the loop ends once crearArchivoVideo reaches the point
                // where it sets pathTemp.
                while (pathTemp == null) {
                    try {
                        video = crearArchivoVideo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                carpeta.getAbsolutePath();
                player.stop();
                Uri uriFile = FileProvider.getUriForFile(context, getPackageName(), video);
                uriVideo = uriFile;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
                // EXTRA_DURATION_LIMIT is in seconds, so the camera app is asked to stop recording
                // after 30 seconds.
                int duracionMaxima = 30;
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, duracionMaxima);
                abrirVideoLauncher.launch(intent);
                miLatLong();
            }
        });

        //Enviar Reporte al servidor
        enviar_reporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is hidden and the progress layer shown, with its close button hidden
                // until the result text is set. "enviandoEvidencia" matches no branch of
                // onBackPressed, so the back key does nothing while sending.
                capa_terminar_evidencia.setVisibility(View.VISIBLE);
                tv_terminar_evidencia.setText(getString(R.string.enviando_evidencia));
                btn_terminar_evidencia.setVisibility(LinearLayout.INVISIBLE);
                reporte_ronda.setVisibility(View.GONE);
                player.stop();
                fragmentActual = "enviandoEvidencia";

                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // With no photo, an empty "archivo.jpg" in the app's internal
                        // seguridadFiles folder is created or, when createNewFile returns false
                        // because it already exists, reused. Its file URI with an empty name is
                        // sent, so the uploader always receives a photo stream.
                        if (uriFoto == null) {
                            try {
                                File files = getFilesDir();
                                File carpeta_tmp = new File(files, "seguridadFiles");
                                carpeta_tmp.mkdirs();
                                File archivoVacio = new File(carpeta_tmp, "archivo.jpg");
                                boolean archivoCreado = archivoVacio.createNewFile();
                                if (archivoCreado) {
                                    System.out.println("Archivo vacío creado correctamente.");
                                    URI uri = archivoVacio.toURI();
                                    uriFoto = Uri.parse(uri.toString());
                                    nombreImagen = "";
                                } else {
                                    if (archivoVacio.exists()) {
                                        URI uri = archivoVacio.toURI();
                                        uriFoto = Uri.parse(uri.toString());
                                        nombreImagen = "";
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("URi cid", String.valueOf(uriVideo));
                        // The same placeholder scheme for video uses "vacio.jpg", but only when
                        // external storage reports MEDIA_MOUNTED; in any other state uriVideo
                        // stays null when the upload starts.
                        if (uriVideo == null) {
                            String estadoAlmacenamientoExterno = Environment.getExternalStorageState();
                            if (estadoAlmacenamientoExterno.equals(Environment.MEDIA_MOUNTED)) {
                                File files = getFilesDir();
                                File carpeta_tmp = new File(files, "seguridadFiles");
                                if (!carpeta_tmp.exists()) {
                                    carpeta_tmp.mkdirs();
                                } else {
                                    Log.e("files", "existe");
                                }
                                File archivoVacio = new File(carpeta_tmp, "vacio.jpg");
                                try {
                                    boolean archivoCreado = archivoVacio.createNewFile();
                                    if (archivoCreado) {
                                        System.out.println("Archivo vacío creado correctamente.");
                                        URI uri = archivoVacio.toURI();
                                        uriVideo = Uri.parse(uri.toString());
                                        nombreVideo = "";
                                        Log.e("Entro2", "creado");
                                    } else {
                                        if (archivoVacio.exists()) {
                                            URI uri = archivoVacio.toURI();
                                            uriVideo = Uri.parse(uri.toString());
                                            nombreVideo = "";
                                            Log.e("Entro3", "existe");
                                        } else {
                                            Log.e("Entro4", "nathali");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Manejar la excepción en caso de que ocurra un error al crear o verificar el archivo
                                    Log.e("Error al crear", e.getMessage());
                                }
                            }else{
                                Log.e("almacenam","!!!!");
                            }
                        }
                        // Cleared before the upload so the result text cannot reflect a previous
                        // send.
                        evidenciaEnviada = false;
                        enviarDetalleRondin(uriFoto, nombreImagen, uriVideo, nombreVideo);
                        // The upload runs within enviarDetalleRondin, so this text tells whether
                        // onUploadSuccess ran.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_terminar_evidencia.setText(getString(evidenciaEnviada ? R.string.evidencia_correcta : R.string.error_enviando_evidencia));
                                btn_terminar_evidencia.setVisibility(LinearLayout.VISIBLE);
                            }
                        });
                    }
                });
            }
        });
        //Mostrar todas las rondines
        rondines_todos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the "all" chip as selected and reloads the full list; rondintList only
                // queues a request, so the executor thread is not held while waiting.
                rondines_todos.setBackgroundResource(R.drawable.border_azul);
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        rondintList();
                    }
                });
            }
        });

        finalizar_ronda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("reglasActual", finalizeTypeActual);
                Log.e("razones", reasonsActual);
                // Two-tap finish. Example: covered 3, minimum 2, total 5 gives the green style,
                // the "minimum tasks" toast and an armed button; a second tap within 4 s finishes
                // the round. Covered 5 of 5 shows the "all tasks done" toast instead.
                if (check_finalizar_ronda == 0) {
                    // The minimum comes from the server's percetMin field and is compared directly
                    // with the covered count. A non-numeric value in any of the three strings
                    // makes parseInt throw.
                    int cubiertos_tmp = Integer.parseInt(cubiertos_actual);
                    int minimo_tmp = Integer.parseInt(minimo_actual);
                    int total_tmp = Integer.parseInt(total_actual);
                    if (cubiertos_tmp >= minimo_tmp) {
                        finalizar_ronda.setBackgroundResource(R.drawable.boton_v);
                        finalizar_ronda.setTextColor(getResources().getColor(R.color.blanco));
                        actvidades_totales.setTextColor(getResources().getColor(R.color.verde));
                        img_location.setImageResource(R.drawable.location_v);
                        if (total_tmp == cubiertos_tmp) {
                            Toast.makeText(getApplicationContext(), getString(R.string.tareas_cumplidas), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.tareas_minimas), Toast.LENGTH_SHORT).show();
                        }
                        check_finalizar_ronda = 1;
                        finalizar_ronda.setText(getString(R.string.confirmar));
                        // An empty motivo marks a finish that met the minimum; the reasons path
                        // fills it from the chosen radio button.
                        motivo_final = "";
                    } else {
                        finalizar_ronda.setBackgroundResource(R.drawable.boton_r);
                        finalizar_ronda.setTextColor(getResources().getColor(R.color.blanco));
                        actvidades_totales.setTextColor(getResources().getColor(R.color.rojo));
                        img_location.setImageResource(R.drawable.location_r);

                        // Below the minimum, "REASONS" opens the reason list and
                        // "WITHOUT_RESTRICTIONS" arms the confirm. Any other value only shows the
                        // "debes_tareas" toast and does not arm.
                        if(finalizeTypeActual.equals("REASONS")){
                            // Example: finalizeType "REASONS" with reasons ["A","B"] opens the
                            // reasons panel with two fresh radio buttons. The group is emptied
                            // first, so repeated taps do not stack duplicates.
                            ViewGroup transitionsContainer2 = (ViewGroup) capa_reasons.getParent();
                            TransitionManager.beginDelayedTransition(transitionsContainer2, transition_capa);
                            btn_flotante.setVisibility(View.GONE);
                            fragmentActual = "Reasons";
                            capa_reasons.setVisibility(View.VISIBLE);
                            radiogroup_reasons.removeAllViews();
                            Gson gson = new Gson();
                            // Gson reads reasonsActual as a JSON array of strings, and each
                            // element becomes one radio button label.
                            String[] array = gson.fromJson(reasonsActual, String[].class);
                            Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/roboto.ttf");
                            for (String elemento : array) {
                                Log.e("Elemento", elemento);
                                RadioButton nuevoRadioButton = new RadioButton(context);
                                // Each button gets a generated unique id, so finalizar_reasons can
                                // find the checked one with findViewById.
                                int radioButtonId = View.generateViewId();
                                nuevoRadioButton.setId(radioButtonId);
                                nuevoRadioButton.setTextColor(getResources().getColor(R.color.azul));
                                nuevoRadioButton.setText(elemento);
                                // tamano_20 came from getDimension, which is already in pixels, so
                                // the size is applied as COMPLEX_UNIT_PX to avoid scaling it
                                // twice.
                                nuevoRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_20);
                                nuevoRadioButton.setTypeface(tf);
                                ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.azul));
                                nuevoRadioButton.setButtonTintList(colorStateList);

                                radiogroup_reasons.addView(nuevoRadioButton);
                            }
                        }else if(finalizeTypeActual.equals("WITHOUT_RESTRICTIONS")){
                            // "WITHOUT_RESTRICTIONS" lets the round be finished below the minimum,
                            // after the same confirming second tap.
                            check_finalizar_ronda = 1;
                            finalizar_ronda.setText(getString(R.string.confirmar));
                            Toast.makeText(getApplicationContext(), getString(R.string.tareas_sin_cumplir), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getApplicationContext(), getString(R.string.debes_tareas), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Every first tap schedules this reset, including the below-minimum paths.
                    // After 4000 ms the button returns to its idle look and is disarmed, so a
                    // confirming tap must come within that window.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalizar_ronda.setBackgroundResource(R.drawable.border_linea_azul);
                            finalizar_ronda.setTextColor(getResources().getColor(R.color.azul));
                            check_finalizar_ronda = 0;
                            finalizar_ronda.setText(getString(R.string.terminar));
                        }
                    }, 4000);
                } else {
                    // Confirmed finish: the list panels come back, the finish request is queued,
                    // and the "Reporte" preferences are cleared so the next start opens the round
                    // list. finalizarRondin reloads the list when the server answers.
                    caja_detalle_ronda.setVisibility(LinearLayout.GONE);
                    caja_recycler_ronda.setVisibility(LinearLayout.VISIBLE);
                    barra_rondines.setVisibility(LinearLayout.VISIBLE);
                    check_finalizar_ronda = 0;
                    // strIdRondin is overwritten whenever a list is parsed, so it is reset to the
                    // open round's id right before the request is built.
                    strIdRondin = id_rodin_actual;
                    finalizarRondin();
                    editorReporte.clear().apply();
                    fragmentActual = "ListaRondas";
                    Toast.makeText(getApplicationContext(), getString(R.string.rondin_finalizado), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closes the send-result layer and returns to the checkpoint list; the form was already
        // hidden when sending began.
        btn_terminar_evidencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capa_terminar_evidencia.setVisibility(View.GONE);
                fragmentActual = "ListaActividades";
                caja_detalle_ronda.setVisibility(LinearLayout.VISIBLE);
                btn_flotante.setVisibility(View.VISIBLE);
            }
        });
        //Listeners para reconocer los eventos de scroll
        recycler_ronda.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both lists fade the floating button to 10% opacity while the content moves and
            // restore full opacity once scrolling is idle.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //El usuario ha dejado de desplazarse
                    btn_flotante.setAlpha(1F);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0 || dy != 0) {
                    //El usuario está desplazándose
                    btn_flotante.setAlpha(0.1F);
                }
            }
        });

        recycler_detalle_ronda.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //El usuario ha dejado de desplazarse
                    btn_flotante.setAlpha(1F);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0 || dy != 0) {
                    //El usuario está desplazándose
                    btn_flotante.setAlpha(0.1F);
                }
            }
        });

        // Raises the floating button above its siblings so the list and panels do not cover it.
        btn_flotante.bringToFront();
        btn_flotante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup transitionsContainer2 = (ViewGroup) menu.getParent();
                TransitionManager.beginDelayedTransition(transitionsContainer2, transition_menu);
                // check_menu toggles the menu. Opening rotates the button from 0 to 135 degrees
                // over 700 ms, drops the icon's elevation to 0, and saves the current screen in
                // fragmentAnterior.
                if (check_menu == 0) {
                    menu.setVisibility(View.VISIBLE);
                    check_menu = 1;
                    img_flotante.setElevation(0);
                    float startValue = 0f;
                    float endValue = 135f;
                    long duration = 700;
                    // Width and height are halved in integer arithmetic before the float
                    // conversion; a 125 px width gives 62, and the pivot then sits at 52.
                    float centerX = btn_flotante.getWidth() / 2;
                    float centerY = btn_flotante.getHeight() / 2;
                    float fixedY = centerY - 10;
                    float fixedX = centerX - 10;
                    btn_flotante.setPivotX(fixedX);
                    btn_flotante.setPivotY(fixedY);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(btn_flotante, View.ROTATION, startValue, endValue);
                    animator.setDuration(duration);
                    animator.start();
                    fragmentAnterior = fragmentActual;
                    fragmentActual = "Menu";
                } else {
                    menu.setVisibility(View.GONE);
                    // Closing restores the screen that was active before the menu opened, so
                    // onBackPressed keeps working for that screen.
                    fragmentActual = fragmentAnterior;
                    check_menu = 0;
                    float startValue = 135f;
                    float endValue = 0f;
                    long duration = 700;
                    float centerX = btn_flotante.getWidth() / 2;
                    float centerY = btn_flotante.getHeight() / 2;
                    float fixedY = centerY - 10;
                    float fixedX = centerX - 10;
                    btn_flotante.setPivotX(fixedX);
                    btn_flotante.setPivotY(fixedY);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(btn_flotante, View.ROTATION, startValue, endValue);
                    animator.setDuration(duration);
                    animator.start();

                    // Retrasar el cambio de elevación hasta que termine la animación
                    Handler handler_tmp = new Handler();
                    handler_tmp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The 700 ms delay matches the closing rotation. Example: 2.5 dp at
                            // density 3.0 gives 7.5 px of elevation on the icon.
                            float elevationDp = 2.5f;
                            float density = getResources().getDisplayMetrics().density;
                            float elevationPx = elevationDp * density;
                            img_flotante.setElevation(elevationPx);
                        }
                    }, 700);
                }
            }
        });
        // The menu buttons start other activities on top of this one without finishing it, so
        // pressing back there returns here.
        btn_mensajes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_mensajes = new Intent(Ronda.this, MensajesPrincipal.class);
                startActivity(intent_mensajes);
            }
        });
        btn_alertas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_mensajes = new Intent(Ronda.this, AlertasRapidas.class);
                startActivity(intent_mensajes);
            }
        });
        btn_informes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_mensajes = new Intent(Ronda.this, InformesLista.class);
                startActivity(intent_mensajes);
            }
        });
        btn_telefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "5550000000"));
                startActivity(intent);
            }
        });

        finalizar_reasons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, findViewById then
                // returns null, and only the "select an option" toast is shown.
                int valor_id_tmp = radiogroup_reasons.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = findViewById(valor_id_tmp);
                if (selectedRadioButton != null){
                    motivo_final = selectedRadioButton.getText().toString();
                    // With a reason chosen, the finish request goes out with that text in
                    // motivo_final, using the id stored by mostrarDetalleRonda, and the "Reporte"
                    // preferences are cleared.
                    strIdRondin = idRondinActual;
                    finalizarRondin();
                    capa_reasons.setVisibility(View.GONE);
                    btn_flotante.setVisibility(View.VISIBLE);
                    caja_detalle_ronda.setVisibility(LinearLayout.GONE);
                    caja_recycler_ronda.setVisibility(LinearLayout.VISIBLE);
                    barra_rondines.setVisibility(LinearLayout.VISIBLE);
                    check_finalizar_ronda = 0;
                    editorReporte.clear().apply();
                }else{
                    Toast.makeText(context, getString(R.string.selecciona_opcion), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Leaves the finish alert opened by the back key and returns to the checkpoint list
        // without sending anything.
        volver_alerta_rondin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta_finalizar.setVisibility(View.GONE);
                btn_flotante.setVisibility(View.VISIBLE);
                fragmentActual = "ListaActividades";
            }
        });
        // Confirming the alert runs the same finish sequence as the second tap of the finish
        // button and then hides the alert.
        terminar_alerta_rondin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caja_detalle_ronda.setVisibility(LinearLayout.GONE);
                caja_recycler_ronda.setVisibility(LinearLayout.VISIBLE);
                barra_rondines.setVisibility(LinearLayout.VISIBLE);
                check_finalizar_ronda = 0;
                strIdRondin = id_rodin_actual;
                finalizarRondin();
                editorReporte.clear().apply();
                fragmentActual = "ListaRondas";
                Toast.makeText(getApplicationContext(), getString(R.string.rondin_finalizado), Toast.LENGTH_SHORT).show();
                alerta_finalizar.setVisibility(View.GONE);
                btn_flotante.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new tasks from being accepted but lets queued ones run, so an upload
        // already queued can still finish.
        executorService.shutdown();
        // The listener is removed here because it keeps writing into this activity's fields for as
        // long as it is registered.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Without fine location permission the method returns quietly, and the stored coordinates stay
     * as they were, 0.0 if no fix ever arrived.
     */
    private void miLatLong() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The last known network fix, which can be null, is applied at once, so the coordinates
        // fill before the first update arrives.
        Location lastKnowLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        actualizarUbicacion(lastKnowLocation);
        // Updates come from the network provider at most every 20000 ms with no minimum distance;
        // Long.parseLong of the String only widens the int to a long.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.parseLong(String.valueOf(tiempo_actualizacion)), 0, locationListener);
    }

    /**
     * A null location, such as no cached fix, leaves every coordinate field unchanged.
     */
    private void actualizarUbicacion(Location location) {
        if (location != null) {
            latitud = location.getLatitude();
            longitud = location.getLongitude();
            altitud = location.getAltitude();
            // Geocoder.getFromLocation is a blocking call, so the thread that reaches this line
            // waits for the lookup.
            direccion = darDireccion(this, latitud, longitud);
            LatLng coord = new LatLng(latitud, longitud);
            if (direccion != null) {
                direccion.split(",");
            }
            coordenadas = coord;
        }
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Every update goes through actualizarUbicacion, so the stored latitude and longitude
            // track the newest network fix.
            actualizarUbicacion(location);
            Location locationA = new Location("Primera");

            latUpdate = location.getLatitude();
            longUpdate = location.getLongitude();

            locationA.setLatitude(latUpdate);
            locationA.setLongitude(longUpdate);
        }

        @Override
        public void onStatusChanged(String proveedor, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String proveedor) {
        }

        @Override
        public void onProviderDisabled(String proveedor) {
        }
    };

    // DIRECCION A PARTIR DE LAT Y LON
    public String darDireccion(Context ctx, double darLat, double darLong) {
        // Returns the first line of the best matching address, or null when the geocoder finds
        // nothing or throws IOException.
        String direccion = null;
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            // Only one result is requested, and only its first address line is used.
            List<Address> direcciones = geocoder.getFromLocation(darLat, darLong, 1);
            if (direcciones != null && direcciones.size() > 0) {
                Address address = direcciones.get(0);
                direccion = address.getAddressLine(0);
                String ciudad = address.getLocality();
                String pais = address.getCountryName();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return direccion;
    }

    File crearArchivo() throws IOException {
        // Photos go into a seguridadFiles folder inside the shared public Pictures directory;
        // mkdir creates just that last level.
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pathTemp = null;
        // Both creators assign the carpeta field, which the click handlers read after the retry
        // loop.
        carpeta = new File(filesDir, "seguridadFiles");
        if (!carpeta.exists()) {
            carpeta.mkdir();
        }
        propietario();
        if (nombreImagen == null) {
            nombreImagen = finalPropietario + numFoto + ".jpeg";
            nombreImagen = nombreImagen.replace(" ", "-");
        }
        // The name is a timestamp from propietario, a die value from 1 to 6, numFoto and ".jpeg";
        // with die 4 and numFoto 0 the timestamp gets "40.jpeg" appended.
        nombreImagen = finalPropietario + numFoto + ".jpeg";
        File imagen = new File(carpeta, nombreImagen); //Genera el archivo de imagen
        // Setting pathTemp is the signal that ends the retry loop in the caller.
        pathTemp = imagen.getAbsolutePath();
        // java.nio.file exists only from API 26, so the content-type probe is skipped below that;
        // its result is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path path = imagen.toPath();
            String fileType = Files.probeContentType(path);

            if (fileType != null) {
                System.out.println("El tipo de archivo es: " + fileType);
            } else {
                System.out.println("No se pudo determinar el tipo de archivo.");
            }
        }
        return imagen;
    }

    /**
     * Same steps as crearArchivo, but the name ends in ".mp4" and the result goes to the video
     * field and nombreVideo.
     */
    File crearArchivoVideo() throws IOException {
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pathTemp = null;
        carpeta = new File(filesDir, "seguridadFiles");
        if (!carpeta.exists()) {
            carpeta.mkdir();
        }
        propietario();
        if (nombreVideo == null) {
            nombreVideo = finalPropietario + numFoto + ".mp4";
            nombreVideo = nombreVideo.replace(" ", "-");
        }
        nombreVideo = finalPropietario + numFoto + ".mp4";
        File imagen = new File(carpeta, nombreVideo); //Genera el archivo de video
        pathTemp = imagen.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path path = imagen.toPath();
            String fileType = Files.probeContentType(path);

            if (fileType != null) {
                System.out.println("El tipo de archivo es: " + fileType);
            } else {
                System.out.println("No se pudo determinar el tipo de archivo.");
            }
        }
        return imagen;
    }

    private void propietario() {
        // Underscores replace the colons between hours, minutes and seconds, so the timestamp can
        // be used in file names.
        SimpleDateFormat fecha = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        Date date = new Date();
        propietario2 = fecha.format(date);
        // Math.random() is in [0,1), so the value before flooring is in [1,7) and the result is 1
        // to 6; a random 0.5 gives 4.
        int valorDado = (int) Math.floor(Math.random() * 6 + 1);
        String convertido = String.valueOf(valorDado);
        finalPropietario = propietario2 + convertido;
    }

    /**
     * Rebuilds the round list from the cached jsonListaRondin, keeping only rounds whose raw
     * category JSON text contains the chosen category string; the "all" chip loses its selected
     * look.
     */
    public void seleccionarTipoRondin(String id_rondin, String tipoRondin) {
        String str_tipo_rondin = tipoRondin;
        rondines_todos.setBackgroundResource(R.drawable.border);
        listaRondas.clear();
        for (int i = 0; i < jsonListaRondin.length(); i++) {
            try {
                JSONObject objeto = null;
                objeto = jsonListaRondin.getJSONObject(i);
                // Each element overwrites the shared strIdRondin, which is why start and finish
                // paths set it again just before sending.
                strIdRondin = objeto.getString("id");
                String strName = objeto.getString("name");
                String strInstruction = objeto.getString("instruction");
                String strCategory = objeto.getString("category");
                if (strCategory.contains(str_tipo_rondin)) {
                    String strLectorTech = objeto.getString("lectorTech");
                    String strPercetMin = objeto.getString("percetMin");
                    String strDetail = objeto.getString("detail");
                    String strStatus = objeto.getString("status");
                    String strTotal = objeto.getString("totalPoints");
                    String strCubiertos = objeto.getString("coveredPoints");
                    String strActual = objeto.getString("actualPoint");
                    String strRandom = objeto.getString("randomFill");
                    String strFinalize = objeto.getString("finalizeType");
                    String strReasons = objeto.getString("reasons");
                    // The category field is itself a JSON object; its "descripcion" is shown and
                    // its "id" is stored on the row.
                    JSONObject categoria = new JSONObject(strCategory);
                    String strCategory_tmp = categoria.getString("descripcion");
                    listaRondas.add(new ListaRondas(strIdRondin, strName, strInstruction, strCategory_tmp, strLectorTech, strPercetMin, strDetail, strStatus, categoria.getString("id"), strTotal, strCubiertos, strActual, strRandom, strFinalize, strReasons));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter wraps the same listaRondas object on every pass, so after the loop it
            // holds every matching round.
            adapterListaRondas = new AdapterListaRondas(listaRondas);
            recycler_ronda.setAdapter(adapterListaRondas);
            fragmentActual = "ListaRondas";
        }
    }

    /**
     * Opens one round: its values are stored as the current round, the checkpoint rows are built
     * from the instruccion JSON array, and the list panel is swapped for the detail panel.
     * cargarRondin passes the server's "detail" field in as instruccion.
     */
    public void mostrarDetalleRonda(String id, String nombre, String instruccion, String totales, String minimo, String cubiertos, String actual, String randomFill, String finalizeType, String reasons) {
        listaDetalleRondas.clear();
        instruction_rondin = instruccion;
        id_rodin_actual = id;
        minimo_actual = minimo;
        total_actual = totales;
        idRondinActual = id;
        nombreRondinActual = nombre;
        randomFillActual = randomFill;
        finalizeTypeActual = finalizeType;
        reasonsActual = reasons;
        // Persisting id and name lets onCreate reopen this round after the activity is recreated,
        // until a finish clears the preferences.
        editorReporte.putString("id", id);
        editorReporte.putString("nombre", nombreRondinActual);
        editorReporte.apply();
        Log.e("ID_RONDIN", id_rodin_actual);
        Log.e("MINIMO", minimo);
        Log.e("CUBIERTOS", cubiertos);
        Log.e("ACTUAL", actual);
        Log.e("Instruccion", instruccion);

        // Both counts are parsed before the try block, so a non-numeric value throws
        // NumberFormatException rather than being caught by the JSONException handler.
        int cubiertos_int = Integer.parseInt(cubiertos);
        int minimo_int = Integer.parseInt(minimo);
        tv_titulo_detalle.setText(nombre);
        try {
            // Green text and icon mean the minimum is already met; otherwise the counter stays
            // blue. Example: "2" covered with minimum "3" shows a blue "2/5".
            jsonDetallesRondin = new JSONArray(instruction_rondin);
            if (cubiertos_int >= minimo_int) {
                actvidades_totales.setTextColor(getResources().getColor(R.color.verde));
                img_location.setImageResource(R.drawable.location_v);
            } else {
                actvidades_totales.setTextColor(getResources().getColor(R.color.azul));
                img_location.setImageResource(R.drawable.location);
            }
            actvidades_totales.setText(cubiertos + "/" + totales);
            cubiertos_actual = cubiertos;

            //Llenamos el array con los detalles del rondin
            int cubiertos_int1_tmp = cubiertos_int +1;
            // The next point number handed to every row is covered plus one; covered "2" gives
            // "3".
            String cubiertos_final = String.valueOf(cubiertos_int1_tmp);
            for (int i = 0; i < jsonDetallesRondin.length(); i++) {
                try {
                    JSONObject objeto = jsonDetallesRondin.getJSONObject(i);
                    Log.e("Objeto", String.valueOf(objeto));
                    String strId = objeto.getString("id");
                    String strSerie = objeto.getString("serie");
                    String strLabel = objeto.getString("label");
                    String strContent = objeto.getString("content");
                    // Rows are numbered from 1 in array order, not from any value in the JSON.
                    String strOrder = String.valueOf(i + 1);
                    String strLocation = objeto.getString("location");
                    String status = objeto.getString("status");
                    String video_tmp = objeto.getString("video");
                    String img_tmp = objeto.getString("image");
                    String comment_tmp = objeto.getString("comment");
                    // Each row carries the round's total, the next point number and the randomFill
                    // flag, so the row adapter can judge each checkpoint against the round.
                    listaDetalleRondas.add(new ListaDetalleRonda(strId, strSerie, strLabel, strContent, strOrder, strLocation, status, cubiertos_final, totales, video_tmp, img_tmp, comment_tmp, randomFillActual));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapterDetalleRonda = new AdapterDetalleRonda(listaDetalleRondas);
                recycler_detalle_ronda.setAdapter(adapterDetalleRonda);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //Pintamos todo
        ViewGroup transitionsContainer2 = (ViewGroup) caja_detalle_ronda.getParent();
        TransitionManager.beginDelayedTransition(transitionsContainer2, transition_capa);
        caja_detalle_ronda.setVisibility(LinearLayout.VISIBLE);
        caja_recycler_ronda.setVisibility(LinearLayout.GONE);
        barra_rondines.setVisibility(LinearLayout.GONE);
        // Opening a round always shows the finish button in its idle blue style.
        finalizar_ronda.setBackgroundResource(R.drawable.border_linea_azul);
        finalizar_ronda.setTextColor(getResources().getColor(R.color.azul));
        fragmentActual = "ListaActividades";
    }

    public void iniciarReporteRonda(String id) {


    }


    /**
     * Opens the evidence form for one checkpoint: it clears the form, stops playback, then fills
     * in the stored comment, image and video, and remembers the row position for the upload
     * result.
     */
    public void evidenciaRonda(String id, String nombre, String comentario, String imagen, String video, int posicion) {
        Log.e("DETALLE_RONDIN", id);
        Log.e("Comentario!!", comentario);
        Log.e("Imagen!!", URI_SERVER + imagen);
        Log.e("Video!!", video);
        posicion_archivo = posicion;
        Log.e("posicion_archivo", String.valueOf(posicion));
        texto_incidencia.setText("");
        vista_previa_foto.setVisibility(View.VISIBLE);
        vista_previa_foto.setImageResource(R.drawable.evidencia);
        player.release();
        player.stop();
        capa_video.setVisibility(View.GONE);
        // An empty, blank or literal "null" comment leaves the text box empty.
        if (comentario != null && !comentario.trim().equals("") && !comentario.trim().equals("null")) {
            texto_incidencia.setText(comentario);
        }
        String server_tmp = URI_SERVER;
        // A stored image is downloaded on the executor into the public seguridadFiles folder and
        // then shown; the same blank and "null" rule skips the download.
        if (imagen != null && !imagen.trim().equals("") && !imagen.trim().equals("null")) {
            String URL = server_tmp + imagen;
            String id_temp = id;
            String img_temp = imagen;
            String imageUrl = URL;
            executorService.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        URL url = new URL(imageUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        File carpeta_tmp = new File(files, "seguridadFiles");
                        // Example: id "7" and image path "/get?f=ab/cd" split on "=" to "ab/cd",
                        // become "7_ab/cd", then "7_ab_cd", and the file is "7_ab_cd.jpg".
                        String[] cachitos_tmp = img_temp.split("=");
                        String nombre_tmp = cachitos_tmp[cachitos_tmp.length - 1];
                        nombre_tmp = id_temp + "_" + nombre_tmp;
                        String imagen_tmp = nombre_tmp.replaceAll("/", "_");
                        try (InputStream inputStream = connection.getInputStream()) {
                            archivo_evidencia = new File(carpeta_tmp, imagen_tmp + ".jpg");
                            check_foto_nueva = 0;
                            try (FileOutputStream outputStream = new FileOutputStream(archivo_evidencia)) {
                                // Copies the response in 4 KB chunks until read returns -1 at the
                                // end of the stream.
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, bytesRead);
                                }
                            }
                        } finally {
                            connection.disconnect();
                        }
                        // The orientation is read from the downloaded file and mapped to 90, 180,
                        // 270 or 0 degrees in rotationAngle.
                        ExifInterface exif = new ExifInterface(archivo_evidencia.getAbsolutePath());
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        Log.e("Orientacion", String.valueOf(orientation));
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotationAngle = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotationAngle = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotationAngle = 270;
                                break;
                            default:
                                rotationAngle = 0;
                                break;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The UI step runs after the download attempt even when it threw, since the
                    // IOException is only printed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("Orientacion", String.valueOf(rotationAngle));
                            vista_previa_foto.setVisibility(View.VISIBLE);
                            vista_previa_foto.setBackgroundResource(R.drawable.border_radius);
                            ViewGroup.LayoutParams params = vista_previa_foto.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            vista_previa_foto.setLayoutParams(params);
                            if (check_foto_nueva == 0) {
                                Log.e("Primero", String.valueOf(archivo_evidencia));
                                // NO_CACHE keeps Picasso from serving an earlier bitmap from
                                // memory when a checkpoint's file is downloaded again under the
                                // same name.
                                Picasso.get().load(archivo_evidencia).memoryPolicy(MemoryPolicy.NO_CACHE).into(vista_previa_foto);
                                check_foto_nueva = 0;
                            } else {
                                Log.e("Segundo", imageUrl);
                                Picasso.get().load(archivo_evidencia).memoryPolicy(MemoryPolicy.NO_CACHE).into(vista_previa_foto);

                            }
                        }
                    });
                }
            });
        }
        Log.e("video", video);
        // Stored video is streamed from the server URL by a new player, not downloaded first.
        if (video != null && !video.trim().equals("") && !video.trim().equals("null")) {
            String URL = server_tmp + video;
            player = new ExoPlayer.Builder(context).build();
            vista_previa_video.setPlayer(player);
            Log.e("URL", URL);
            vista_previa_video.setVisibility(View.VISIBLE);
            capa_video.setVisibility(View.VISIBLE);
            MediaItem mediaItem = MediaItem.fromUri(URL);
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
        }
        id_detalle = id;
        // The form replaces the checkpoint list, and the floating button is hidden while the form
        // is open.
        ViewGroup transitionsContainer2 = (ViewGroup) reporte_ronda.getParent();
        TransitionManager.beginDelayedTransition(transitionsContainer2, transition_capa);
        caja_detalle_ronda.setVisibility(LinearLayout.GONE);
        reporte_ronda.setVisibility(View.VISIBLE);
        btn_flotante.setVisibility(View.GONE);
        // This placeholder is always overwritten by the downloaded image, because that UI runnable
        // is posted from the executor and runs only after this main-thread call returns.
        vista_previa_foto.setImageResource(R.drawable.evidencia);
        fragmentActual = "reporteRonda";
        tv_titulo_evidencia.setText(nombre);

    }


    /**
     * Back is handled as a state machine over fragmentActual, and check_tmp lets only one branch
     * act per press, because earlier branches change the state that later ones test.
     * super.onBackPressed is not called, so back never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        boolean check_tmp = false;
        Log.e("Actual", fragmentActual);
        if (fragmentActual.equals("ListaActividades")) {
            Log.e("finType", finalizeTypeActual);
            // "FORCE_POINTS" only shows a toast: the state stays "ListaActividades", no later
            // branch matches, and the user cannot leave the round with back.
            if (finalizeTypeActual.equals("FORCE_POINTS")) {
                Toast.makeText(getApplicationContext(), getString(R.string.debes_cumplir), Toast.LENGTH_SHORT).show();
            }
            // Example: with "WITHOUT_RESTRICTIONS" the state becomes "Alerta" and check_tmp is
            // set, so the "Alerta" branch below does not close the alert in the same press.
            if (finalizeTypeActual.equals("WITHOUT_RESTRICTIONS")) {
                alerta_finalizar.setVisibility(View.VISIBLE);
                btn_flotante.setVisibility(View.GONE);
                fragmentActual = "Alerta";
                check_tmp = true;
            }
            // "REASONS" rebuilds the reason buttons exactly as the finish button does, so backing
            // out of a round asks for a reason.
            if (finalizeTypeActual.equals("REASONS")) {
                ViewGroup transitionsContainer2 = (ViewGroup) capa_reasons.getParent();
                TransitionManager.beginDelayedTransition(transitionsContainer2, transition_capa);
                btn_flotante.setVisibility(View.GONE);
                fragmentActual = "Reasons";
                check_tmp = true;
                capa_reasons.setVisibility(View.VISIBLE);
                radiogroup_reasons.removeAllViews();
                Gson gson = new Gson();
                String[] array = gson.fromJson(reasonsActual, String[].class);
                Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/roboto.ttf");
                for (String elemento : array) {
                    Log.e("Elemento", elemento);
                    RadioButton nuevoRadioButton = new RadioButton(context);
                    int radioButtonId = View.generateViewId();
                    nuevoRadioButton.setId(radioButtonId);
                    nuevoRadioButton.setTextColor(getResources().getColor(R.color.azul));
                    nuevoRadioButton.setText(elemento);
                    nuevoRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_20);
                    nuevoRadioButton.setTypeface(tf);
                    ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.azul));
                    nuevoRadioButton.setButtonTintList(colorStateList);
                    radiogroup_reasons.addView(nuevoRadioButton);
                }

            }
        }
        // Leaving the evidence form returns to the checkpoint list and releases the player; a new
        // one is built the next time a video is shown.
        if (fragmentActual.equals("reporteRonda")) {
            if(!check_tmp){
                check_tmp = true;
                reporte_ronda.setVisibility(View.GONE);
                ViewGroup transitionsContainer2 = (ViewGroup) caja_detalle_ronda.getParent();
                TransitionManager.beginDelayedTransition(transitionsContainer2, transition_capa);
                caja_detalle_ronda.setVisibility(LinearLayout.VISIBLE);
                ViewGroup transitionsContainer3 = (ViewGroup) btn_flotante.getParent();
                TransitionManager.beginDelayedTransition(transitionsContainer3, transition_capa);
                btn_flotante.setVisibility(View.VISIBLE);
                fragmentActual = "ListaActividades";
                player.stop();
                player.release();
            }
            player.stop();
        }
        // From the round list, back starts the Principal activity.
        if (fragmentActual.equals("ListaRondas")) {
            if(!check_tmp){
                check_tmp = true;
                Intent ir_comenzar_turno = new Intent(this, Principal.class);
                startActivity(ir_comenzar_turno);
            }
        }
        // With the menu open, back replays the floating-button click, which runs the closing
        // animation and restores the saved screen.
        if (fragmentActual.equals("Menu")) {
            if(!check_tmp){
                check_tmp = true;
                btn_flotante.performClick();
            }
        }
        // These two branches close the reasons panel or the finish alert and return to the
        // checkpoint list.
        if (fragmentActual.equals("Reasons")) {
            if(!check_tmp){
                capa_reasons.setVisibility(View.GONE);
                fragmentActual = "ListaActividades";
                btn_flotante.setVisibility(View.VISIBLE);
            }
        }
        if (fragmentActual.equals("Alerta")) {
            if(!check_tmp){
                alerta_finalizar.setVisibility(View.GONE);
                btn_flotante.setVisibility(View.VISIBLE);
                fragmentActual = "ListaActividades";
            }
        }
    }

    public void categoriasRondin() {
        String url = SERVIDOR + "/api-mob/wd/profile/categoriesRondin";
        JsonArrayRequest jsonFirebase = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is sent after a "Bearer=" prefix; every request in this class builds
                // the header the same way.
                headers.put("Authorization", "Bearer=" + token_sesion_str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // One shared queue is used for all requests. Volley delivers listener callbacks on the
        // main thread even when the request is queued from the executor.
        RequestQueue requestQueue2 = Servidor.colaPeticiones(this);
        requestQueue2.add(jsonFirebase);
    }

    /**
     * Clears both lists at once, then on response rebuilds the category chips and the full round
     * list from the server array.
     */
    public void rondintList() {
        listaTipoRondin.clear();
        listaRondas.clear();
        String url = SERVIDOR + "/api-mob/wd/profile/rondinList";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The raw response is kept so category filtering can work on it later without
                // another request.
                jsonListaRondin = response;
                Log.e("JSON", String.valueOf(jsonListaRondin));
                // str_tmp collects the descriptions already seen, joined by " -!*!- "; a
                // description is added as a chip only when the joined text does not already
                // contain it.
                String str_tmp = "";
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject objeto = null;
                        objeto = response.getJSONObject(i);
                        strIdRondin = objeto.getString("id");
                        String strName = objeto.getString("name");
                        String strInstruction = objeto.getString("instruction");
                        String strCategory = objeto.getString("category");
                        JSONObject categoria = new JSONObject(strCategory);
                        id_detalle = categoria.getString("id");
                        str_descripcion_categoria = categoria.getString("descripcion");
                        // Every round is added to the list, but only the first round of each
                        // category adds a chip.
                        boolean check_tmp = true;
                        if (str_tmp.equals("")) {
                            str_tmp = str_descripcion_categoria;
                        } else {
                            if (!str_tmp.contains(str_descripcion_categoria)) {
                                str_tmp = str_tmp + " -!*!- " + str_descripcion_categoria;
                            } else {
                                check_tmp = false;
                            }
                        }
                        String strLectorTech = objeto.getString("lectorTech");
                        String strPercetMin = objeto.getString("percetMin");
                        String strDetail = objeto.getString("detail");
                        String strStatus = objeto.getString("status");
                        String strTotal = objeto.getString("totalPoints");
                        String strCubiertos = objeto.getString("coveredPoints");
                        String strActual = objeto.getString("actualPoint");
                        String strRandom = objeto.getString("randomFill");
                        String strFinalize = objeto.getString("finalizeType");
                        String strReasons = objeto.getString("reasons");
                        if (check_tmp) {
                            listaTipoRondin.add(new ListaTipoRondin(id_detalle, str_descripcion_categoria));
                        }
                        listaRondas.add(new ListaRondas(strIdRondin, strName, strInstruction, str_descripcion_categoria, strLectorTech, strPercetMin, strDetail, strStatus, id_detalle, strTotal, strCubiertos, strActual, strRandom, strFinalize, strReasons));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapterTipoRondin = new AdapterTipoRondin(listaTipoRondin);
                    recycler_categoria_rondin.setAdapter(adapterTipoRondin);
                    adapterListaRondas = new AdapterListaRondas(listaRondas);
                    recycler_ronda.setAdapter(adapterListaRondas);
                    fragmentActual = "ListaRondas";
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer=" + token_sesion_str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        requestQueue.add(request);
    }

    /**
     * Reports that a checkpoint was reached, sending the open round's id, the checkpoint id and
     * the stored coordinates.
     */
    public void checkTarea(String id_tarea_rondin) {
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        String url = SERVIDOR + "/api-mob/rondin/checkin";
        // miLatLong runs first, but it applies only a cached fix synchronously, so the coordinates
        // sent are the newest ones already stored.
        miLatLong();
        Log.e("actual!!", id_rodin_actual);
        Log.e("lat!!", String.valueOf(latitud));
        Log.e("lng!!", String.valueOf(longitud));
        // Latitude and longitude are sent as decimal strings, and "ac" is "6" here and in the
        // start request.
        JSONObject params = new JSONObject();
        try {
            params.put("id_rondin", id_rodin_actual);
            params.put("id_rondin_detalle", id_tarea_rondin);
            params.put("lat", String.valueOf(latitud));
            params.put("lng", String.valueOf(longitud));
            params.put("ac", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response body is ignored; only a Volley timeout produces visible feedback, as a long
        // toast.
        StringRequest string = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getApplicationContext(), "Time Out Error", Toast.LENGTH_LONG).show();
                }
                Log.d("erro2", "" + error.getStackTrace());
            }
        }) {
            // The JSON body is sent raw with an application/json content type instead of Volley
            // form parameters.
            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer=" + token_sesion_str);
                return headers;
            }
        };
        requestQueue.add(string);
    }

    /**
     * Starts a round on the server using strIdRondin, which comenzarRondinClick sets just before
     * calling.
     */
    public void comenzarRondin() {
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        String url = SERVIDOR + "/api-mob/rondin/start";
        JSONObject params = new JSONObject();
        try {
            params.put("id_rondin", strIdRondin);
            params.put("lat", String.valueOf(latitud));
            params.put("lng", String.valueOf(longitud));
            params.put("ac", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest string = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getApplicationContext(), "Time Out Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer=" + token_sesion_str);
                return headers;
            }
        };
        requestQueue.add(string);
    }

    /**
     * Sets the id to finish and sends the request.
     */
    public void finalizarRondinClick(String id_rondin, String status1, String id_descripcion_final) {
        strIdRondin = id_rondin;
        finalizarRondin();
    }

    /**
     * Sends the finish with "ac" "0", the stored coordinates and the reason; a successful reply
     * reloads the round list.
     */
    public void finalizarRondin() {
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        String url = SERVIDOR + "/api-mob/rondin/finish";
        JSONObject params = new JSONObject();
        try {
            params.put("id_rondin", strIdRondin);
            params.put("lat", String.valueOf(latitud));
            params.put("lng", String.valueOf(longitud));
            params.put("ac", "0");
            // org.json drops a key whose value is null, so when motivo_final was never set the
            // request carries no "motivo" field.
            params.put("motivo", motivo_final);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest string = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                rondintList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(getApplicationContext(), "Time Out Error", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer=" + token_sesion_str);
                return headers;
            }
        };
        requestQueue.add(string);
    }

    /**
     * Uploads one checkpoint's comment, photo and video through SubirRondin; on a successful reply
     * whose message contains "Detalle actualizado", the stored row at posicion_archivo takes the
     * returned image and video paths and the comment.
     */
    public void enviarDetalleRondin(Uri uri_foto, String nombreFoto,
                                    Uri uri_video, String nombreVideo) {
        SimpleDateFormat fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();

        String str_detalle_rondin = texto_incidencia.getText().toString();
        Log.e("Uri", String.valueOf(uri_foto));
        Log.e("Dettalle", str_detalle_rondin);
        // An empty comment is sent as a single space.
        if (str_detalle_rondin.equals("")) {
            str_detalle_rondin = " ";
        }
        // The anonymous callback can capture only effectively final locals, and str_detalle_rondin
        // was reassigned above, so this copy is what it uses.
        String finalStr_detalle_rondin = str_detalle_rondin;
        SubirRondin uploader = new SubirRondin(
                SERVIDOR + "/api-mob/rondin/detail",
                String.valueOf(uri_foto),
                nombreFoto,
                String.valueOf(uri_video),
                nombreVideo,
                id_rodin_actual,
                id_detalle,
                str_detalle_rondin,
                token_sesion_str,
                context,
                new UploadCallback() {
                    @Override
                    public void onUploadSuccess(String response) {
                        Log.e("Respuesta succ", response);
                        evidenciaEnviada = true;
                        try {
                            JSONObject json_tmp = new JSONObject(String.valueOf(response));
                            Log.e("xxxx!!!", String.valueOf(json_tmp));
                            String respuesta_tmp = json_tmp.getString("message");
                            String img_tmp = json_tmp.getString("uri_imagen");
                            String video_tmp = json_tmp.getString("uri_video");
                            Log.e("Respuesta!!!", respuesta_tmp);
                            Log.e("img!!!", img_tmp);
                            Log.e("video!!!", video_tmp);
                            Log.e("json_objeto", String.valueOf(jsonDetallesRondin));
                            // Both callbacks clear the three URIs, so the next send starts with no
                            // capture and falls back to the placeholders unless new media is
                            // taken.
                            uriArchivo = null;
                            uriVideo = null;
                            uriFoto = null;
                            if (respuesta_tmp.contains("Detalle actualizado")) {
                                Log.e("JSON_ACTUALIZADO", String.valueOf(jsonDetallesRondin));
                                listaDetalleRondas.get(posicion_archivo).setVideo(video_tmp);
                                listaDetalleRondas.get(posicion_archivo).setComentario(finalStr_detalle_rondin);
                                listaDetalleRondas.get(posicion_archivo).setImagen(img_tmp);
                                listaDetalleRondas.get(posicion_archivo).setComentario(finalStr_detalle_rondin);
                            }
                        } catch (JSONException e) {
                            // A reply without "message", "uri_imagen" or "uri_video" makes
                            // getString throw, and that is rethrown as a RuntimeException.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onUploadError(Exception e) {
                        Log.e("Respuesta eee", e.getMessage());
                        uriArchivo = null;
                        uriFoto = null;
                        uriVideo = null;
                    }
                }
        );

        ParcelFileDescriptor pfd = null;
        try {
            pfd = getApplicationContext().getContentResolver().openFileDescriptor(uri_foto, "r");
            FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
            ParcelFileDescriptor pfd2 = getApplicationContext().getContentResolver().openFileDescriptor(uri_video, "r");
            FileInputStream fis2 = new FileInputStream(pfd2.getFileDescriptor());
            uploader.doStart(fis, fis2);
        } catch (FileNotFoundException e) {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Stores the round id and category id, then posts the start request.
     */
    public void comenzarRondinClick(String id_rondin, String nombre_rondin, String estatus_rondin, String id_categoria) {
        strIdRondin = id_rondin;
        id_detalle = id_categoria;
        comenzarRondin();
    }

    /**
     * Refreshes the counter after a checkpoint changes. Example: completados 3 with minimum 3 and
     * total 5 shows a green "3/5"; completados 2 shows a blue "2/5".
     */
    public void cambiarMarcador(int completados) {
        finalizar_ronda.setBackgroundResource(R.drawable.border_linea_azul);
        finalizar_ronda.setTextColor(getResources().getColor(R.color.azul));
        int totales_int = Integer.parseInt(total_actual);
        int minimo_int = Integer.parseInt(minimo_actual);
        if (completados >= minimo_int) {
            actvidades_totales.setTextColor(getResources().getColor(R.color.verde));
            img_location.setImageResource(R.drawable.location_v);
        } else {
            actvidades_totales.setTextColor(getResources().getColor(R.color.azul));
            img_location.setImageResource(R.drawable.location);
        }
        // Updating cubiertos_actual makes the next finish tap judge the new count.
        cubiertos_actual = String.valueOf(completados);
        actvidades_totales.setText(completados + "/" + totales_int);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code and RESULT_OK are parsed as scans; the decoded text
        // is only logged, so a scan changes no state here.
        if (requestCode == 49374) {
            if (resultCode == RESULT_OK) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String qrData = result.getContents();
                    Log.e("qrData", qrData);
                }
            }
        }
    }

    public void cargarRondin(String id) {
        // The id is appended to the query string as given, with no URL encoding.
        String url = SERVIDOR + "/api-mob/wd/profile/rondin?id=" + id;
        JsonObjectRequest jsonFirebase = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Rondin_json", response.toString());
                try {
                    JSONObject jsonRR = new JSONObject(String.valueOf(response));
                    Log.e("jsonRR", String.valueOf(jsonRR));
                    String str_id_tmp = jsonRR.getString("id");
                    String str_name_tmp = jsonRR.getString("name");
                    String str_instruction_tmp = jsonRR.getString("instruction");
                    String str_totales_tmp = jsonRR.getString("totalPoints");
                    String str_minimo_tmp = jsonRR.getString("percetMin");
                    String str_cubiertos_tmp = jsonRR.getString("coveredPoints");
                    String str_actual_tmp = jsonRR.getString("actualPoint");
                    String str_random_tmp = jsonRR.getString("randomFill");
                    String str_finalize_tmp = jsonRR.getString("finalizeType");
                    String str_reasons_tmp = jsonRR.getString("reasons");
                    String str_detalle_tmp = jsonRR.getString("detail");
                    // The server's "detail" field fills the instruccion parameter, so
                    // mostrarDetalleRonda parses it as the checkpoint array; a missing field
                    // throws and is rethrown as a RuntimeException.
                    mostrarDetalleRonda(str_id_tmp, str_name_tmp, str_detalle_tmp, str_totales_tmp,
                            str_minimo_tmp, str_cubiertos_tmp, str_actual_tmp, str_random_tmp, str_finalize_tmp, str_reasons_tmp);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer=" + token_sesion_str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        RequestQueue requestQueue2 = Servidor.colaPeticiones(this);
        requestQueue2.add(jsonFirebase);
    }

    /**
     * Builds the rotated copy: rotationDegrees is applied about the origin, then rotationDegrees2
     * about the bitmap's center; the capture preview passes -90 and a second angle, for a net turn
     * equal to their sum.
     */
    public Bitmap rotarImagen(Bitmap source, int rotationDegrees, int rotationDegrees2) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);

        if (rotationDegrees2 != 0) {
            int centerX = source.getWidth() / 2;
            int centerY = source.getHeight() / 2;
            matrix.postRotate(rotationDegrees2, centerX, centerY);
        }

        // createBitmap sizes the result to the bounds of the transformed image, so turning about
        // the origin does not shift content out of view, and filtering smooths the resampled
        // pixels.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
