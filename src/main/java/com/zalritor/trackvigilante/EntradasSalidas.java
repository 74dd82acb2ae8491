/*
 * Runs the entry/exit form screen. It fetches the available forms from the server, shows them as a
 * list with category chips, and once one is picked, builds a view for every component described in
 * its detail JSON. The working form (id, name, detail string, position) is copied into the
 * "EntradasSalidas" preferences, so a later launch goes straight back to it through
 * pedirEntradaSalida. The detail string detalleEntradasSalidasActual is the shared state: each
 * accept or save handler parses it, edits one component addressed by the group and position
 * indices kept in a view tag, and stores the result back as a string. Photo, video and signature
 * overlays find their targets through fields and tags that the opening button sets just before the
 * overlay appears. Finishing posts to the finish endpoint and clears the saved form.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.provider.MediaStore;
import android.text.InputType;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that switches between a list view and a generated form view inside one layout, plus
 * several full-screen overlays (signature pad, photo annotation, finish alert); vista_actual names
 * the view that is showing so that onBackPressed can close the right one.
 */
public class EntradasSalidas extends AppCompatActivity {

    private SharedPreferences token_sesion_sher;
    /**
     * Access token read from the "Usuario" preferences, defaulting to "no hay"; it is sent as
     * "Bearer=" plus the token in every request header and is passed to the upload service as an
     * extra.
     */
    private String token_sesion_str;
    private RecyclerView recycler_entradas_salidas_lista, recycler_categoria_infomres, contenedor_grupos_recycler;
    /**
     * Rows shown in the main list; entradasSalidasList appends to it and
     * seleccionarTipoEntradasSalidas rebuilds it from the cached response, so any caller that
     * wants a fresh list has to clear it first.
     */
    private ArrayList<ListaEntradasSalidasLista> listaEntradasSalidass;
    /**
     * One entry per distinct category description found in the last list response, shown as chips
     * in the horizontal recycler.
     */
    private ArrayList<ListaTipoRondin> listaTipoEntradasSalidas;
    private AdapterEntradasSalidasList adapterEntradasSalidasList;
    private AdapterViewDetalle adapterViewDetalle;
    private AdapterTipoEntradasSalidasLista adapterTipoRondin;
    private TextView informes_todos, titulo_entradas_salidas, label_casilla, label_slider, label_firma, editorFecha_text, label_hora, label_lista_predefinida, label_fecha, label_subir_foto, label_lista2, label_lista_radial, label_gps, terminar_entradas_salidas, manual_instrucción, label_instrucción, label_frase, label_numero, label_parrafo, label_email, label_grupo;
    private EditText hora_tex;
    /**
     * jsonListaEntradasSalidasLista keeps the last list response so that filtering by category
     * re-reads it without another request; it is only set once a list response has arrived.
     */
    private JSONArray jsonListaEntradasSalidasLista, json_detalle, jsondetalleEntradasSalidasActual;
    private ImageView color_rojo, color_negro, color_blanco;
    private ImageView color_rojo2, color_negro2, color_blanco2, cerrar_firma, vista_firma_editada;
    private ShapeableImageView img_vista_actual;
    /**
     * id_componente_guardar is the server id of the component whose save button last passed
     * validation; the confirm step reads it on the worker thread when it starts the upload.
     */
    private String id_componente_guardar, idEntradasSalidasActual, nombreEntradasSalidasActual, posicionEntradasSalidasActual;
    private LinearLayout capa_entradas_salidas, capa_formulario, grupo_actual;
    /**
     * detalleEntradasSalidasActual holds the form as a JSON array string of groups, each with a
     * "componentes" array; a component is addressed by its group index and its position inside
     * that group, the same i and j used when the form was built.
     */
    private String strDetail, detalleEntradasSalidasActual;
    private SharedPreferences sharedEntradasSalidas;
    private SharedPreferences.Editor editorEntradasSalidas;
    private TextView aceptar_firma, cerrar_foto, terminar_alerta_entradas_salidas, tv_enviando, aceptar_enviado;
    private TextView aceptar_foto, cerrar_foto_precargada, aceptar_edicion_precargada, volver_alerta_entradas_salidas;
    private ConstraintLayout contenedor_firma, caja_vista_foto_previa, caja_vista_foto_descargada, caja_imagen_final, caja_video_final, caja_firma_editada, alerta_finalizar, alerta_enviando;
    /**
     * Drawing canvases: vista_previa_foto annotates a freshly taken camera photo,
     * vista_descargada_foto annotates an image loaded from the server, and firma_imagen is the
     * signature pad.
     */
    private DrawingView vista_previa_foto, vista_descargada_foto, firma_imagen, drawingView;
    private PlayerView vista_final_video;
    /**
     * SERVIDOR is the base for the API endpoints; URI_SERVER is prepended to the relative media
     * paths stored in component values, defaults and reference images.
     */
    private String URI_SERVER, SERVIDOR;
    private ArrayList<ObjetoFormulario> objetoFormularios;
    private LinearLayout contenedor_grupos;
    /**
     * Dimension resources already converted to pixels, which is why text sizes are later set with
     * COMPLEX_UNIT_PX and are not scaled a second time.
     */
    float tamano_25, tamano_22, tamano_20, tamano_18, tamano_16;
    private String strValue, strValue2;
    private LinearLayout barra_rondines;
    private TextView actualizar_ubicacion_txt;
    private ImageView abrir_camara_reporteEntradasSalidas, btn_video_actual;
    private ScrollView lista_actividades_entradas_salidas;
    private Transition transition_capa;
    private ExecutorService executorService;
    private LatLng latLong, coord, coordenadas;
    /**
     * Main-thread timers: handler/runnable resets a save button 4 s after its first click, and
     * handlerTerminar/runnableTerminar does the same for the finish button; the references are
     * kept so a pending reset can be cancelled.
     */
    private Handler handler, handlerTerminar;
    private Runnable runnable, runnableTerminar;
    private Context context;
    /**
     * procedencia is set only when the launching intent carries that extra; when it is non-null,
     * Back on the list opens Principal instead of leaving normally.
     */
    private String procedencia, id_entradas_salidas_final, nombreFinal, propietario2, finalPropietario, pathTemp, id_entradas_salidas_detalle_final, valor_final;
    private String check_completado = "";
    private DrawingView firmaImagen;
    /**
     * tiempo_actualizacion is the minimum interval in ms between location updates.
     * check_guardar_gral (0 = validate, 1 = confirm) is one flag shared by every save button, and
     * check_terminar is the same two-step flag for the finish button.
     */
    private int tiempo_actualizacion = 20000, componente_actual, posicion_actual, check_guardar_gral = 0, check_terminar = 0;
    /**
     * Hour and minute of the last time picked in any time field; each new picker opens at these
     * values, which start at 0 (midnight).
     */
    int min_date, hora_date;
    private CheckBox checkBox;
    private CheckBox checkbox_si, checkbox_no;
    private TextView restaurar_imagen;
    private ImageView restaurar_foto, restaurar_foto_descargada;
    private File imagen, carpeta, filesDir, video, file_video, file_imagen, file_firma, file_rayado;
    /**
     * uriArchivo carries a signature file or the empty placeholder for upload, uriRayado the
     * edited server image, uriImg the camera photo, and uriVideo the FileProvider URI of a
     * recording.
     */
    private Uri uriArchivo, uriImg, uriVideo, uriRayado;
    private Bitmap firma_final, imagen_rallada;
    /**
     * vista_actual takes the values "lista", "formulario", "foto", "firma" and "alerta_finalizar",
     * plus "Enviando" and "Completado", which only onBackPressed tests.
     */
    private String vista_actual = "lista", video_guardar, imagen_guardar;
    ActivityResultLauncher<Intent> abrirVideoLauncher;
    private ExoPlayer player;
    /**
     * Every ExoPlayer created for a reference video or a recorded video goes here so that
     * onDestroy can release them all.
     */
    private final ArrayList<ExoPlayer> reproductores = new ArrayList<>();
    /**
     * Kept in a field because Picasso holds Targets only weakly; a Target held just by a local
     * variable could be collected before the download finishes.
     */
    private Target target;
    private JSONArray jsonRadio;
    private int numFoto;
    private ActivityResultLauncher<Intent> abrirCamaraLauncher;
    private LocationManager locationManager;
    private String direccion;
    /**
     * Last known position, 0.0 until the first fix; it is sent with each component upload and with
     * the start and finish requests.
     */
    private double altitud, latitud, longitud, latUpdate, longUpdate;

    /**
     * Sets up the window, views, preferences and every overlay listener, registers the two capture
     * launchers, then, on the executor, either requests the list or reopens the saved form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//se configura la vista en vertical
        getSupportActionBar().hide(); // oculta el action bar que sale en el titulo
        setContentView(R.layout.activity_entradas_salidas);
        Log.e("pinccccc", "xxx");
        //Varibles globales
        SERVIDOR = new Servidor().getServidor_https();
        URI_SERVER = new Servidor().getUrl_servidor();
        tamano_25 = getResources().getDimension(R.dimen.dp_25);
        tamano_22 = getResources().getDimension(R.dimen.dp_22);
        tamano_20 = getResources().getDimension(R.dimen.dp_20);
        tamano_18 = getResources().getDimension(R.dimen.dp_18);
        tamano_16 = getResources().getDimension(R.dimen.dp_16);
        strDetail = "[{\"nombre\":\"Grupo 1\",\"componentes\":[{\"nombre\":\"Selección de turno\",\"tipo\":\"_checkbutton\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fecha de actualización\",\"tipo\":\"_calendario\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]},{\"nombre\":\"Grupo 2\",\"componentes\":[{\"nombre\":\"Ubicación GPS\",\"tipo\":\"_gps\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fotografía del lugar\",\"tipo\":\"_imagen\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]}]";
        Log.e("magmadul", "[{\"nombre\":\"Grupo 1\",\"componentes\":[{\"nombre\":\"Selección de turno\",\"tipo\":\"_checkbutton\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fecha de actualización\",\"tipo\":\"_calendario\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]},{\"nombre\":\"Grupo 2\",\"componentes\":[{\"nombre\":\"Ubicación GPS\",\"tipo\":\"_gps\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fotografía del lugar\",\"tipo\":\"_imagen\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]}]");
        contenedor_grupos_recycler = findViewById(R.id.contenedor_grupos_recycler);
        // Two preference files: "Usuario" holds the session token and "EntradasSalidas" holds the
        // form in progress.
        token_sesion_sher = getSharedPreferences("Usuario", MODE_PRIVATE);
        sharedEntradasSalidas = getSharedPreferences("EntradasSalidas", MODE_PRIVATE);
        token_sesion_str = token_sesion_sher.getString("token_acceso", "no hay");
        recycler_entradas_salidas_lista = findViewById(R.id.recycler_entradas_salidas_lista);
        recycler_categoria_infomres = findViewById(R.id.recycler_categoria_infomres);

        listaEntradasSalidass = new ArrayList<>();
        // The list scrolls vertically and the categories horizontally; the form groups use a third
        // vertical recycler.
        recycler_entradas_salidas_lista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        listaTipoEntradasSalidas = new ArrayList<>();
        recycler_categoria_infomres.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        informes_todos = findViewById(R.id.informes_todos);
        objetoFormularios = new ArrayList<>();

        contenedor_grupos_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        executorService = Executors.newSingleThreadExecutor();

        Intent intent = getIntent();

        if (intent.hasExtra("procedencia")) {
            procedencia = intent.getStringExtra("procedencia");
        }

        editorEntradasSalidas = sharedEntradasSalidas.edit();

        // "no_hay" is the marker for a missing entry; a detail other than "no_hay" means a form
        // was left open and is reopened below.
        idEntradasSalidasActual = sharedEntradasSalidas.getString("id", "no_hay");
        nombreEntradasSalidasActual = sharedEntradasSalidas.getString("nombre", "no_hay");
        detalleEntradasSalidasActual = sharedEntradasSalidas.getString("detalle", "no_hay");
        posicionEntradasSalidasActual = sharedEntradasSalidas.getString("posicion", "no_hay");


        restaurar_imagen = findViewById(R.id.restaurar_imagen);
        restaurar_foto = findViewById(R.id.restaurar_foto);
        restaurar_foto_descargada = findViewById(R.id.restaurar_foto_descargada);
        vista_previa_foto = findViewById(R.id.vista_previa_foto);
        vista_descargada_foto = findViewById(R.id.vista_descargada_foto);
        contenedor_firma = findViewById(R.id.contenedor_firma);
        cerrar_firma = findViewById(R.id.cerrar_firma);
        aceptar_firma = findViewById(R.id.aceptar_firma);
        caja_vista_foto_previa = findViewById(R.id.caja_vista_foto_previa);
        cerrar_foto_precargada = findViewById(R.id.cerrar_foto_precargada);
        color_negro = findViewById(R.id.color_negro);
        color_rojo = findViewById(R.id.color_rojo);
        color_blanco = findViewById(R.id.color_blanco);

        color_negro2 = findViewById(R.id.color_negro2);
        color_rojo2 = findViewById(R.id.color_rojo2);
        color_blanco2 = findViewById(R.id.color_blanco2);
        cerrar_foto = findViewById(R.id.cerrar_foto);
        titulo_entradas_salidas = findViewById(R.id.titulo_entradas_salidas);
        context = this;
        aceptar_foto = findViewById(R.id.aceptar_foto);
        capa_formulario = findViewById(R.id.capa_formulario);
        caja_vista_foto_descargada = findViewById(R.id.caja_vista_foto_descargada);
        barra_rondines = findViewById(R.id.barra_rondines);
        transition_capa = new Fade();
        // Default player attached to every component's PlayerView until that component gets its
        // own player for a reference video.
        player = new ExoPlayer.Builder(context).build();

        aceptar_edicion_precargada = findViewById(R.id.aceptar_edicion_precargada);
        firma_imagen = findViewById(R.id.firma_imagen);
        terminar_entradas_salidas = findViewById(R.id.terminar_entradas_salidas);
        alerta_finalizar = findViewById(R.id.alerta_finalizar);
        volver_alerta_entradas_salidas = findViewById(R.id.volver_alerta_entradas_salidas);
        terminar_alerta_entradas_salidas = findViewById(R.id.terminar_alerta_entradas_salidas);
        alerta_enviando = findViewById(R.id.alerta_enviando);
        tv_enviando = findViewById(R.id.tv_enviando);
        aceptar_enviado = findViewById(R.id.aceptar_enviado);

        // Fade length in ms used for every overlay switch that passes through TransitionManager.
        transition_capa.setDuration(160);

        // Single-thread executor, so list loading and the background half of each save run one at
        // a time in the order they were submitted.
        executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Only the choice runs on the worker: both branches end in Volley requests whose
                // listeners run on the main thread when the responses arrive.
                if (detalleEntradasSalidasActual.equals("no_hay")) {
                    entradasSalidasList();
                } else {
                    cargardetalleEntradasSalidasActual();
                }

            }
        });

        // The first three swatches recolor the camera-photo canvas and the next three the
        // server-image canvas; the values are opaque ARGB ints.
        color_rojo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cambia el color actual a rojo
                vista_previa_foto.setCurrentColor(0xFFFF0000);
            }
        });

        color_negro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cambia el color actual a negro
                vista_previa_foto.setCurrentColor(0xFF000000);
            }
        });

        color_blanco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cambia el color actual a blanco
                vista_previa_foto.setCurrentColor(0xFFFFFFFF);
            }
        });

        color_rojo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cambia el color actual a rojo
                vista_descargada_foto.setCurrentColor(0xFFFF0000);
            }
        });

        color_negro2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cambia el color actual a negro
                vista_descargada_foto.setCurrentColor(0xFF000000);
            }
        });

        color_blanco2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cambia el color actual a blanco
                vista_descargada_foto.setCurrentColor(0xFFFFFFFF);
            }
        });


        // The "all" chip turns blue again and empties the rows before refetching, because
        // entradasSalidasList appends to listaEntradasSalidass and does not clear it.
        informes_todos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                informes_todos.setBackgroundResource(R.drawable.border_azul);
                listaEntradasSalidass.clear();

                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        entradasSalidasList();
                    }
                });
            }

        });

        // The three reset buttons only erase strokes on their own canvas; no JSON is touched.
        restaurar_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firma_imagen.clearDrawing();
            }
        });

        restaurar_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_previa_foto.clearDrawing();
            }
        });

        restaurar_foto_descargada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_descargada_foto.clearDrawing();
            }
        });

        // Closing the photo preview discards its strokes and leaves the component JSON as it was,
        // because only aceptar_foto writes to it.
        cerrar_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capa_formulario.setVisibility(View.VISIBLE);
                caja_vista_foto_previa.setVisibility(View.GONE);
                vista_previa_foto.clearDrawing();
            }
        });

        cerrar_foto_precargada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capa_formulario.setVisibility(View.VISIBLE);
                caja_vista_foto_descargada.setVisibility(View.GONE);
                vista_descargada_foto.clearDrawing();
            }
        });

        // Saves the signature: it writes the pad bitmap as a PNG under Pictures/seguridadFiles,
        // shows it in the box the signing button selected, and stores the file URI as that
        // component's "valor" in the detail JSON.
        aceptar_firma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firma_final = firma_imagen.getBitmap();

                File imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES); //nos lleva al DIRECTORY_PICTURES
                // The folder is created with mkdirs on every save, so a missing parent directory
                // does not stop the write.
                filesDir = new File(imgPath, "seguridadFiles");
                filesDir.mkdirs();//creamos el directorio
                // A millisecond timestamp keeps names apart, e.g. firma_ followed by the current
                // time in ms and .png.
                String nombreFoto = "firma_" + System.currentTimeMillis() + ".png";

                File file = new File(filesDir, nombreFoto);
                file_firma = file;

                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    firma_final.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    // Se decodifica la imagen en un objeto Bitmap
                    firma_final = BitmapFactory.decodeFile(file.getAbsolutePath());

                    // vista_firma_editada and caja_firma_editada point at the preview of whichever
                    // signing component was clicked last; its listener sets them before the pad
                    // opens.
                    vista_firma_editada.setImageBitmap(firma_final);

                    outputStream.flush();
                    outputStream.close();

                    capa_formulario.setVisibility(View.VISIBLE);
                    contenedor_firma.setVisibility(View.GONE);

                    // The tag was copied here from the signing button, so group and position name
                    // the component whose pad was opened.
                    HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) aceptar_firma.getTag();
                    String nombre_tmp = atributosObtenidos2.get("nombre");
                    String id_tmp = atributosObtenidos2.get("id");
                    String grupo_tmp = atributosObtenidos2.get("grupo");
                    String posicion_tmp = atributosObtenidos2.get("posicion");
                    String detalle_tmp = detalleEntradasSalidasActual;
                    String id_formulario = nombreEntradasSalidasActual;

                    Uri imageUri = Uri.fromFile(file);

                    // Kept for the upload: subirDatosComponente sends uriArchivo as the value file
                    // for signatures.
                    uriArchivo = imageUri;

                    JSONArray jsonGrupos = null;
                    try {
                        jsonGrupos = new JSONArray(detalle_tmp);

                        int tamano_tmp = jsonGrupos.length();

                        // The group index is the outer index used when the form was built; for
                        // example "1" selects the second group.
                        JSONObject json_tamano = jsonGrupos.getJSONObject(Integer.parseInt(grupo_tmp)); // grupo 1; grupo 2; grupo 3

                        String componentes_grupo = json_tamano.getString("componentes");

                        // The components are parsed again from a string, so the edits go to a
                        // copy; that is why the array is put back into the group object and the
                        // group back into jsonGrupos.
                        JSONArray jsonArray_tmp = new JSONArray(componentes_grupo);

                        JSONObject json_componentes = jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)); // toma el componente exacto

                        json_componentes.put("valor", imageUri);
                        json_tamano.put("componentes", componentes_grupo);
                        json_tamano.put("componentes", jsonArray_tmp); // agrega json de componentes a json de grupo
                        jsonGrupos.put(Integer.parseInt(grupo_tmp), json_tamano); // agrega json de grupo a json de grupos
                        detalleEntradasSalidasActual = String.valueOf(jsonGrupos);

                        caja_firma_editada.setVisibility(View.VISIBLE);
                        vista_firma_editada.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        // A malformed detail or an index outside the arrays is rethrown unchecked
                        // and stops the app instead of being ignored.
                        throw new RuntimeException(e);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The pad is cleared even when writing the file failed, so the next signature
                // starts blank.
                firma_imagen.clearDrawing();
            }
        });

        // Saves the annotated camera photo to a new PNG and stores its URI under the component's
        // "imagen" key, not "valor"; it then shows the photo in the image box the camera button
        // selected.
        aceptar_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Obtener la imagen rayada de la vista
                imagen_rallada = vista_previa_foto.getBitmap();

                File filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "seguridadFiles");
                filesDir.mkdirs();//creamos el directorio
                String nombreFoto = "edicion_" + System.currentTimeMillis() + ".png";

                File file = new File(filesDir, nombreFoto);
                file_imagen = file;

                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    imagen_rallada.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    // Se decodifica la imagen en un objeto Bitmap
                    imagen_rallada = BitmapFactory.decodeFile(file.getAbsolutePath());

                    outputStream.flush();
                    outputStream.close();

                    ViewGroup parent = (ViewGroup) capa_formulario.getParent();
                    // Starting the transition on the shared parent fades the form back in as the
                    // preview hides.
                    TransitionManager.beginDelayedTransition(parent, transition_capa);
                    capa_formulario.setVisibility(View.VISIBLE);
                    vista_actual = "formulario";
                    caja_vista_foto_previa.setVisibility(View.GONE);

                    String detalle_tmp = detalleEntradasSalidasActual;

                    Uri imageUri = Uri.fromFile(file);
                    uriImg = imageUri;
                    Log.e("image_uri", String.valueOf(imageUri));

                    try {
                        HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) aceptar_foto.getTag();
                        String grupo_tmp = atributosObtenidos2.get("grupo");
                        String posicion_tmp = atributosObtenidos2.get("posicion");

                        JSONArray jsonGrupos = new JSONArray(detalle_tmp);

                        JSONObject json_tamano = jsonGrupos.getJSONObject(Integer.parseInt(grupo_tmp)); // grupo 1; grupo 2; grupo 3

                        String componentes_grupo = json_tamano.getString("componentes");

                        JSONArray jsonArray_tmp = new JSONArray(componentes_grupo);

                        JSONObject json_componentes = jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)); // toma el componente exacto

                        // Storing the URI under "imagen" lets the save handler later keep it as a
                        // local media path in imagen_guardar.
                        json_componentes.put("imagen", imageUri);
                        // No put back into jsonGrupos is needed here, because json_tamano is the
                        // live object inside jsonGrupos, so setting its array updates jsonGrupos
                        // as well.
                        json_tamano.put("componentes", jsonArray_tmp); // agrega json de componentes a json de grupo
                        detalleEntradasSalidasActual = String.valueOf(jsonGrupos);
                        caja_imagen_final.setVisibility(View.VISIBLE);

                        img_vista_actual.setVisibility(View.VISIBLE);
                        // fit() waits until the target view has been measured, then scales the
                        // file down to that size before centering it.
                        Picasso.get().load(imageUri).fit().centerInside().into(img_vista_actual);

                        // Both the box and the image are forced to 340 dp; convertirDP already
                        // rounds to whole pixels, so the casts lose nothing.
                        caja_imagen_final.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
                        img_vista_actual.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) convertirDP(340)));
                        img_vista_actual.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        vista_previa_foto.clearDrawing();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // Saves the annotated server image as a new PNG, records its URI as the component's
        // "valor" and in uriRayado, and shows it in the preloaded image view chosen by the edit
        // button.
        aceptar_edicion_precargada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Obtener la imagen rayada de la vista
                imagen_rallada = vista_descargada_foto.getBitmap();

                File filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "seguridadFiles");
                filesDir.mkdirs();//creamos el directorio
                String nombreFoto = "descarga_editada" + System.currentTimeMillis() + ".png";

                File file = new File(filesDir, nombreFoto);
                file_rayado = file;

                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    imagen_rallada.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    // Se decodifica la imagen en un objeto Bitmap
                    imagen_rallada = BitmapFactory.decodeFile(file.getAbsolutePath());

                    outputStream.flush();
                    outputStream.close();

                    capa_formulario.setVisibility(View.VISIBLE);
                    caja_vista_foto_descargada.setVisibility(View.GONE);

                    String detalle_tmp = detalleEntradasSalidasActual;
                    Uri imageUri = Uri.fromFile(file);
                    // The save handler compares the component value with this URI, which is how
                    // subirDatosComponente picks the edited image as the file to send.
                    uriRayado = imageUri;

                    try {
                        HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) aceptar_edicion_precargada.getTag();
                        String grupo_tmp = atributosObtenidos2.get("grupo");
                        String posicion_tmp = atributosObtenidos2.get("posicion");

                        JSONArray jsonGrupos = new JSONArray(detalle_tmp);
                        int tamano_tmp = jsonGrupos.length();

                        JSONObject json_tamano = jsonGrupos.getJSONObject(Integer.parseInt(grupo_tmp)); // grupo 1; grupo 2; grupo 3

                        String componentes_grupo = json_tamano.getString("componentes");

                        JSONArray jsonArray_tmp = new JSONArray(componentes_grupo);

                        JSONObject json_componentes = jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)); // toma el componente exacto

                        json_componentes.put("valor", imageUri);
                        json_tamano.put("componentes", componentes_grupo);
                        json_tamano.put("componentes", jsonArray_tmp); // agrega json de componentes a json de grupo
                        jsonGrupos.put(Integer.parseInt(grupo_tmp), json_tamano); // agrega json de grupo a json de grupos
                        detalleEntradasSalidasActual = String.valueOf(jsonGrupos);

                        // img_vista_actual is the component's imagen_precargada, set by the edit
                        // button, so the edited image replaces the preview in place.
                        Picasso.get().load(imageUri).into(img_vista_actual);

                        caja_imagen_final.setVisibility(View.VISIBLE);
                        img_vista_actual.setVisibility(View.VISIBLE);

                        vista_descargada_foto.clearDrawing();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        // Runs when the video capture app returns; only RESULT_OK is handled, so a cancelled
        // recording changes nothing.
        abrirVideoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            vista_previa_foto.setVisibility(View.GONE);
                            String detalle_tmp = detalleEntradasSalidasActual;
                            try {
                                // btn_video_actual is set by the video button after it launches
                                // the capture, which is still before this callback can run on the
                                // main thread.
                                HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) btn_video_actual.getTag();
                                String grupo_tmp = atributosObtenidos2.get("grupo");
                                String posicion_tmp = atributosObtenidos2.get("posicion");
                                JSONArray jsonGrupos = new JSONArray(detalle_tmp);

                                JSONObject json_tamano = jsonGrupos.getJSONObject(Integer.parseInt(grupo_tmp)); // grupo 1; grupo 2; grupo 3

                                String componentes_grupo = json_tamano.getString("componentes");

                                JSONArray jsonArray_tmp = new JSONArray(componentes_grupo);

                                JSONObject json_componentes = jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)); // toma el componente exacto

                                // uriVideo is a FileProvider content: URI; the save handler keeps
                                // it as video_guardar because it contains "content:".
                                json_componentes.put("video", uriVideo);

                                json_tamano.put("componentes", jsonArray_tmp); // agrega json de componentes a json de grupo
                                detalleEntradasSalidasActual = String.valueOf(jsonGrupos);

                                // Each recording gets its own player, added to reproductores for
                                // release; it starts playing at once in the component's view.
                                ExoPlayer player = new ExoPlayer.Builder(context).build();
                                reproductores.add(player);
                                MediaItem mediaItem = MediaItem.fromUri(uriVideo);
                                player.setMediaItem(mediaItem);
                                player.prepare();
                                player.play();

                                caja_video_final.setVisibility(View.VISIBLE);
                                vista_final_video.setVisibility(View.VISIBLE);
                                vista_final_video.setPlayer(player);

                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }


                        }
                    }
                });

        // Runs when the camera app returns. On RESULT_OK the photo written to the file `imagen` is
        // decoded, turned upright from its EXIF tag and placed on the annotation canvas; a
        // cancelled capture leaves the form unchanged.
        abrirCamaraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // La respuesta de la cámara fue exitosa, obtenemos la imagen
                            capa_formulario.setVisibility(View.GONE);
                            caja_vista_foto_previa.setVisibility(View.VISIBLE);
                            restaurar_imagen.setVisibility(View.VISIBLE);
                            vista_previa_foto.setVisibility(View.VISIBLE);

                            Bitmap imgBitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());

                            try {
                                ExifInterface exif = new ExifInterface(imagen.getAbsolutePath());
                                int orientation = exif.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_UNDEFINED);

                                // The EXIF tag is mapped to a second angle that rotarImagen adds
                                // to a fixed -90: ROTATE_90 gives -90+180 = 90, ROTATE_180 gives
                                // -90+270 = 180, and ROTATE_270 gives -90+360 = 270 degrees
                                // clockwise in total.
                                int rotationAngleOrientacion = 0;
                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        rotationAngleOrientacion = 270;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        rotationAngleOrientacion = 180;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        rotationAngleOrientacion = 360;
                                        break;
                                }

                                // Normal and undefined orientations keep the angle 0, so the
                                // bitmap is shown as decoded.
                                if(rotationAngleOrientacion != 0){
                                    imgBitmap = rotarImagen(imgBitmap, -90, rotationAngleOrientacion);
                                }

                                vista_previa_foto.setImageBitmap(imgBitmap);

                                // onBackPressed has no branch for "foto", so Back does nothing
                                // while the preview is open; only the close and accept buttons
                                // leave it.
                                vista_actual = "foto";
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );

        // The finish button needs two taps. The first checks the required fields: on failure it
        // turns red for 4 s, on success it turns green, reads "confirmar" and arms check_terminar
        // for 4 s. A second tap within that window sends the finish request.
        terminar_entradas_salidas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_terminar == 0) {

                    // 1 = signfica que los requeridos se checaron sin problema
                    // 0 = significa que los requeridos no se checaron sin problema
                    String detalleEntradasSalidasActual = EntradasSalidas.this.detalleEntradasSalidasActual;
                    // checarRequeridos returns 1 only when every required, non-span component has
                    // a value.
                    int completado = checarRequeridos();

                    if (completado == 0) {
                        Toast.makeText(context, getString(R.string.completa_requeridos), Toast.LENGTH_LONG).show();
                        terminar_entradas_salidas.setBackgroundResource(R.drawable.boton_r);

                        handlerTerminar = new Handler();
                        handlerTerminar.postDelayed(runnableTerminar = new Runnable() {

                            @Override
                            public void run() {
                                terminar_entradas_salidas.setBackgroundResource(R.drawable.boton);
                            }

                        }, 4000);
                    } else {
                        Toast.makeText(context, getString(R.string.vuelve_presionar), Toast.LENGTH_LONG).show();
                        terminar_entradas_salidas.setBackgroundResource(R.drawable.boton_v);
                        terminar_entradas_salidas.setText(getString(R.string.confirmar));

                        // A reset still pending from an earlier tap is cancelled first, so it
                        // cannot turn the button back while the new window is open.
                        if (handlerTerminar != null) {
                            handlerTerminar.removeCallbacks(runnableTerminar);
                        }

                        check_terminar = 1;

                        handlerTerminar = new Handler();
                        handlerTerminar.postDelayed(runnableTerminar = new Runnable() {

                            @Override
                            public void run() {
                                terminar_entradas_salidas.setBackgroundResource(R.drawable.boton);
                                terminar_entradas_salidas.setText(getString(R.string.terminar));
                                check_terminar = 0;
                            }

                        }, 4000);

                    }

                } else {
                    // The confirm tap cancels the pending reset before restoring the button by
                    // hand.
                    if (handlerTerminar != null) {
                        handlerTerminar.removeCallbacks(runnableTerminar);
                    }

                    terminar_entradas_salidas.setBackgroundResource(R.drawable.boton);
                    terminar_entradas_salidas.setText(getString(R.string.terminar));
                    // enviarEntradasSalidas only queues the request, so the toast appears before
                    // any response.
                    enviarEntradasSalidas(idEntradasSalidasActual);
                    Toast.makeText(context, "EntradasSalidas enviado.", Toast.LENGTH_LONG).show();
                    // Clearing the preferences drops the saved detail, so the new instance reads
                    // "no_hay" and starts at the list.
                    editorEntradasSalidas.clear().apply();

                    // Se reinicia la actividad para volver a la lista
                    Intent intent_tmp = new Intent(EntradasSalidas.this, EntradasSalidas.class);
                    // A non-null procedencia makes Back on the list of the new instance open
                    // Principal.
                    intent_tmp.putExtra("procedencia", "final");
                    startActivity(intent_tmp);
                }
            }
        });

        // Closes the finish alert and returns to the form.
        volver_alerta_entradas_salidas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta_finalizar.setVisibility(View.GONE);
                vista_actual = "formulario";
            }
        });

        // The alert's finish button sends the finish request directly, without checking required
        // fields, then clears the saved form and opens Principal.
        terminar_alerta_entradas_salidas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Terminar_id", idEntradasSalidasActual + " !!!");
                enviarEntradasSalidas(idEntradasSalidasActual);
                Toast.makeText(context, getString(R.string.entradas_finalizado), Toast.LENGTH_SHORT).show();
                editorEntradasSalidas.clear().apply();
                Intent intent_tmp = new Intent(EntradasSalidas.this, Principal.class);
                startActivity(intent_tmp);
            }
        });

        aceptar_enviado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta_enviando.setVisibility(View.GONE);
                vista_actual = "formulario";
            }
        });
    }

    /**
     * GETs the forms assigned to the user; for every element it parses the nested "entradaSalida"
     * JSON string, adds a row, and adds a category chip the first time that category description
     * is seen.
     */
    public void entradasSalidasList() {
        Log.e("prueba doble", "paso!!!!");
        String url = SERVIDOR + "/api-mob/wd/profile/entradasSalidasList";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("respuestaxxxx", String.valueOf(response));
                // Only the categories are cleared here; the rows are appended to whatever
                // listaEntradasSalidass already holds.
                listaTipoEntradasSalidas.clear();
                jsonListaEntradasSalidasLista = response;
                // Seen descriptions are joined with " -!*!- " and tested with contains, so the
                // test is a substring match: after "Entrada Norte", a later category named "Norte"
                // counts as already seen and gets no chip.
                String tipo_rondin_medida = "";
                for (int i = 0; i < jsonListaEntradasSalidasLista.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String strEntradasSalidas = jsonObject.getString("entradaSalida");
                        JSONObject entrada_salida_json = new JSONObject(strEntradasSalidas);
                        String id_entradas_salidas = entrada_salida_json.getString("id");
                        String nombre_entradas_salidas = entrada_salida_json.getString("nombre");
                        String str_instruction_entradas_salidas = entrada_salida_json.getString("instruccion");
                        String strCategoria = entrada_salida_json.getString("categoria");
                        String strEstatus = entrada_salida_json.getString("estatus");
                        JSONObject json_categoria = new JSONObject(strCategoria);
                        String strDetalles_entradas_salidas = jsonObject.getString("detalle");
                        String strIdCategory = json_categoria.getString("id");
                        String strDescripcionCategoria = json_categoria.getString("descripcion");
                        // Parsing the detail only validates it: a malformed detail throws, the
                        // catch skips this element, and no row is added.
                        new JSONArray(strDetalles_entradas_salidas);

                        // After the loop this holds the id of the last element processed.
                        id_entradas_salidas_final = id_entradas_salidas;

                        // Cada categoría se agrega una sola vez
                        boolean check_tmp = true;

                        if (tipo_rondin_medida.equals("")) {
                            tipo_rondin_medida = strDescripcionCategoria;
                        } else {
                            if (!tipo_rondin_medida.contains(strDescripcionCategoria)) {
                                tipo_rondin_medida = tipo_rondin_medida + " -!*!- " + strDescripcionCategoria;
                            } else {
                                check_tmp = false;
                            }
                        }

                        if (check_tmp == true) {
                            listaTipoEntradasSalidas.add(new ListaTipoRondin(strIdCategory, strDescripcionCategoria));
                        }

                        listaEntradasSalidass.add(new ListaEntradasSalidasLista(id_entradas_salidas, nombre_entradas_salidas, str_instruction_entradas_salidas, strIdCategory, strDescripcionCategoria, strDetalles_entradas_salidas, strEstatus));


                    } catch (JSONException jsonEx) {
                        jsonEx.printStackTrace();
                    }
                    // Both adapters are rebuilt after every element, so after the last pass they
                    // show the complete lists.
                    adapterTipoRondin = new AdapterTipoEntradasSalidasLista(listaTipoEntradasSalidas);
                    recycler_categoria_infomres.setAdapter(adapterTipoRondin);

                    adapterEntradasSalidasList = new AdapterEntradasSalidasList(listaEntradasSalidass);
                    recycler_entradas_salidas_lista.setAdapter(adapterEntradasSalidasList);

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

        // The request goes to the queue returned by Servidor.colaPeticiones; the listener above
        // runs when the response arrives.
        Servidor.colaPeticiones(this).add(jsonArrayRequest);
    }

    /**
     * Rebuilds the rows from the cached response, keeping items whose category description
     * contains tipoRondin as a substring; for example "Salida" also keeps "Salida Norte". It
     * expects a list response to have arrived already.
     */
    public void seleccionarTipoEntradasSalidas(String id_rondin, String tipoRondin) {
        String str_tipo_rondin = tipoRondin;
        listaEntradasSalidass.clear();
        // The "all" chip loses its highlight while a single category is applied.
        informes_todos.setBackgroundResource(R.drawable.border);
        for (int i = 0; i < jsonListaEntradasSalidasLista.length(); i++) {
            try {
                JSONObject jsonObject = jsonListaEntradasSalidasLista.getJSONObject(i);
                String strEntradasSalidas = jsonObject.getString("entradaSalida");
                JSONObject jsonEntradasSalidas = new JSONObject(strEntradasSalidas);
                String strEstatus = jsonEntradasSalidas.getString("estatus");
                String strId = jsonEntradasSalidas.getString("id");
                String strName = jsonEntradasSalidas.getString("nombre");
                String strInstruction = jsonEntradasSalidas.getString("instruccion");
                String strCategory = jsonEntradasSalidas.getString("categoria");
                String strDetalles_entradas_salidas = jsonObject.getString("detalle");
                JSONObject jsonCategory = new JSONObject(strCategory);
                String strIdCategory = jsonCategory.getString("id");
                String strDescripcionCategoria = jsonCategory.getString("descripcion");

                if (strDescripcionCategoria.contains(str_tipo_rondin)) {
                    listaEntradasSalidass.add(new ListaEntradasSalidasLista(strId, strName, strInstruction, strIdCategory, strDescripcionCategoria, strDetalles_entradas_salidas, strEstatus));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is replaced after every element, so the final pass shows the whole
            // filtered list.
            adapterEntradasSalidasList = new AdapterEntradasSalidasList(listaEntradasSalidass);
            recycler_entradas_salidas_lista.setAdapter(adapterEntradasSalidasList);
        }
    }

    //Conversor a DP
    public float convertirDP(float tamano) {
        // Converts dp to whole pixels by rounding half up: 52 dp at density 2.625 is 136.5, plus
        // 0.5 gives 137.0, so 137 is returned.
        float dp_tmp = getResources().getDisplayMetrics().density;
        float tamano_final = tamano * dp_tmp;
        return (int) (tamano_final + 0.5f);
    }

    //Acciones en el formulario
    public void cargardetalleEntradasSalidasActual() {
        // Reopens the saved form: the list is hidden, the form shown, and the server copy of the
        // form requested.
        recycler_entradas_salidas_lista.setVisibility(View.GONE);
        barra_rondines.setVisibility(View.GONE);
        capa_formulario.setVisibility(View.VISIBLE);
        pedirEntradaSalida(idEntradasSalidasActual);
        // This runs on the restored local detail before the server reply arrives, so the finish
        // button's visibility reflects the saved copy.
        int formularioCompleto = checarRequeridos();
        if (formularioCompleto == 1) {
            terminar_entradas_salidas.setVisibility(View.VISIBLE);
        } else {
            terminar_entradas_salidas.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one form by id and rebuilds it with the server's detail and name;
     * posicionEntradasSalidasActual was saved together with the detail, so it parses as an int
     * here.
     */
    public void pedirEntradaSalida(String id) {
        String url = SERVIDOR + "/api-mob/wd/profile/entradaSalida?id=" + id;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject_tmp = new JSONObject(String.valueOf(response));
                    Log.e("Respuesta", String.valueOf(response));
                    // The server's detail replaces the local string, so the rebuilt form shows the
                    // values stored on the server.
                    detalleEntradasSalidasActual = jsonObject_tmp.getString("detalle");
                    JSONObject json2_tmp = new JSONObject(jsonObject_tmp.getString("entradaSalida"));
                    nombreEntradasSalidasActual = json2_tmp.getString("nombre");

                    seleccionarDetalleEntradasSalidas(idEntradasSalidasActual, nombreEntradasSalidasActual, detalleEntradasSalidasActual, Integer.parseInt(posicionEntradasSalidasActual));
                } catch (JSONException e) {
                    // A reply without "detalle" or "entradaSalida" is rethrown unchecked.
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


        Servidor.colaPeticiones(this).add(jsonObjectRequest);
    }

    /**
     * Returns 1 when every component whose "requirido" is "true" and whose type is not "_span" has
     * a value that is neither empty after trimming nor "null", and 0 at the first one that fails.
     * An empty group list gives 1. A component missing one of the keys read here throws.
     */
    public int checarRequeridos() {
        try {
            int check_tmp = 1;
            JSONArray primeroJson = new JSONArray(detalleEntradasSalidasActual); // arreglo de grupos, cada uno con sus componentes
            int tamano_tmp = primeroJson.length();

            for (int i = 0; i < tamano_tmp; i++) {
                // Each group and component is copied through its string form; only reading is done
                // here, so the copies are not a problem.
                JSONObject jsonObject = new JSONObject(String.valueOf(primeroJson.get(i)));
                String str_componentes = jsonObject.getString("componentes");
                JSONArray jsoncomponentes = new JSONArray(str_componentes);

                int tamano_2 = jsoncomponentes.length();

                for (int j = 0; j < tamano_2; j++) {
                    JSONObject datos_tmp = new JSONObject(String.valueOf(jsoncomponentes.get(j)));
                    String strRequired = datos_tmp.getString("requirido");

                    if (strRequired.equals("true")) {

                        String valor_final = datos_tmp.getString("valor");
                        // Spans only display text and never carry a value, so they are skipped
                        // even when marked as required.
                        if (!datos_tmp.get("tipo").equals("_span")) {

                            // getString returns "null" for a JSON null, so that text counts as
                            // empty along with blank strings.
                            if ((valor_final.equals("null") || valor_final.trim().equals(""))) {
                                check_tmp = 0;
                                // Pushing both indices past their lengths ends both loops at the
                                // first missing value.
                                j = tamano_2 + 1;
                                i = tamano_tmp + 1;
                            }
                        }
                    }
                }

            }

            return check_tmp;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens a form: it records and persists it as the current one, then builds one vertical
     * container per group with a header, adds one box per component through crearComponente, and
     * hands the containers to the recycler as ObjetoFormulario items.
     */
    public void seleccionarDetalleEntradasSalidas(String id_detalle, String nombre, String detalle_entradas_salidas, int posicion) {
        titulo_entradas_salidas.setText(nombre);

        posicion_actual = posicion;
        vista_actual = "formulario";
        objetoFormularios.clear();

        idEntradasSalidasActual = id_detalle;
        nombreEntradasSalidasActual = nombre;
        detalleEntradasSalidasActual = detalle_entradas_salidas;
        posicionEntradasSalidasActual = String.valueOf(posicion_actual);

        // Persisting here lets a new instance of the activity reopen this form; apply writes
        // asynchronously.
        editorEntradasSalidas.putString("id", id_detalle);
        editorEntradasSalidas.putString("nombre", nombre);
        editorEntradasSalidas.putString("detalle", detalle_entradas_salidas);
        editorEntradasSalidas.putString("posicion", String.valueOf(posicion_actual));
        editorEntradasSalidas.apply();

        try {
            json_detalle = new JSONArray(detalle_entradas_salidas);
            int tamano_tmp = json_detalle.length();

            for (int i = 0; i < tamano_tmp; i++) {
                JSONObject grupo_tmp = json_detalle.getJSONObject(i);
                String nombreDetalle = grupo_tmp.getString("grupo");

                String componenteDetalle = grupo_tmp.getString("componentes");

                TextView tv_grupo = new TextView(context);
                tv_grupo.setText(nombreDetalle);
                tv_grupo.setTextColor(getResources().getColor(R.color.blanco));

                tv_grupo.setBackgroundResource(R.drawable.fondo_mensaje);


                // The header is 70 dp high with 22 dp text; the padding below is raw pixels, not
                // dp.
                LinearLayout.LayoutParams lp_tv_grupo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(70));
                tv_grupo.setLayoutParams(lp_tv_grupo);

                // Establecer padding
                tv_grupo.setPadding(25, 25, 25, 25);

                tv_grupo.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_22);

                LinearLayout.LayoutParams lp_contenedor_tipos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                JSONArray json_componente = new JSONArray(componenteDetalle);

                // A new container starts only when the group name differs from the previous
                // group's, so two consecutive groups with the same name put their components into
                // the same container.
                if (i != 0) {
                    JSONObject anterior_tmp = json_detalle.getJSONObject(i - 1); // devuelve el json anterior

                    JSONArray componentes_anterior = new JSONArray(anterior_tmp.getString("componentes"));
                    String nombreDetalleAnterior = anterior_tmp.getString("grupo");

                    // Solo se crea un contenedor nuevo cuando cambia el grupo.
                    if (!nombreDetalleAnterior.equals(nombreDetalle)) {

                        grupo_actual = new LinearLayout(context);
                        grupo_actual.addView(tv_grupo);
                        grupo_actual.setOrientation(LinearLayout.VERTICAL);
                        grupo_actual.setLayoutParams(lp_contenedor_tipos);
                    }

                } else {

                    grupo_actual = new LinearLayout(context);
                    grupo_actual.addView(tv_grupo);
                    grupo_actual.setOrientation(LinearLayout.VERTICAL);
                    grupo_actual.setLayoutParams(lp_contenedor_tipos);
                }

                int tamano_tmp2 = json_componente.length();
                for (int j = 0; j < tamano_tmp2; j++) {
                    JSONObject componentes_tmp = json_componente.getJSONObject(j);
                    // Each component must have all of these keys; a missing one throws, and the
                    // exception is rethrown below.
                    String idComponente = componentes_tmp.getString("id");
                    String nombreComponente = componentes_tmp.getString("nombre");
                    String str_tipo = componentes_tmp.getString("tipo");

                    String componenteDetalle2 = componentes_tmp.getString("requirido");
                    String img_tmp = componentes_tmp.getString("imagen");
                    String video_tmp = componentes_tmp.getString("video");

                    strValue2 = componentes_tmp.getString("valor");
                    String defecto = componentes_tmp.getString("default");
                    String strLista = componentes_tmp.getString("lista");
                    // After the loops this holds the id of the last component built.
                    id_entradas_salidas_detalle_final = idComponente;
                    ViewGroup parent = (ViewGroup) capa_formulario.getParent();
                    TransitionManager.beginDelayedTransition(parent, transition_capa);

                    recycler_entradas_salidas_lista.setVisibility(View.GONE);
                    barra_rondines.setVisibility(View.GONE);
                    capa_formulario.setVisibility(View.VISIBLE);
                    ///Crear campos
                    LinearLayout caja_obj = new LinearLayout(context);

                    LinearLayout.LayoutParams lp_caja_obj = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margin and padding here are raw pixel values, not dp.
                    lp_caja_obj.topMargin = 16;
                    caja_obj.setLayoutParams(lp_caja_obj);
                    caja_obj.setPadding(16, 0, 16, 16);
                    caja_obj.setOrientation(LinearLayout.VERTICAL);

                    // i and j go into tags as group and position and are later used as indices
                    // into the detail JSON, so the component order must not change between
                    // building and saving.
                    crearComponente(caja_obj, str_tipo, idComponente, nombreComponente, i, j, strValue2, img_tmp, video_tmp, defecto, strLista);
                    grupo_actual.addView(caja_obj);
                }

                objetoFormularios.add(new ObjetoFormulario(grupo_actual));
            }

            adapterViewDetalle = new AdapterViewDetalle(objetoFormularios);
            contenedor_grupos_recycler.setAdapter(adapterViewDetalle);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds one component box: a header with the name and a red or green status dot, optional
     * reference image and video from the server, the input widget that matches tipo, a row with
     * camera, video and save buttons, and a divider line. Every type gets the same bottom row and
     * two-step save logic.
     */
    public void crearComponente(LinearLayout view, String tipo, String id_componente, String nombre, int grupo, int posicion, String valor, String imagen_tmp, String video_tmp, String defecto, String listas) {
        // Both fonts are loaded from assets on every call, once per component.
        Typeface museo_regular = Typeface.createFromAsset(getAssets(), "fonts/museo700_regular.otf");
        Typeface roboto = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        LinearLayout cabeza_tmp = new LinearLayout(context);
        cabeza_tmp.setOrientation(LinearLayout.HORIZONTAL);
        cabeza_tmp.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams lp_cabeza = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_cabeza.bottomMargin = (int) convertirDP(11);
        cabeza_tmp.setLayoutParams(lp_cabeza);

        TextView tv_tmp = new TextView(context);
        tv_tmp.setTextColor(getResources().getColor(R.color.azul));
        tv_tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_20);
        tv_tmp.setTypeface(museo_regular);
        tv_tmp.setText(nombre);
        LinearLayout.LayoutParams lp_tmp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tmp.weight = 1;
        tv_tmp.setLayoutParams(lp_tmp);

        ImageView indicador = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) convertirDP(20), (int) convertirDP(20)); // Definir tamaño en píxeles

        indicador.setLayoutParams(layoutParams); // Establecer los parámetros de diseño
        indicador.setElevation(convertirDP((float) 2.5));

        // The dot is red while the stored value is empty or "null" and green otherwise; a
        // confirmed save turns it green.
        if (valor.equals("") || valor.equals("null")) {
            indicador.setBackgroundResource(R.drawable.fondo_indicador_rojo);
        } else {
            indicador.setBackgroundResource(R.drawable.fondo_indicador_verde);
        }

        cabeza_tmp.addView(tv_tmp);
        cabeza_tmp.addView(indicador);
        HashMap<String, String> atributoTmp = (HashMap<String, String>) tv_tmp.getTag();

        view.addView(cabeza_tmp);

        ImageView indicadorRef = indicador;


        // Contenedores de campos (se crean todos, dependiendo del tipo se agrega uno)
        CheckBox check = new CheckBox(context);
        TextView fecha = new TextView(context);
        ShapeableImageView img_vista = new ShapeableImageView(context);
        EditText parrafo_email = new EditText(context);
        EditText parrafo_numero = new EditText(context);
        EditText parrafo = new EditText(context);
        EditText parrafo_justificado = new EditText(context);
        TextView hora = new TextView(context);
        TextView am_pm = new TextView(context);
        Switch switchTMP = new Switch(context);
        Spinner spinner = new Spinner(context);
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        LinearLayout.LayoutParams lp_radio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_radio.topMargin = 16;
        radioGroup.setLayoutParams(lp_radio);

        PlayerView vista_previa_video = new PlayerView(context);
        vista_previa_video.setPlayer(player);
        vista_previa_video.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        ConstraintLayout caja_vista = new ConstraintLayout(context);
        ConstraintLayout.LayoutParams lp_caja_vista = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp_caja_vista.topMargin = 25;
        caja_vista.setLayoutParams(lp_caja_vista);
        caja_vista.setBackgroundColor(getResources().getColor(R.color.blanco));
        caja_vista.setVisibility(View.VISIBLE);

        img_vista.setVisibility(View.VISIBLE);
        img_vista.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
        img_vista.setScaleType(ImageView.ScaleType.FIT_CENTER);
        caja_vista.addView(img_vista);

        ConstraintLayout caja_video = new ConstraintLayout(context);
        caja_video.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
        caja_video.setPadding(7, 7, 7, 7);
        caja_video.setVisibility(View.VISIBLE);
        vista_previa_video.setVisibility(View.VISIBLE);
        caja_video.addView(vista_previa_video);

        // The reference image is hidden when "imagen" is empty or "null"; otherwise it is loaded
        // from URI_SERVER plus the path, bypassing the memory cache so a replaced server file
        // shows up.
        if (imagen_tmp.equals("") || imagen_tmp == null || imagen_tmp.equals("null")) {
            caja_vista.setVisibility(View.GONE);
            img_vista.setVisibility(View.GONE);
        } else {
            Picasso.get().load(this.URI_SERVER + imagen_tmp).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_vista);
        }

        // A reference video gets its own player, prepared but not started, and tracked in
        // reproductores for release.
        if (video_tmp.equals("") || video_tmp == null || video_tmp.equals("null")) {
            caja_video.setVisibility(View.GONE);
            vista_previa_video.setVisibility(View.GONE);
        } else {
            Uri uriCargada = Uri.parse(URI_SERVER + video_tmp);
            ExoPlayer player = new ExoPlayer.Builder(context).build();
            reproductores.add(player);
            MediaItem mediaItem = MediaItem.fromUri(uriCargada);
            player.setMediaItem(mediaItem);
            player.prepare();

            caja_video.setVisibility(View.VISIBLE);
            vista_previa_video.setVisibility(View.VISIBLE);
            vista_previa_video.setPlayer(player);
        }

        // Checkbox components show the fixed label "Check" and start ticked only when the value is
        // exactly "true".
        if (tipo.equals("_checkbutton")) {

            check.setTextColor(getResources().getColor(R.color.azul));
            check.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            check.setTypeface(roboto);
            LinearLayout.LayoutParams lp_check = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) convertirDP(52));
            lp_check.topMargin = 16;
            check.setLayoutParams(lp_check);
            check.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.azul)));

            check.setText("Check");

            view.addView(check);
            if (valor.equals("true")) {
                check.setChecked(true);
            }
        }

        // Date fields open a DatePickerDialog at today's date and show the choice as
        // day-month-two-digit-year without zero padding.
        if (tipo.equals("_datepicker")) {

            fecha.setTextColor(getResources().getColor(R.color.azul));
            fecha.setHint("__-__-__");
            fecha.setHintTextColor(getResources().getColor(R.color.azul));
            fecha.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            fecha.setTypeface(roboto);
            fecha.setGravity(Gravity.CENTER);
            fecha.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            fecha.setBackgroundColor(Color.TRANSPARENT);
            fecha.setBackgroundResource(R.drawable.border_linea_azul);
            fecha.setPadding(16, 0, 16, 0);

            LinearLayout.LayoutParams lp_fecha = new LinearLayout.LayoutParams((int) convertirDP(115), (int) convertirDP(52));
            lp_fecha.topMargin = 16;

            fecha.setLayoutParams(lp_fecha);
            // Effectively final copy so the anonymous listener can update this component's field.
            TextView fechaCampo = fecha;
            fecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Obtener la fecha actual
                    Calendar c = Calendar.getInstance();
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    int month = c.get(Calendar.MONTH);
                    int year = c.get(Calendar.YEAR);

                    // Crear el diálogo de selección de fecha
                    DatePickerDialog datePickerDialog = new DatePickerDialog(EntradasSalidas.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                    String yyyy = String.valueOf(year);
                                    String yy = yyyy.substring(2);
                                    // Este método se llama cuando el usuario selecciona una fecha en el diálogo.
                                    String selectedDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + yy;
                                    fechaCampo.setText(selectedDate);
                                }
                            },
                            year, month, day);

                    // Mostrar el diálogo de selección de fecha
                    datePickerDialog.show();
                }
            });

            // Any stored value other than "null" is shown as is, whatever its format.
            if (!valor.equals("null")) {
                fecha.setText(valor);
            }

            view.addView(fecha);
        }

        // Contenedores de botones
        ConstraintLayout caja_vista_imagen_editada = new ConstraintLayout(context);
        ConstraintLayout.LayoutParams lp_caja_vista_imagen_editada = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340));
        lp_caja_vista_imagen_editada.topMargin = 25;
        caja_vista_imagen_editada.setLayoutParams(lp_caja_vista_imagen_editada);
        caja_vista_imagen_editada.setBackgroundColor(getResources().getColor(R.color.blanco));

        // Image components show an edit button and a restore button above a preloaded image; the
        // stored value is loaded from the server, or the default when there is no value.
        if (tipo.equals("_image")) {

            LinearLayout contenedor_foto_adjunta = new LinearLayout(context);
            contenedor_foto_adjunta.setOrientation(LinearLayout.VERTICAL);
            contenedor_foto_adjunta.setGravity(Gravity.CENTER);

            LinearLayout contenedor_btn_adjunto = new LinearLayout(context);
            contenedor_btn_adjunto.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp_contenedor_btn_adjunto = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            contenedor_btn_adjunto.setLayoutParams(lp_contenedor_btn_adjunto);
            contenedor_btn_adjunto.setGravity(Gravity.END);

            ImageView imagen_camara = new ImageView(context);
            imagen_camara.setImageResource(R.drawable.firma_b);
            imagen_camara.setElevation(convertirDP((float) 2.5));
            imagen_camara.setPadding((int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7));
            imagen_camara.setBackgroundResource(R.drawable.border_chat);

            LinearLayout.LayoutParams lp_imagen_camara = new LinearLayout.LayoutParams((int) convertirDP(34), (int) convertirDP(34));
            lp_imagen_camara.setMargins(16, 7, 7, 7);
            imagen_camara.setLayoutParams(lp_imagen_camara);

            ImageView imagen_restaurar = new ImageView(context);
            imagen_restaurar.setElevation(convertirDP((float) 2.5));
            imagen_restaurar.setImageResource(R.drawable.reset_b);
            imagen_restaurar.setBackgroundResource(R.drawable.border_chat);
            imagen_restaurar.setPadding((int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7));

            imagen_restaurar.setLayoutParams(lp_imagen_camara);

            // Hace que ocupe todo el contenedor
            ShapeableImageView imagen_precargada = new ShapeableImageView(context);
            imagen_precargada.setVisibility(View.VISIBLE);
            imagen_precargada.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
            imagen_precargada.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (valor.equals("null") || valor.trim().equals("")) {
                Picasso.get().load(this.URI_SERVER + defecto).memoryPolicy(MemoryPolicy.NO_CACHE).into(imagen_precargada);
            } else {
                Picasso.get().load(this.URI_SERVER + valor).memoryPolicy(MemoryPolicy.NO_CACHE).into(imagen_precargada);
            }

            contenedor_btn_adjunto.addView(imagen_camara);
            contenedor_btn_adjunto.addView(imagen_restaurar);
            contenedor_foto_adjunta.addView(contenedor_btn_adjunto);
            contenedor_foto_adjunta.addView(imagen_precargada);

            view.addView(contenedor_foto_adjunta);
            // The tag carries the component's identity to the edit overlay through
            // aceptar_edicion_precargada's tag.
            HashMap<String, String> atributos = new HashMap<>();
            atributos.put("nombre", nombre);
            atributos.put("id", id_componente);
            atributos.put("grupo", String.valueOf(grupo));
            atributos.put("posicion", String.valueOf(posicion));
            imagen_camara.setTag(atributos);

            ImageView imagenEditarRef = imagen_camara;
            ConstraintLayout caja_adjuntaRef = caja_vista_imagen_editada;
            // Opens the server-image overlay. It copies the drawable currently shown, points
            // img_vista_actual at this component's preview so aceptar_edicion_precargada updates
            // it, and copies this component's tag to that accept button.
            View.OnClickListener clicket = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    componente_actual = posicion;
                    capa_formulario.setVisibility(View.GONE);
                    caja_vista_foto_descargada.setVisibility(View.VISIBLE);
                    restaurar_foto_descargada.setVisibility(View.VISIBLE);
                    vista_descargada_foto.setVisibility(View.VISIBLE);
                    // The copy is whatever the view holds at that moment, so an image still
                    // loading is not captured.
                    vista_descargada_foto.setImageDrawable(imagen_precargada.getDrawable());
                    ConstraintLayout.LayoutParams lp_vista_previa_foto = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340));
                    lp_vista_previa_foto.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp_vista_previa_foto.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp_vista_previa_foto.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp_vista_previa_foto.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    vista_descargada_foto.setLayoutParams(lp_vista_previa_foto);

                    vista_descargada_foto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    img_vista_actual = imagen_precargada;
                    caja_imagen_final = caja_adjuntaRef;

                    HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) imagenEditarRef.getTag();
                    String nombre_tmp = atributosObtenidos2.get("nombre");
                    String id_tmp = atributosObtenidos2.get("id");
                    String grupo_tmp = atributosObtenidos2.get("grupo");
                    String posicion_tmp = atributosObtenidos2.get("posicion");

                    HashMap<String, String> atributos = new HashMap<>();
                    atributos.put("nombre", nombre_tmp);
                    atributos.put("id", id_tmp);
                    atributos.put("grupo", grupo_tmp);
                    atributos.put("posicion", posicion_tmp);
                    aceptar_edicion_precargada.setTag(atributos);
                }
            };

            imagen_camara.setOnClickListener(clicket);

            // Restore only reloads the default into the view; the component's JSON value stays as
            // it was.
            imagen_restaurar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Picasso.get().load(URI_SERVER + defecto).into(imagen_precargada);
                    imagen_precargada.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        }
        // Email fields check the format when they lose focus and only show a toast on a mismatch;
        // the save handler checks again.
        if (tipo.equals("_input_mail")) {
            parrafo_email.setHintTextColor(getResources().getColor(R.color.azul));
            parrafo_email.setTextColor(getResources().getColor(R.color.azul));

            ConstraintLayout.LayoutParams lp_parrafo_email = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            lp_parrafo_email.topMargin = 16;

            parrafo_email.setLayoutParams(lp_parrafo_email);
            parrafo_email.setHint(getString(R.string.email));
            parrafo_email.setBackgroundColor(Color.TRANSPARENT);
            parrafo_email.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            parrafo_email.setGravity(Gravity.CENTER);
            parrafo_email.setBackgroundResource(R.drawable.border_linea_azul);
            parrafo_email.setPadding(16, 0, 16, 0);
            parrafo_email.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);

            if (!valor.equals("null")) {
                parrafo_email.setText(valor);
            }

            EditText emailCampo = parrafo_email;
            parrafo_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String correo_final = emailCampo.getText().toString().trim().toLowerCase();
                        if (!correo_final.equals("") && correo_final != null) {

                            String regexUsuario = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$"; //que no tenga espacios
                            Pattern patron = Pattern.compile(regexUsuario);
                            Matcher matcher = patron.matcher(correo_final);

                            if (!matcher.matches()) {
                                Toast.makeText(getApplicationContext(), "Ingrese un correo valido.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });

            view.addView(parrafo_email);
        }

        // List components fill a spinner from the component's "lista" JSON array and select the
        // entry equal to the stored value; with duplicates, the last match wins.
        if (tipo.equals("_list")) {

            LinearLayout.LayoutParams lp_parrafo_lista = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            lp_parrafo_lista.topMargin = 16;
            lp_parrafo_lista.leftMargin = 1;
            lp_parrafo_lista.rightMargin = 1;

            spinner.setLayoutParams(lp_parrafo_lista);
            spinner.setPadding(16, 0, 16, 0);
            spinner.setBackgroundResource(R.drawable.border_linea_azul);

            try {
                JSONArray listaObj = new JSONArray(listas);
                List<String> elementosLista = new ArrayList<>();
                for (int i = 0; i < listaObj.length(); i++) {
                    String elemento = listaObj.getString(i);
                    elementosLista.add(elemento);
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, elementosLista) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView textView = view.findViewById(android.R.id.text1);
                        // Establecer el color de fuente para el elemento visible del Spinner
                        textView.setTextColor(getResources().getColor(R.color.azul));
                        textView.setBackgroundColor(getResources().getColor(R.color.blanco));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        // Drop-down rows are built through super.getView, so they use the same
                        // simple_spinner_item layout, restyled as 52 dp rows.
                        View view = super.getView(position, convertView, parent);
                        TextView textView = view.findViewById(android.R.id.text1);
                        textView.setTextColor(getResources().getColor(R.color.azul));
                        textView.setBackgroundColor(getResources().getColor(R.color.blanco));

                        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
                        lp_tv.topMargin = 11;
                        textView.setLayoutParams(lp_tv);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
                        return view;
                    }
                };

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                for (int i = 0; i < listaObj.length(); i++) {
                    String elemento = listaObj.getString(i);

                    if (elemento.equals(valor)) {
                        spinner.setSelection(i);
                    }
                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            view.addView(spinner);
        }

        // TYPE_CLASS_NUMBER gives a digits-only keyboard; the value is saved as text.
        if (tipo.equals("_number")) {

            parrafo_numero.setInputType(InputType.TYPE_CLASS_NUMBER);
            parrafo_numero.setTextColor(getResources().getColor(R.color.azul));
            parrafo_numero.setHintTextColor(getResources().getColor(R.color.azul));
            parrafo_numero.setHint(getString(R.string.inserta_numero));
            parrafo_numero.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            parrafo_numero.setTypeface(roboto);
            parrafo_numero.setGravity(Gravity.CENTER);
            parrafo_numero.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            parrafo_numero.setBackgroundColor(Color.TRANSPARENT);

            parrafo_numero.setBackgroundResource(R.drawable.border_linea_azul);
            parrafo_numero.setPadding(16, 0, 16, 0);

            LinearLayout.LayoutParams lp_parrafo_numero = new LinearLayout.LayoutParams((int) convertirDP(205), (int) convertirDP(52));
            lp_parrafo_numero.topMargin = 25;
            parrafo_numero.setLayoutParams(lp_parrafo_numero);

            if (!valor.equals("null")) {
                parrafo_numero.setText(valor);
            }
            view.addView(parrafo_numero);
        }

        if (tipo.equals("_paragraph")) {
            parrafo.setTextColor(getResources().getColor(R.color.azul));
            parrafo.setHintTextColor(getResources().getColor(R.color.azul));

            // The paragraph box height is 400 raw pixels, so it varies with screen density.
            ConstraintLayout.LayoutParams lp_parrafo = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 400);
            lp_parrafo.topMargin = 16;
            parrafo.setLayoutParams(lp_parrafo);
            parrafo.setHint(getString(R.string.inserta_descripcion));
            parrafo.setBackgroundColor(Color.TRANSPARENT);

            parrafo.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            parrafo.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            parrafo.setGravity(Gravity.CENTER);
            parrafo.setBackgroundResource(R.drawable.border_linea_azul);
            parrafo.setPadding(16, 16, 16, 0);

            view.addView(parrafo);

            if (!valor.equals("null")) {
                parrafo.setText(valor);

            }
        }

        if (tipo.equals("_input")) {

            parrafo_justificado.setTextColor(getResources().getColor(R.color.azul));
            parrafo_justificado.setHintTextColor(getResources().getColor(R.color.azul));

            ConstraintLayout.LayoutParams lp_parrafo_justificado = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            lp_parrafo_justificado.topMargin = 16;

            parrafo_justificado.setLayoutParams(lp_parrafo_justificado);
            parrafo_justificado.setHint(getString(R.string.inserta_descripcion));
            parrafo_justificado.setBackgroundColor(Color.TRANSPARENT);
            parrafo_justificado.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            parrafo_justificado.setGravity(Gravity.CENTER);
            parrafo_justificado.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);

            parrafo_justificado.setBackgroundResource(R.drawable.border_linea_azul);
            parrafo_justificado.setPadding(16, 0, 16, 0);

            view.addView(parrafo_justificado);

            if (!valor.equals("null")) {
                parrafo_justificado.setText(valor);
            }
        }

        // Radio components get one button per "lista" entry; the entry equal to the stored value
        // starts checked.
        if (tipo.equals("_radio")) {

            try {
                JSONArray radioArray = new JSONArray(listas);
                for (int i = 0; i < radioArray.length(); i++) {
                    int numero_tmp = i + 1;
                    String clave = "radio" + numero_tmp;
                    RadioButton radio = new RadioButton(context);
                    String radio_item = radioArray.getString(i);
                    // Unique ids let the save handler find the checked button through
                    // getCheckedRadioButtonId and findViewById.
                    int viewId = View.generateViewId(); // Generar un ID único para la vista
                    radio.setId(viewId);
                    radio.setTextColor(getResources().getColor(R.color.azul));
                    radio.setText(radio_item);
                    radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
                    radio.setTypeface(roboto);
                    radio.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.azul)));
                    radioGroup.addView(radio);

                    if (valor.equals(radio_item)) {
                        radio.setChecked(true);
                    }
                }

                view.addView(radioGroup);

            } catch (JSONException ex) {
                throw new RuntimeException(ex);
            }
        }

        Log.e("tipo", tipo);
        // Signature components show a "firmar" button that opens the pad and a box previewing the
        // stored signature. A stored signature is downloaded and also written to a local file, so
        // that confirming again without redrawing still has a file to send.
        if (tipo.equals("_signing")) {
            LinearLayout contenedor_firma_imagen = new LinearLayout(context);
            contenedor_firma_imagen.setOrientation(LinearLayout.HORIZONTAL);
            contenedor_firma_imagen.setGravity(Gravity.CENTER);
            contenedor_firma_imagen.setBackgroundResource(R.drawable.boton);
            contenedor_firma_imagen.setClickable(true);
            contenedor_firma_imagen.setElevation(convertirDP((float) 2.6));
            contenedor_firma_imagen.setPadding(25, 0, 25, 0);

            LinearLayout.LayoutParams lp_contenedor_firma_imagen = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) convertirDP(52));
            lp_contenedor_firma_imagen.setMargins(0, 16, 0, 0);
            lp_contenedor_firma_imagen.gravity = Gravity.CENTER;
            contenedor_firma_imagen.setLayoutParams(lp_contenedor_firma_imagen);

            TextView firmar = new TextView(context);
            firmar.setTextColor(getResources().getColor(R.color.blanco));
            firmar.setText(getString(R.string.firmar));
            firmar.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            firmar.setTypeface(roboto);
            firmar.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp_firmar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) convertirDP(52));
            firmar.setLayoutParams(lp_firmar);

            ImageView imagen_firma = new ImageView(context);
            imagen_firma.setBackgroundResource(R.drawable.firma_b);
            LinearLayout.LayoutParams lp_imagen_firma = new LinearLayout.LayoutParams((int) convertirDP(25), (int) convertirDP(25));
            lp_imagen_firma.setMargins(16, 0, 0, 0);
            lp_imagen_firma.gravity = Gravity.CENTER;
            imagen_firma.setLayoutParams(lp_imagen_firma);

            contenedor_firma_imagen.addView(firmar);
            contenedor_firma_imagen.addView(imagen_firma);

            ConstraintLayout caja_firma_editada_tmp = new ConstraintLayout(context);
            ConstraintLayout.LayoutParams lp_firma_editada_tmp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(250));
            lp_firma_editada_tmp.topMargin = 25;
            caja_firma_editada_tmp.setLayoutParams(lp_firma_editada_tmp);
            caja_firma_editada_tmp.setPadding(7, 7, 7, 7);
            caja_firma_editada_tmp.setBackgroundResource(R.drawable.border_linea_azul);

            ImageView vista_firma_editada_tmp = new ImageView(context);
            vista_firma_editada_tmp.setVisibility(View.VISIBLE);
            vista_firma_editada_tmp.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            vista_firma_editada_tmp.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(caja_firma_editada_tmp);
            constraintSet.applyTo(caja_firma_editada_tmp);

            caja_firma_editada_tmp.addView(vista_firma_editada_tmp);
            Log.e("valor", valor + "!");
            // Si no hay firma guardada no se muestra la caja.
            if (valor.equals("") || valor.equals("null")) {
                caja_firma_editada_tmp.setVisibility(View.GONE);
            } else {
                Log.e("uri!!!!", URI_SERVER + valor + "!");
                target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Guarda la firma descargada en un archivo local
                        Date date = new Date();
                        Random random = new Random();
                        // The local name is "firma_" followed by a random number from 1 to 10000
                        // and the formatted time, with no separator between them.
                        int num_tmp = random.nextInt(10000) + 1;

                        DateFormat fecha_random = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
                        String nombreFoto = "firma_" + num_tmp + fecha_random.format(date) + ".png";
                        Log.e("nombreFoto", nombreFoto);

                        File imgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        File carpeta_tmp = new File(imgPath, "seguridadFiles");
                        File file = new File(carpeta_tmp, nombreFoto);

                        try {
                            FileOutputStream stream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.flush();
                            stream.close();
                            // uriArchivo is shared by the whole form.
                            uriArchivo = Uri.fromFile(file);

                            Log.e("uriarc", String.valueOf(uriArchivo));
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("json error", e.getMessage());
                        }

                        Log.e("bitmap", String.valueOf(bitmap));
                        vista_firma_editada_tmp.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        Log.e("Error", "Error cargando la imagen: " + e.getMessage());
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };

                // NO_CACHE and NO_STORE keep the signature from being read from or stored in
                // Picasso's memory cache, so each open fetches it again.
                Picasso.get().load(this.URI_SERVER + valor.trim()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(target);
                caja_firma_editada_tmp.setVisibility(View.VISIBLE);
            }

            // Opens the signature pad and points caja_firma_editada and vista_firma_editada at
            // this component's preview; the tag copied to aceptar_firma tells it which JSON entry
            // to update.
            contenedor_firma_imagen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewGroup parent = (ViewGroup) contenedor_firma.getParent();
                    TransitionManager.beginDelayedTransition(parent, transition_capa);
                    contenedor_firma.setVisibility(View.VISIBLE);
                    vista_actual = "firma";
                    capa_formulario.setVisibility(View.GONE);
                    caja_firma_editada = caja_firma_editada_tmp;
                    vista_firma_editada = vista_firma_editada_tmp;

                    HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) contenedor_firma_imagen.getTag();
                    String nombre_tmp = atributosObtenidos2.get("nombre");
                    String id_tmp = atributosObtenidos2.get("id");
                    String grupo_tmp = atributosObtenidos2.get("grupo");
                    String posicion_tmp = atributosObtenidos2.get("posicion");
                    HashMap<String, String> atributos = new HashMap<>();
                    atributos.put("nombre", nombre_tmp);
                    atributos.put("id", id_tmp);
                    atributos.put("grupo", grupo_tmp);
                    atributos.put("posicion", posicion_tmp);
                    aceptar_firma.setTag(atributos);
                }
            });


            view.addView(contenedor_firma_imagen);
            view.addView(caja_firma_editada_tmp);
            HashMap<String, String> atributos = new HashMap<>();
            atributos.put("nombre", nombre);
            atributos.put("id", id_componente);
            atributos.put("grupo", String.valueOf(grupo));
            atributos.put("posicion", String.valueOf(posicion));
            // The tag is set after the listener is registered; that works because the listener
            // reads it only when clicked.
            contenedor_firma_imagen.setTag(atributos);
        }

        // Slider components are switches that start on only when the stored value is exactly
        // "true".
        if (tipo.equals("_slider")) {

            LinearLayout.LayoutParams lp_switch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_switch.topMargin = 16;
            lp_switch.gravity = Gravity.START;
            switchTMP.setGravity(Gravity.START);
            switchTMP.setLayoutParams(lp_switch);
            view.addView(switchTMP);

            if (valor.equals("true")) {
                switchTMP.setChecked(true);
            }
        }

        // Spans show the component's default text and take no input.
        if (tipo.equals("_span")) {

            TextView span = new TextView(context);
            span.setTextColor(getResources().getColor(R.color.azul));
            span.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            span.setTypeface(roboto);
            LinearLayout.LayoutParams lp_span = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_span.topMargin = 16;

            if (!defecto.equals("null")) {
                span.setText(defecto);
            }
            view.addView(span);
        }

        // Time fields show hour and AM/PM markers in two labels inside a bordered box; tapping it
        // opens a 12-hour picker.
        if (tipo.equals("_time")) {

            LinearLayout contenedor_hora_minutos = new LinearLayout(context);
            contenedor_hora_minutos.setOrientation(LinearLayout.HORIZONTAL);
            contenedor_hora_minutos.setGravity(Gravity.CENTER);
            contenedor_hora_minutos.setBackgroundResource(R.drawable.border_linea_azul);
            contenedor_hora_minutos.setPadding(16, 0, 16, 0);

            LinearLayout.LayoutParams lp_contenedor_hora_minutos = new LinearLayout.LayoutParams((int) convertirDP(160), (int) convertirDP(52));
            lp_contenedor_hora_minutos.topMargin = 25;
            contenedor_hora_minutos.setLayoutParams(lp_contenedor_hora_minutos);

            LinearLayout.LayoutParams lp_hora = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_hora.gravity = Gravity.CENTER;
            lp_hora.rightMargin = (int) convertirDP(7);

            hora.setTextColor(getResources().getColor(R.color.azul));
            hora.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            hora.setGravity(Gravity.CENTER);
            hora.setBackgroundColor(Color.TRANSPARENT);
            hora.setTypeface(roboto);
            hora.setText("Hr : Min");
            hora.setLayoutParams(lp_hora);

            am_pm.setTextColor(getResources().getColor(R.color.azul));
            am_pm.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            am_pm.setGravity(Gravity.CENTER);
            am_pm.setBackgroundColor(Color.TRANSPARENT);
            am_pm.setTypeface(roboto);
            am_pm.setText("AM / PM");
            am_pm.setLayoutParams(lp_hora);

            LinearLayout.LayoutParams lp_text_two_points = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_text_two_points.leftMargin = 11;
            lp_text_two_points.rightMargin = 11;

            contenedor_hora_minutos.addView(hora);
            contenedor_hora_minutos.addView(am_pm);

            // Stored times look like "02:05 pm" and are split on the space; an empty value shows
            // nothing.
            if (!valor.equals("null") && !valor.equals("")) {
                // With a value such as "02:05 pm" the split gives "02:05" and "pm"; a non-empty
                // value with no space has no second piece, and reading it throws.
                String[] pedazos = valor.split(" ");
                hora.setText(pedazos[0]);
                am_pm.setText(pedazos[1]);
            }

            view.addView(contenedor_hora_minutos);

            TextView horaCampo = hora;
            TextView amPm = am_pm;
            contenedor_hora_minutos.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Crear un TimePickerDialog
                    TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            // Hora y minutos han sido seleccionados
                            Calendar c = Calendar.getInstance();
                            // The chosen hour and minute go into a Calendar only so that
                            // SimpleDateFormat can render them as "hh:mm a": hour 14 and minute 5
                            // give "02:05" plus the locale's PM marker.
                            c.set(Calendar.HOUR_OF_DAY, hour);
                            c.set(Calendar.MINUTE, minute);

                            SimpleDateFormat formato = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                            String horaModificada = formato.format(c.getTime());

                            String[] parte = horaModificada.split(" ");
                            String hours = parte[0];
                            String minutes = parte[1].replace("\\s", "");
                            // Remembered so the next picker, in this or any other time field,
                            // opens at this time.
                            hora_date = hour;
                            min_date = minute;
                            horaCampo.setText(hours);
                            amPm.setText(minutes);
                        }
                    };
                    // false selects the 12-hour picker to match the AM/PM display.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(context, listener, hora_date, min_date, false);
                    timePickerDialog.setTitle(getString(R.string.elige_hora));
                    timePickerDialog.show();
                }
            });
        }

        // Bottom row shared by every component type: camera and video buttons on the left, the
        // save button on the right.
        LinearLayout contenedor_recursos = new LinearLayout(context);
        contenedor_recursos.setOrientation(LinearLayout.HORIZONTAL);
        contenedor_recursos.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams lp_contenedor_recursos = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_contenedor_recursos.setMargins(0, 43, 0, 0);
        contenedor_recursos.setLayoutParams(lp_contenedor_recursos);

        LinearLayout caja_btn = new LinearLayout(context);
        caja_btn.setGravity(Gravity.START);
        caja_btn.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_caja_btn = new LinearLayout.LayoutParams(0, (int) convertirDP(52));
        lp_caja_btn.weight = 1;
        caja_btn.setLayoutParams(lp_caja_btn);

        ImageView imagen_camara = new ImageView(context);

        imagen_camara.setBackgroundResource(R.drawable.border_chat);
        imagen_camara.setImageResource(R.drawable.camara_b);
        imagen_camara.setElevation(convertirDP((float) 2.5));

        LinearLayout.LayoutParams lp_imagen_camara = new LinearLayout.LayoutParams((int) convertirDP(34), (int) convertirDP(34));
        lp_imagen_camara.setMargins(0, 0, 25, 0);
        imagen_camara.setPadding((int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7));
        imagen_camara.setLayoutParams(lp_imagen_camara);

        ImageView imagen_video = new ImageView(context);
        imagen_video.setBackgroundResource(R.drawable.border_chat);
        imagen_video.setImageResource(R.drawable.video_b);
        imagen_video.setElevation(convertirDP((float) 2.5));
        imagen_video.setPadding((int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7));
        imagen_video.setLayoutParams(lp_imagen_camara);

        TextView guardar_boton = new TextView(context);

        // The button reads modificar when a value already exists and guardar otherwise.
        if (!valor.equals("null") && !valor.equals("")) {
            guardar_boton.setText(getString(R.string.modificar));
        } else {
            guardar_boton.setText(getString(R.string.guardar));
        }

        guardar_boton.setBackgroundResource(R.drawable.boton);
        guardar_boton.setGravity(Gravity.CENTER);

        guardar_boton.setTextColor(getResources().getColor(R.color.blanco));
        guardar_boton.setElevation(convertirDP((float) 2.5));
        guardar_boton.setTypeface(museo_regular);


        // Camera and video share one tag map with the component's name, id, group and position.
        HashMap<String, String> atributosCamara = new HashMap<>();
        atributosCamara.put("nombre", nombre);
        atributosCamara.put("id", id_componente);
        atributosCamara.put("grupo", String.valueOf(grupo));
        atributosCamara.put("posicion", String.valueOf(posicion));


        imagen_camara.setTag(atributosCamara);
        imagen_video.setTag(atributosCamara);

        HashMap<String, String> atributosCamaraRef = atributosCamara;
        ImageView botonCamaraTag = imagen_camara;
        Switch switchRef = switchTMP;
        Spinner spinnerRef = spinner;
        EditText parrafoRef = parrafo;
        RadioGroup radioGroupRef = radioGroup;
        PlayerView videoRef = vista_previa_video;
        ShapeableImageView vista_imgRef = img_vista;
        ConstraintLayout caja_vistaRef = caja_vista;


        // Creates the target photo file, wraps it in a FileProvider URI and launches the camera;
        // it also points img_vista_actual and caja_imagen_final at this component and tags
        // aceptar_foto with it, so the capture result lands here.
        View.OnClickListener camara = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                componente_actual = posicion;
                nombreFinal = finalPropietario + numFoto + ".jpeg";
                nombreFinal = nombreFinal.replace(" ", "-");

                try {
                    imagen = crearArchivo();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // crearArchivo resets pathTemp to null and sets it once the file is named, so this
                // loop retries only when a call fails before that point.
                while (pathTemp == null) {
                    try {
                        imagen = crearArchivo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String carpetaImg = carpeta.getAbsolutePath();
                // getUriForFile uses the provider whose authority equals the package name; it
                // throws IllegalArgumentException if the file lies outside that provider's
                // configured paths.
                Uri images1 = FileProvider.getUriForFile(context, getPackageName(), imagen);
                uriImg = images1;
                Intent camara1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//abre la camara

                camara1.putExtra(MediaStore.EXTRA_OUTPUT, images1);
                // The launch happens before the targets are set, but the result arrives later on
                // the main thread, so they are in place by then.
                abrirCamaraLauncher.launch(camara1);

                img_vista_actual = vista_imgRef;
                caja_imagen_final = caja_vistaRef;

                HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) botonCamaraTag.getTag();
                String nombre_tmp = atributosObtenidos2.get("nombre");
                String id_tmp = atributosObtenidos2.get("id");
                String grupo_tmp = atributosObtenidos2.get("grupo");
                String posicion_tmp = atributosObtenidos2.get("posicion");

                HashMap<String, String> atributos = new HashMap<>();
                atributos.put("nombre", nombre_tmp);
                atributos.put("id", id_tmp);
                atributos.put("grupo", grupo_tmp);
                atributos.put("posicion", posicion_tmp);
                aceptar_foto.setTag(atributosCamaraRef);

            }
        };

        ImageView botonCamaraClick = botonCamaraTag;
        botonCamaraClick.setOnClickListener(camara);

        ImageView botonVideoClick = imagen_video;
        // Creates the target .mp4 file, launches video capture limited to 30 s writing to its
        // FileProvider URI, points the video result at this component's player box, and refreshes
        // the location.
        botonVideoClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                componente_actual = posicion;
                nombreFinal = finalPropietario + numFoto + ".mp4";
                nombreFinal = nombreFinal.replace(" ", "-");

                try {
                    video = crearArchivoVideo();
                    file_video = video;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                while (pathTemp == null) {
                    try {
                        video = crearArchivoVideo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String carpetaVideo = carpeta.getAbsolutePath();
                Uri videos1 = FileProvider.getUriForFile(context, getPackageName(), video);
                uriVideo = videos1;

                Intent camara1 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                int duracionMaximaEnSegundos = 30;
                camara1.putExtra(MediaStore.EXTRA_DURATION_LIMIT, duracionMaximaEnSegundos);
                camara1.putExtra(MediaStore.EXTRA_OUTPUT, videos1);
                abrirVideoLauncher.launch(camara1);

                caja_video_final = caja_video;
                vista_final_video = videoRef;

                miLatLong();

                btn_video_actual = botonVideoClick;
            }
        });

        // The save button's tag adds the type and a state, "guardar" or "confirmar", which the
        // second click checks.
        HashMap<String, String> atributos = new HashMap<>();
        atributos.put("nombre", nombre);
        atributos.put("id", id_componente);
        atributos.put("grupo", String.valueOf(grupo));
        atributos.put("posicion", String.valueOf(posicion));
        atributos.put("tipo", tipo);
        atributos.put("estado", "guardar");

        guardar_boton.setTag(atributos);

        HashMap<String, String> atributos1 = (HashMap<String, String>) guardar_boton.getTag(); //guardar

        String posicionGuardada = atributos1.get("posicion");
        LinearLayout.LayoutParams lp_guardar_boton = new LinearLayout.LayoutParams((int) convertirDP(93), (int) convertirDP(34));


        guardar_boton.setLayoutParams(lp_guardar_boton);
        guardar_boton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);

        ImageView botonVideoCaja = botonVideoClick;
        EditText emailRef = parrafo_email;
        ConstraintLayout cajaVideoFinal = caja_video;
        EditText parrafoJustificadoRef = parrafo_justificado;
        TextView botonGuardarRef = guardar_boton;
        CheckBox checkRef = check;
        TextView fechaRef = fecha;
        EditText numeroRef = parrafo_numero;
        // Primer clic valida el campo; el segundo confirma y lo envía
        View.OnClickListener registrar = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check_guardar_gral is shared, so after any component passes validation, the next
                // click on any save button takes the confirm branch; only a button whose own tag
                // says "confirmar" then proceeds.
                if (check_guardar_gral == 0) {
                    HashMap<String, String> atributosObtenidos = (HashMap<String, String>) guardar_boton.getTag();
                    String id_tmp = atributosObtenidos.get("id");
                    String nombre_tmp = atributosObtenidos.get("nombre");
                    String posicion_tmp = atributosObtenidos.get("posicion");
                    String grupo_tmp = atributosObtenidos.get("grupo");
                    String tipo_tmp = atributosObtenidos.get("tipo");

                    // The first click edits only a local parse of the detail;
                    // detalleEntradasSalidasActual changes only in the confirm step, which writes
                    // valor_final.
                    String detalle_tmp = detalleEntradasSalidasActual;

                    try {
                        JSONArray jsonGrupos = new JSONArray(detalle_tmp);

                        JSONObject json_tamano = jsonGrupos.getJSONObject(Integer.parseInt(grupo_tmp)); // grupo 1; grupo 2; grupo 3

                        String componentes_grupo = json_tamano.getString("componentes");

                        JSONArray jsonArray_tmp = new JSONArray(componentes_grupo);

                        JSONObject json_componentes = jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)); // toma el componente exacto

                        int check_paso = 0;
                        // The server id is read from the JSON, not from the tag, and kept for the
                        // upload in the confirm step.
                        id_componente_guardar = json_componentes.getString("id");

                        String ruta_img = json_componentes.getString("imagen");
                        String ruta_video = json_componentes.getString("video");
                        if (tipo.equals("_checkbutton")) {

                            valor_final = "";
                            boolean valor_tmp = checkRef.isChecked();

                            if (valor_tmp == true) {
                                valor_final = "true";
                                json_componentes.put("valor", "true");
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(EntradasSalidas.this, getString(R.string.casilla_necesaria), Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (tipo.equals("_datepicker")) {

                            valor_final = "";
                            String valor_calendario_tmp = fechaRef.getText().toString();

                            if (!valor_calendario_tmp.equals("")) {
                                valor_final = valor_calendario_tmp;

                                json_componentes.put("valor", valor_calendario_tmp);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;

                                Toast.makeText(EntradasSalidas.this, getString(R.string.selecciona_fecha), Toast.LENGTH_SHORT).show();
                            }

                        }

                        // GPS always passes: miLatLong can update the last fix, and the value
                        // becomes a small JSON text such as {"lat": 0.0,"lng":0.0} when no fix has
                        // arrived yet.
                        if (tipo.equals("_gps")) {

                            valor_final = "";

                            check_paso = 1;
                            miLatLong();
                            valor_final = "{\"lat\": " + latitud + ",\"lng\":" + longitud + "}";
                        }

                        // An edited server image of this component (a file URI in its valor) takes
                        // precedence and is copied to uriRayado. Otherwise an existing value is
                        // accepted again; with neither, the save is refused.
                        if (tipo.equals("_image")) {

                            // A "file:" value was written by aceptar_edicion_precargada, so that
                            // URI is what gets sent.
                            if (json_componentes.getString("valor").contains("file:")) {
                                String valor_img = json_componentes.getString("valor");
                                uriRayado = Uri.parse(valor_img);
                                check_paso = 1;
                                valor_final = String.valueOf(uriRayado);
                            } else {
                                if (!valor.equals("") && !valor.equals("null")) {
                                    check_paso = 1;
                                    valor_final = valor;
                                } else {
                                    check_guardar_gral = 0;
                                    Toast.makeText(EntradasSalidas.this, getString(R.string.revisa_imagen), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // The value is the text of the selected spinner entry.
                        if (tipo.equals("_list")) {

                            valor_final = "";
                            check_paso = 1;
                            String selectedValue = spinnerRef.getSelectedItem().toString();

                            if (!selectedValue.equals("")) {
                                valor_final = selectedValue;
                                json_componentes.put("valor", selectedValue);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Spans always pass with an empty value; the toast asks the user to
                        // confirm they read the text.
                        if (tipo.equals("_span")) {
                            valor_final = "";
                            check_paso = 1;
                            Toast.makeText(EntradasSalidas.this, getString(R.string.confirma_leido), Toast.LENGTH_SHORT).show();
                        }
                        if (tipo.equals("_input_mail")) {
                            valor_final = "";
                            String str_email = emailRef.getText().toString();
                            if (!str_email.equals("")) {

                                String regexUsuario = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$"; //que no tenga espacios
                                Pattern patron = Pattern.compile(regexUsuario);
                                Matcher matcher = patron.matcher(str_email);

                                // Same pattern as the focus check, applied to the untrimmed text.
                                if (matcher.matches() == true) {
                                    valor_final = str_email;
                                    json_componentes.put("valor", str_email);
                                    check_paso = 1;
                                } else {
                                    check_guardar_gral = 0;
                                    Toast.makeText(EntradasSalidas.this, getString(R.string.email_invalido), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(EntradasSalidas.this, getString(R.string.llena_email), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (tipo.equals("_number")) {
                            valor_final = "";

                            String str_numero = numeroRef.getText().toString();
                            if (!str_numero.equals("")) {
                                valor_final = str_numero;
                                json_componentes.put("valor", str_numero);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (tipo.equals("_paragraph")) {
                            valor_final = "";
                            String str_parrafo = parrafoRef.getText().toString();
                            json_componentes.put("valor", str_parrafo);

                            if (!str_parrafo.equals("")) {
                                valor_final = str_parrafo;
                                json_componentes.put("valor", str_parrafo);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }

                        }
                        if (tipo.equals("_input")) {
                            valor_final = "";
                            String str_parrafo = parrafoJustificadoRef.getText().toString();
                            json_componentes.put("valor", str_parrafo);

                            if (!str_parrafo.equals("")) {
                                valor_final = str_parrafo;
                                json_componentes.put("valor", str_parrafo);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Upload-file components always pass with an empty value.
                        if (tipo.equals("_upload_file")) {

                            valor_final = "";

                            json_componentes.put("valor", valor_final);
                            check_paso = 1;
                        }
                        if (tipo.equals("_paragraph_justified")) {
                            valor_final = "";

                            String str_parrafo_justificado = parrafoJustificadoRef.getText().toString();
                            if (!str_parrafo_justificado.equals("")) {
                                valor_final = str_parrafo_justificado;
                                json_componentes.put("valor", str_parrafo_justificado);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }

                        if (tipo.equals("_radio")) {
                            valor_final = "";

                            // getCheckedRadioButtonId returns -1 when nothing is chosen, and
                            // findViewById then returns null.
                            int valor_id_tmp = radioGroupRef.getCheckedRadioButtonId();

                            RadioButton selectedRadioButton = findViewById(valor_id_tmp);
                            if (selectedRadioButton != null) {
                                String selectedText = selectedRadioButton.getText().toString();

                                if (selectedText.equals("") || selectedText == null) {
                                    check_guardar_gral = 0;
                                    Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();

                                } else {
                                    valor_final = selectedText;
                                    json_componentes.put("valor", selectedText);
                                    check_paso = 1;
                                }
                            } else {
                                // No se ha seleccionado ningún RadioButton
                                Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();

                            }
                        }

                        // Same rule as for images, with the signature URI copied to uriArchivo.
                        if (tipo.equals("_signing")) {
                            Log.e("uriArc", String.valueOf(uriArchivo));
                            Log.e("valor!", valor);

                            // A "file:" value was written by aceptar_firma, so that URI is both
                            // the value and the file to upload.
                            if (json_componentes.getString("valor").contains("file:")) {
                                String valor_img = json_componentes.getString("valor");
                                uriArchivo = Uri.parse(valor_img);
                                check_paso = 1;
                                valor_final = String.valueOf(uriArchivo);
                            } else {
                                if (!valor.equals("") && !valor.equals("null")) {
                                    check_paso = 1;
                                    valor_final = valor;
                                } else {
                                    check_guardar_gral = 0;
                                    Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // Sliders always pass, with "true" or "false" as the value.
                        if (tipo.equals("_slider")) {

                            valor_final = "";

                            if (switchRef.isChecked()) {
                                // La opción switchTMP está activada.
                                valor_final = "true";
                                json_componentes.put("valor", valor);
                            } else {
                                // La opción switchTMP está desactivada.
                                valor_final = "false";
                                json_componentes.put("valor", valor_final);
                            }
                            check_paso = 1;
                        }

                        if (tipo.equals("_time")) {

                            valor_final = "";

                            String hora_tmp = hora.getText().toString();
                            String min_tmp = am_pm.getText().toString();
                            // The placeholder text means no time was picked; otherwise the hour
                            // text and the am/pm marker are joined with a space, in the same form
                            // the field reads back when the form is rebuilt.
                            if (!hora_tmp.trim().equals("Hr : Min")) {

                                hora_tmp = hora.getText().toString();
                                min_tmp = am_pm.getText().toString();
                                min_tmp = min_tmp.replaceAll("\\s", "");
                                min_tmp = min_tmp.replaceAll("", "");
                                if (min_tmp.contains("a")) {
                                    min_tmp = "am";
                                } else {
                                    min_tmp = "pm";
                                }

                                String hora_completa = hora_tmp + " " + min_tmp;

                                valor_final = hora_completa;

                                json_componentes.put("valor", hora_completa);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;

                                Toast.makeText(EntradasSalidas.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Solo se conservan rutas locales de imagen y video
                        if (ruta_img.contains("file:") || ruta_img.contains("content:") || ruta_img.contains("storage")) {
                            imagen_guardar = ruta_img;
                        } else {
                            imagen_guardar = "";
                        }

                        if (ruta_video.contains("file:") || ruta_video.contains("content:") || ruta_video.contains("storage")) {
                            video_guardar = ruta_video;
                        } else {
                            video_guardar = "";
                        }

                        // A valid value switches this button to the confirm state (green,
                        // "Confirmar", tag state "confirmar") for 4 s.
                        if (check_paso == 1) {
                            check_guardar_gral = 1;
                            guardar_boton.setText("Confirmar");
                            HashMap<String, String> atributos = new HashMap<>();
                            atributos.put("nombre", nombre_tmp);
                            atributos.put("id", id_tmp);
                            atributos.put("estado", "confirmar");
                            atributos.put("posicion", posicion_tmp);
                            atributos.put("tipo", tipo_tmp);
                            atributos.put("grupo", grupo_tmp);

                            guardar_boton.setTag(atributos);
                            guardar_boton.setBackgroundResource(R.drawable.boton_v);

                            handler = new Handler();
                            handler.postDelayed(runnable = new Runnable() {

                                @Override
                                public void run() {
                                    check_guardar_gral = 0;
                                    // The reset mutates the same map that is now the tag, so a
                                    // late second click sees "guardar" and does nothing.
                                    atributos.put("estado", "guardar");
                                    // valor_final is one field shared by every component, so the
                                    // reset label follows the most recent validation.
                                    if (valor_final.equals("null") || valor_final.equals("")) {
                                        guardar_boton.setText(getString(R.string.guardar));
                                    } else {
                                        guardar_boton.setText(getString(R.string.modificar));
                                    }

                                    guardar_boton.setBackgroundResource(R.drawable.boton);
                                }

                            }, 4000);
                        }

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }


                } else {
                    HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) guardar_boton.getTag();
                    String id_tmp = atributosObtenidos2.get("id");
                    String nombre_tmp = atributosObtenidos2.get("nombre");
                    String posicion_tmp = atributosObtenidos2.get("posicion");
                    String grupo_tmp = atributosObtenidos2.get("grupo");
                    String estado_tmp = atributosObtenidos2.get("estado");
                    String tipo_tmp = atributosObtenidos2.get("tipo");
                    // Any other state ignores the click; check_guardar_gral stays 1 until the 4 s
                    // reset runs.
                    if (estado_tmp != null && estado_tmp.equals("confirmar")) {
                        // Setting the state back at once keeps a quick third click from sending
                        // the same value twice.
                        atributosObtenidos2.put("estado", "guardar");
                        id_entradas_salidas_final = idEntradasSalidasActual;
                        miLatLong();
                        Date date = new Date();
                        Random random = new Random();
                        int num_tmp = random.nextInt(10000) + 1;
                        DateFormat fecha_random = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
                        // Upload names are a random number from 1 to 10000 followed by the
                        // formatted time; the three names share the time and differ in their
                        // random part.
                        String nombreFoto = num_tmp + fecha_random.format(date) + ".jpg";

                        int num_tmp2 = random.nextInt(10000) + 1;
                        String nombreVideo = num_tmp2 + fecha_random.format(date) + ".mp4";

                        int num_tmp3 = random.nextInt(10000) + 1;
                        String nombreArchivo = num_tmp3 + fecha_random.format(date) + ".jpg";

                        miLatLong();
                        // On the worker: the confirmed value and media paths are written into the
                        // detail, the upload service is started, and the views are updated on the
                        // main thread.
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                String detalle_tmp = detalleEntradasSalidasActual;
                                Log.e("detalle informe", detalleEntradasSalidasActual);
                                Log.e("valor final", valor_final);
                                try {
                                    JSONArray jsonGrupos = new JSONArray(detalle_tmp);
                                    int tamano_tmp = jsonGrupos.length();

                                    JSONObject json_tamano = jsonGrupos.getJSONObject(Integer.parseInt(grupo_tmp)); // grupo 1; grupo 2; grupo 3
                                    String componentes_grupo = json_tamano.getString("componentes");
                                    JSONArray jsonArray_tmp = new JSONArray(componentes_grupo);
                                    // getJSONObject returns the live element, so these puts change
                                    // jsonArray_tmp, which is then put back into the group and the
                                    // groups array.
                                    jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)).put("valor", valor_final);
                                    jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)).put("imagen", imagen_guardar);
                                    jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp)).put("video", video_guardar);
                                    json_tamano.put("componentes", componentes_grupo);
                                    json_tamano.put("componentes", jsonArray_tmp); // agrega json de componentes a json de grupo
                                    jsonGrupos.put(Integer.parseInt(grupo_tmp), json_tamano); // agrega json de grupo a json de grupos
                                    detalleEntradasSalidasActual = String.valueOf(jsonGrupos);
                                } catch (JSONException e) {

                                    throw new RuntimeException(e);
                                }

                                Log.e("lat", String.valueOf(latitud));
                                Log.e("lng", String.valueOf(longitud));

                                // Latitude and longitude go as strings from whatever fix the
                                // location fields hold when this runs.
                                subirDatosComponente(id_entradas_salidas_final, id_componente_guardar, String.valueOf(latitud), String.valueOf(longitud), valor_final, nombreArchivo, imagen_guardar, nombreFoto, video_guardar, nombreVideo, tipo_tmp);

                                // Las vistas se actualizan en el hilo principal
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        check_guardar_gral = 0;

                                        if (valor_final.equals("null") || valor_final.equals("")) {
                                            guardar_boton.setText("Guardar");
                                        } else {
                                            guardar_boton.setText("Modificar");
                                        }

                                        guardar_boton.setBackgroundResource(R.drawable.boton);
                                        // The pending 4 s reset is cancelled because the button
                                        // has already been restored.
                                        handler.removeCallbacks(runnable);
                                        // Saving may complete the last required field, so the
                                        // finish button's visibility is computed again.
                                        int formularioCompleto = checarRequeridos();
                                        if (formularioCompleto == 1) {
                                            terminar_entradas_salidas.setVisibility(View.VISIBLE);
                                        } else {
                                            terminar_entradas_salidas.setVisibility(View.GONE);
                                        }
                                        // The dot turns green once the upload service has been
                                        // started, not when the upload ends; the upload broadcasts
                                        // are only logged.
                                        indicadorRef.setBackgroundResource(R.drawable.fondo_indicador_verde);
                                    }
                                });
                            }
                        });
                    }

                }
            }
        };
        botonGuardarRef.setOnClickListener(registrar);

        // Aqui se agregan los caja_vistas
        view.addView(cajaVideoFinal);
        view.addView(caja_vistaRef);

        caja_btn.addView(botonCamaraClick);
        caja_btn.addView(botonVideoCaja);
        contenedor_recursos.addView(caja_btn);
        contenedor_recursos.addView(botonGuardarRef);
        view.addView(contenedor_recursos);

        // Esto sirve para agregar la linea.
        LinearLayout nuevoLayout = new LinearLayout(context);
        // Divider 0.5 dp tall, painted azul.
        LinearLayout.LayoutParams lp_linea_horizontal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP((float) 0.5));
        lp_linea_horizontal.topMargin = 34;
        lp_linea_horizontal.bottomMargin = 16;
        nuevoLayout.setLayoutParams(lp_linea_horizontal);
        nuevoLayout.setBackgroundColor(getResources().getColor(R.color.azul));

        view.addView(nuevoLayout);
    }

    /**
     * Rotates by the first angle around the origin, then by the second around the center;
     * createBitmap computes the new bounds, so only the total angle decides the result: -90 then
     * 180 gives a 90 degree turn. filter=true smooths the resampled pixels.
     */
    public Bitmap rotarImagen(Bitmap imgBitmap, int rotationAngleOrientacion, int rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngleOrientacion);

        if (rotate != 0) {
            // Calculate the center point
            int cx = imgBitmap.getWidth() / 2;
            int cy = imgBitmap.getHeight() / 2;

            // Rotate around the center point of the image
            matrix.postRotate(rotate, cx, cy);
        }

        // The source bitmap is not recycled here; the caller keeps only the returned copy.
        return Bitmap.createBitmap(imgBitmap, 0, 0, imgBitmap.getWidth(), imgBitmap.getHeight(), matrix, true);
    }

    public void enviarEntradasSalidas(String id) {
        // The request is queued from the worker; the main-thread runnable does nothing.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                volleyEnviar(id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * POSTs the finish request with the form id, the current coordinates as strings and the fixed
     * "ac" value "6"; the reply is only logged.
     */
    public void volleyEnviar(String id) {
        // Contexto de la aplicación
        RequestQueue requestQueue = Servidor.colaPeticiones(this);

        // Url hacia la api, donde apunta.
        String url = SERVIDOR + "/api-mob/entradasSalidas/finish";

        JSONObject params = new JSONObject();
        try {
            params.put("id_entradasalida", id);
            params.put("lat", String.valueOf(latitud));
            params.put("lng", String.valueOf(longitud));
            params.put("ac", "6");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Respuesta", response + "!!!");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout is detected by comparing class names and shown as a toast; other
                // errors are only logged.
                if(error != null && error.getClass().getName().equals(TimeoutError.class.getName())){
                    Toast.makeText(getApplicationContext(), "Time Out Error", Toast.LENGTH_LONG).show();
                }
                Log.d("aquimamo2", error.getStackTrace() + "");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON is sent as the raw body; getBytes uses the platform charset, which is
                // UTF-8 on Android.
                return params.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declared here because a StringRequest otherwise sends a form-encoded content
                // type.
                return "application/json";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer=" + token_sesion_str);

                return headers;
            }
        };
        // Se agrega el request con la información necesaria
        requestQueue.add(request);
    }

    //CREAR ARCHIVOS
    File crearArchivo() throws IOException {

        // Builds a photo file in Pictures/seguridadFiles named from propietario's timestamp plus
        // random digit, then numFoto and ".jpeg"; only the File object is made, and the camera app
        // creates the file itself.
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);  //nos lleva al DIRECTORY_PICTURES
        pathTemp = null;
        carpeta = new File(filesDir, "seguridadFiles");
        if (!carpeta.exists()) {
            // mkdir creates a single level, so it relies on the Pictures directory already
            // existing.
            carpeta.mkdir();

        }

        // Refreshes finalPropietario, so every call gets a new timestamp; two calls in the same
        // second differ only in the random digit from 1 to 6.
        propietario();

        if (nombreFinal == null) {
            nombreFinal = finalPropietario + numFoto + ".jpeg";
            nombreFinal = nombreFinal.replace(" ", "-");

        }

        // The name is rebuilt without replacing spaces, so the space in the timestamp pattern
        // stays in the file name.
        nombreFinal = finalPropietario + numFoto + ".jpeg";
        File imagen = new File(carpeta, nombreFinal);
        // Setting pathTemp signals success to the retry loops in the camera and video listeners.
        pathTemp = imagen.getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // probeContentType (API 26 and later) guesses from the name, since the file does not
            // exist yet; the result is only printed.
            String fileType = Files.probeContentType(imagen.toPath());

            if (fileType != null) {
                System.out.println("El tipo de archivo es: " + fileType);
            } else {
                System.out.println("No se pudo determinar el tipo de archivo.");
            }

        }

        return imagen;
    }

    File crearArchivoVideo() throws IOException {


        // Videos use the same Pictures/seguridadFiles folder and naming as photos, with ".mp4".
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pathTemp = null;
        carpeta = new File(filesDir, "seguridadFiles");
        if (!carpeta.exists()) {
            carpeta.mkdir();

        }

        propietario();

        if (nombreFinal == null) {
            nombreFinal = finalPropietario + numFoto + ".mp4";
            nombreFinal = nombreFinal.replace(" ", "-");

        }

        nombreFinal = finalPropietario + numFoto + ".mp4";
        File imagen = new File(carpeta, nombreFinal);
        pathTemp = imagen.getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String fileType = Files.probeContentType(imagen.toPath());

            if (fileType != null) {
                System.out.println("El tipo de archivo es: " + fileType);
            } else {
                System.out.println("No se pudo determinar el tipo de archivo.");
            }

        }

        return imagen;
    }

    private void propietario() {
        Date date = new Date();
        DateFormat randomfecha = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        // Formatted with the "yyyy-MM-dd HH_mm_ss" pattern in the default time zone.
        propietario2 = randomfecha.format(date);
        // Math.random() is in [0, 1), so the digit is 1 through 6.
        int num_random = (int) Math.floor(Math.random() * 6 + 1); // metodo para crear random
        String string_random = String.valueOf(num_random);
        finalPropietario = propietario2 + string_random;
    }

    //Si no se tienen los permisos no devolvera nada
    private void miLatLong() {

        // Checar si tenemos el acceso al servicio de ubicación
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Without fine-location permission nothing is read or requested, and latitud and
            // longitud keep their earlier values, which are 0.0 before any fix.
            return;
        }

        // Gestión de ubicación, obtener el servicio del sistema
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Se usa la última ubicación conocida y se piden actualizaciones
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // The last known network position updates the fields at once, and null is ignored; later
        // fixes arrive through locationListener.
        actualizarUbicacion(location);

        // Updates come from the network provider at most every tiempo_actualizacion ms (20000),
        // with no minimum distance; the double conversion only turns the int into a long.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.parseLong(String.valueOf(tiempo_actualizacion)), 0, locationListener);
    }

    /**
     * Copies latitude, longitude and altitude from a non-null fix and looks up an address; the
     * lookup runs on the calling thread.
     */
    private void actualizarUbicacion(Location location) {
        if (location != null) {
            latitud = location.getLatitude();
            longitud = location.getLongitude();
            altitud = location.getAltitude();

            direccion = darDireccion(EntradasSalidas.this, latitud, longitud);
            LatLng coord = new LatLng(latitud, longitud);
            coordenadas = coord;
        }
    }

    public String darDireccion(Context ctx, double lat, double lng)

    {

        String fullAdds = null;

        try

        {

            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());

            // Asks for at most one address.
            List<Address> address = geocoder.getFromLocation(lat, lng, 1);

            if (address != null && address.size() > 0)

            {

                Address obj = address.get(0);

                // The first address line is the result; with no match fullAdds stays null.
                fullAdds = obj.getAddressLine(0);

                String pais = obj.getLocality();

                String cp = obj.getCountryName();

            }

        } catch (IOException ex)

        {

            // A geocoder I/O failure is only printed, and null is returned.
            ex.printStackTrace();

        }

        return fullAdds;

    }

    /**
     * Each new fix updates the shared position fields through actualizarUbicacion.
     */
    LocationListener locationListener = new LocationListener() {
        @Override

        public void onLocationChanged(Location location) {
            actualizarUbicacion(location);

            Location locationA = new Location("Primera");
            latUpdate = location.getLatitude();
            longUpdate = location.getLongitude();
            locationA.setLatitude(latUpdate);
            locationA.setLongitude(longUpdate);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    };

    /**
     * Back depends on vista_actual: the signature pad closes and clears, the list leaves or opens
     * Principal, the form shows the finish alert and the alert hides again, "Completado" acts as
     * the accept button, and "Enviando" or "foto" ignore the key.
     */
    @Override
    public void onBackPressed() {

        Log.e("Actual", vista_actual + " !!!");
        Log.e("Yemaya", "!!!!!sssss");
        if (vista_actual.equals("firma")) {
            ViewGroup parent = (ViewGroup) capa_formulario.getParent();
            TransitionManager.beginDelayedTransition(parent, transition_capa);
            contenedor_firma.setVisibility(View.GONE);
            firma_imagen.clearDrawing();
            vista_actual = "formulario";
            capa_formulario.setVisibility(View.VISIBLE);
        } else if (vista_actual.equals("lista")) {
            // procedencia is null when the activity was not launched with that extra, so normal
            // back handling applies.
            if (procedencia == null) {
                super.onBackPressed();
            } else {
                Intent intent_tmp = new Intent(this, Principal.class);
                startActivity(intent_tmp);
            }
        } else if (vista_actual.equals("alerta_finalizar")) {
            alerta_finalizar.setVisibility(View.GONE);
            vista_actual = "formulario";
        } else if (vista_actual.equals("formulario")) {
            alerta_finalizar.setVisibility(View.VISIBLE);
            vista_actual = "alerta_finalizar";
        } else if (vista_actual.equals("Enviando")) {

        } else if (vista_actual.equals("Completado")) {
            aceptar_enviado.performClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver registered in onResume is unregistered here, so the two calls stay paired.
        unregisterReceiver(uploadReceiver);
        if (locationManager != null) {
            // Updates stop while paused; onResume requests them again only if locationManager was
            // created earlier.
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Every player created for the form is released before the activity goes away.
        for (ExoPlayer reproductor : reproductores) {
            reproductor.release();
        }
        reproductores.clear();
        // shutdown lets already queued tasks finish but refuses new ones.
        executorService.shutdown();
        super.onDestroy();
    }

    // Enviar todos los datos
    public void subirDatosComponente(String id_informe, String id_informe_detalle, String lat, String longi, String valor, String nombreValor, String urlFoto, String nombreFoto, String urlVideo, String nombreVideo, String tipo) {

        // Makes sure photo, video and value each have a file to send, substituting the empty
        // Pictures/seguridadFiles/vacio.jpg when a path is missing, then starts
        // ServicioEntradasSalidas with all data as string extras. Here an empty photo path becomes
        // the placeholder's file: URI, whether the file was just created or already existed.
        if (urlFoto == null || urlFoto.equals("")) {
            try {
                // Declaración de las variables
                File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File carpeta_tmp = new File(files, "seguridadFiles");
                File archivoVacio = new File(carpeta_tmp, "vacio.jpg");

                // Creación del archivo vacío
                boolean archivoCreado = archivoVacio.createNewFile();

                if (archivoCreado) {
                    System.out.println("Archivo vacío creado correctamente.");
                    URI uriArchivoVacio = archivoVacio.toURI();
                    urlFoto = String.valueOf(uriArchivoVacio);

                } else {
                    // Verificar si el archivo ya existe
                    if (archivoVacio.exists()) {
                        URI uriArchivoVacio = archivoVacio.toURI();
                        urlFoto = String.valueOf(uriArchivoVacio);
                        nombreFoto = "vacio.jpg";
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same substitution for the video, and the video name also becomes "vacio.jpg".
        if (urlVideo == null || urlVideo.equals("")) {
            try {
                // Declaración de las variables
                File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File carpeta_tmp = new File(files, "seguridadFiles");
                File archivoVacio = new File(carpeta_tmp, "vacio.jpg");

                // Creación del archivo vacío
                boolean archivoCreado = archivoVacio.createNewFile();

                if (archivoCreado) {
                    System.out.println("Archivo vacío creado correctamente.");
                    URI uriArchivoVacio = archivoVacio.toURI();
                    urlVideo = String.valueOf(uriArchivoVacio);
                    nombreVideo = "vacio.jpg";

                } else {
                    // Verificar si el archivo ya existe
                    if (archivoVacio.exists()) {

                        URI uriArchivoVacio = archivoVacio.toURI();
                        urlVideo = String.valueOf(uriArchivoVacio);
                        nombreVideo = "vacio.jpg";
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("valor!!!!", valor);

        // Si el valor no es un archivo local se envía un archivo vacío
        if (!valor.contains("file:") && !valor.contains("content:") && !valor.contains("/storage")) {
            try {
                File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File carpeta_tmp = new File(files, "seguridadFiles");
                File archivoVacio = new File(carpeta_tmp, "vacio.jpg");
                // Creación del archivo vacío
                boolean archivoCreado = archivoVacio.createNewFile();

                if (archivoCreado) {
                    System.out.println("Archivo vacío creado correctamente.");

                    URI uriArchivoVacio = archivoVacio.toURI();

                    uriArchivo = Uri.parse(uriArchivoVacio.toString()); // Devuelve una "Uri" convertida
                } else {
                    // Verificar si el archivo ya existe
                    if (archivoVacio.exists()) {

                        URI uriArchivoVacio = archivoVacio.toURI();

                        uriArchivo = Uri.parse(uriArchivoVacio.toString());
                    }
                }

                Log.e("uriValor!!!!", String.valueOf(uriArchivo));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        Uri uri_final;

        // An _image whose valor is the edited server image in uriRayado sends that file. Every
        // other case sends uriArchivo, which only ever holds a signature or the placeholder.
        if (tipo.equals("_image") && valor.equals(String.valueOf(uriRayado))) {

            uri_final = uriRayado;

        } else {
            uri_final = uriArchivo;

        }

        Log.e("id_informe", id_informe);
        Log.e("id_informe_detalle", id_informe_detalle);
        Log.e("lat", lat);
        Log.e("lbg", longi);
        Log.e("valor", valor);
        Log.e("tipo", tipo);

        // Every argument travels as a string extra, including the token the service needs for its
        // own requests.
        Intent serviceIntent = new Intent(this, ServicioEntradasSalidas.class);
        serviceIntent.putExtra("id_informe", id_informe);
        serviceIntent.putExtra("id_informe_detalle", id_informe_detalle);
        serviceIntent.putExtra("latitud", lat);
        serviceIntent.putExtra("longitud", longi);
        serviceIntent.putExtra("valor", valor);
        serviceIntent.putExtra("uriValor", String.valueOf(uri_final));
        serviceIntent.putExtra("nombreValor", nombreValor);
        serviceIntent.putExtra("urlFoto", urlFoto);
        serviceIntent.putExtra("nombreFoto", nombreFoto);
        serviceIntent.putExtra("urlVideo", urlVideo);
        serviceIntent.putExtra("nombreVideo", nombreVideo);
        serviceIntent.putExtra("tipo", tipo);
        serviceIntent.putExtra("token", token_sesion_str);

        // The service runs apart from this screen; its results come back only as the broadcasts
        // filtered in onResume.
        startService(serviceIntent);

    }

    /**
     * Same request shape as volleyEnviar, sent to the start endpoint instead of finish.
     */
    public void comenzarEntradasSalidas(String id) {
        // Contexto de la aplicación
        RequestQueue requestQueue = Servidor.colaPeticiones(this);

        // Url hacia la api, donde apunta.
        String url = SERVIDOR + "/api-mob/entradasSalidas/start";

        JSONObject params = new JSONObject();
        try {
            params.put("id_entradasalida", id);
            params.put("lat", String.valueOf(latitud));
            params.put("lng", String.valueOf(longitud));
            params.put("ac", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resssss", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(error != null && error.getClass().getName().equals(TimeoutError.class.getName())){
                    Toast.makeText(getApplicationContext(), "Time Out Error", Toast.LENGTH_LONG).show();
                }
                Log.d("aquimamo2", error.getStackTrace() + "");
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
        // Se agrega el request con la información necesaria
        requestQueue.add(request);

    }

    /**
     * Reacts to the two upload broadcasts only by logging them.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if ("com.trackapp.ACTION_UPLOAD_COMPLETED".equals(intentAction)) {
                Log.e("Termino!!!", "!!!termin");
            } else if ("com.trackapp.ACTION_UPLOAD_ERROR".equals(intentAction)) {
                Log.e("Termino!!!", "!!!errroooorrrrrr!!!!");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Location is requested again only if miLatLong ran before this resume and created
        // locationManager.
        if (locationManager != null) {
            miLatLong();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.trackapp.ACTION_UPLOAD_COMPLETED");
        filter.addAction("com.trackapp.ACTION_UPLOAD_ERROR");

        // On API 26 and later the flags overload registers with RECEIVER_NOT_EXPORTED, so apps
        // outside this one cannot deliver these actions.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(uploadReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, filter);
        }
    }
}
