/*
 * Lists the user's reports from the server, filters them by category, and turns the chosen
 * report's JSON detail into a form built at run time, one container per group and one block per
 * component. The string field detalleInformeActual is the working copy of that detail. Every
 * handler parses it, finds a component by the grupo and posicion indexes carried in view tags,
 * changes that component and writes the serialized array back. Saving a component takes two taps:
 * the first validates the input and the second merges the value and hands the upload to
 * ServicioInformes through startService. The current report is also kept in the "Informe"
 * preferences, so a relaunch reopens the form through pedirInforme. Finishing the report posts to
 * the finish endpoint, clears those preferences and leaves the form.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class InformesLista extends AppCompatActivity {
    private Idiomas idioma;
    private String str_idioma;
    private String SERVIDOR;
    private String URI_SERVER;
    /**
     * The first list shows reports vertically and the second shows the distinct report categories
     * horizontally; both get new adapters each time their backing lists are refilled.
     */
    private RecyclerView recycler_informes_lista, recycler_categoria_infomres;
    /**
     * Backing list for the report rows. reportList appends every report and seleccionarTipoInforme
     * keeps only the matching ones; callers clear it before each refill.
     */
    private ArrayList<ListaInformesLista> listaInformesListas;
    /**
     * One entry per distinct category description, rebuilt by each reportList response.
     */
    private ArrayList<ListaTipoRondin> listaTipoInformes;
    private AdapterInformesList adapterInformesList;
    private AdapterTipoInformesLista adapterTipoRondin;
    private AdapterViewDetalle adapterViewDetalle;
    /**
     * barra_rondines and capa_formulario are toggled between GONE and VISIBLE to switch the screen
     * between the report list and the form layer; grupo_actual is the group container currently
     * receiving component blocks.
     */
    private LinearLayout barra_rondines, capa_formulario, grupo_actual, capa_informes;
    private ScrollView lista_actividades_informe;
    private Context context;
    private TextView titulo_informes, titulo_informe, informes_todos, terminar_informe, aceptar_firma, restaurar_imagen, aceptar_foto, cerrar_foto, cerrar_foto_precargada, aceptar_edicion_precargada, terminar_alerta_informe, volver_alerta_informe, tv_enviando, aceptar_enviado,
            actualizar_ubicacion_txt, editorFecha_text, manual_instrucción;
    private TextView label_casilla, label_email, label_fecha, label_firma, label_frase, label_gps, label_grupo, label_hora, label_instrucción, label_lista2, label_lista_predefinida, label_lista_radial, label_numero, label_parrafo, label_slider, label_subir_foto;
    private EditText hora_tex;
    private CheckBox checkBox, checkbox_no, checkbox_si;
    private ImageView color_rojo, color_negro, color_blanco, color_rojo2, color_negro2, color_blanco2,
            abrir_camara_reporteInforme, btn_video_actual, restaurar_foto, restaurar_foto_descargada, vista_firma_editada, cerrar_firma;
    private DrawingView vista_previa_foto, vista_descargada_foto, firma_imagen;

    private ConstraintLayout contenedor_firma, caja_vista_foto_previa, caja_vista_foto_descargada, caja_video_final, caja_imagen_final, caja_firma_editada, alerta_finalizar, alerta_enviando;
    private ExoPlayer player;
    /**
     * Every ExoPlayer built for a server video or a captured video is added here so that onDestroy
     * can release each one.
     */
    private final ArrayList<ExoPlayer> reproductores = new ArrayList<>();
    private PlayerView vista_final_video;

    private RecyclerView contenedor_grupos_recycler;
    private LinearLayout contenedor_grupos;
    /**
     * json_detalle holds the parsed detail of the last selected report; the handlers do not reuse
     * it and instead re-parse detalleInformeActual each time.
     */
    private JSONArray json_detalle, jsonRadio, jsondetalleInformeActual;
    /**
     * A single-thread executor, so the work handed to it (the list request from "all reports",
     * component save tasks and the finish request) runs one task at a time, in the order it was
     * submitted.
     */
    private ExecutorService executorService;
    /**
     * One ObjetoFormulario per group container, given to AdapterViewDetalle to show the form in
     * the vertical recycler.
     */
    private ArrayList<ObjetoFormulario> objetoFormularios;

    /**
     * valor_final, id_componente_guardar, imagen_guardar and video_guardar are written by the
     * first tap of a save button and read by its second tap. They are activity-wide, so they hold
     * the values of whichever component passed validation last.
     */
    private String strValue2, idInformeActual, nombreInformeActual, detalleInformeActual, posicionInformeActual, id_informe_final, id_informe_detalle_final, valor_final,
            id_componente_guardar, imagen_guardar, video_guardar, procedencia;
    /**
     * componente_actual is set to the component position when its camera, video or image-edit
     * button is tapped; posicion_actual is the list position of the selected report.
     */
    private int componente_actual, posicion_actual;
    /**
     * token_sesion_sher reads the "Usuario" preferences holding the access token; sharedInforme is
     * the "Informe" file holding the open report's id, name, detail and position.
     */
    private SharedPreferences token_sesion_sher, sharedInforme;
    private SharedPreferences.Editor editorInforme;
    private String token_sesion_str;
    /**
     * Files for the capture in progress: imagen is the photo target that the camera result
     * callback decodes, video is the video target, and the others record the last signature, photo
     * edit and image edit that were written.
     */
    private File carpeta, imagen, filesDir, file_imagen, file_firma, video, file_video, file_rayado;
    private String pathTemp;
    private Bitmap imagen_rallada, firma_final;
    private String nombreFinal, finalPropietario, propietario2;
    private int numFoto;
    private ShapeableImageView img_vista_actual;
    /**
     * Minimum time in milliseconds between network location updates, passed to
     * requestLocationUpdates in miLatLong.
     */
    private int tiempo_actualizacion = 20000;
    private LocationManager locationManager;
    private LatLng latLong, coord, coordenadas;
    /**
     * latitud and longitud stay at 0.0 until actualizarUbicacion receives a non-null Location;
     * they are sent with component saves and with the start and finish requests.
     */
    private double latUpdate, longUpdate, altitud, latitud, longitud;
    private String direccion;
    /**
     * uriArchivo is the file sent as the component value for signatures and other non-image types,
     * uriImg the last camera photo, uriVideo the FileProvider target of the last video capture,
     * and uriRayado the last edited server image.
     */
    private Uri uriArchivo, uriImg, uriVideo, uriRayado;
    private Transition transition_capa;
    private DrawingView drawingView, firmaImagen;
    private Target target;
    private String strValue, strDetail;
    private Handler handler, handlerTerminar;
    private Runnable runnable, runnableTerminar;
    /**
     * Names the layer on screen ("lista", "formulario", "firma", "foto", "alerta_finalizar", and
     * the "Enviando" and "Completado" values that onBackPressed checks), so the back button knows
     * which layer to close.
     */
    private String vista_actual = "lista";
    /**
     * Two-tap state shared by every save button: 0 means the next tap validates, 1 means a
     * component passed validation and the next tap confirms. A Handler resets it after 4 seconds.
     */
    private int check_guardar_gral = 0;
    /**
     * Two-tap state for terminar_informe: 1 while the button is armed for confirmation, reset to 0
     * after 4 seconds or by the second tap.
     */
    private int check_terminar = 0;
    /**
     * Text sizes read from dimension resources, already in pixels, which is why every setTextSize
     * call in this class uses COMPLEX_UNIT_PX.
     */
    float tamano_18, tamano_25, tamano_22, tamano_16, tamano_20;
    /**
     * Hour and minute of the last time picked in a _time component; they seed the next
     * TimePickerDialog, so the first dialog opens at 0:00.
     */
    int hora_date, min_date;
    private String check_completado = "";

    @SuppressLint({"MissingInflatedId", "MissingPermission"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, so the window setup below stays
        // ahead of the layout inflation.
        super.onCreate(savedInstanceState);
        //Propiedades del activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locked to portrait, so rotation does not recreate the activity and rebuild the run-time
        // form.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        //Aqui sucede el idioma
        idioma = new Idiomas(this);
        // SERVIDOR is the base of every API URL in this class; URI_SERVER is prefixed to the
        // relative image, video and signature paths stored in component values.
        SERVIDOR = new Servidor().getServidor_https();
        URI_SERVER = new Servidor().getUrl_servidor();
        str_idioma = idioma.getLenguaje();
        // The language is applied before setContentView, so the layout is inflated after the
        // language is set.
        idioma.actualizarIdioma(str_idioma);
        setContentView(R.layout.activity_informes_lista);
        Log.e("pinccccc", "xxx");

        // getDimension returns pixels for the current density, matching the COMPLEX_UNIT_PX calls
        // that use these sizes.
        tamano_25 = getResources().getDimension(R.dimen.dp_25);
        tamano_22 = getResources().getDimension(R.dimen.dp_22);
        tamano_20 = getResources().getDimension(R.dimen.dp_20);
        tamano_18 = getResources().getDimension(R.dimen.dp_18);
        tamano_16 = getResources().getDimension(R.dimen.dp_16);

        strDetail = "[{\"nombre\":\"Grupo 1\",\"componentes\":[{\"nombre\":\"Selección de turno\",\"tipo\":\"_checkbutton\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fecha de actualización\",\"tipo\":\"_calendario\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]},{\"nombre\":\"Grupo 2\",\"componentes\":[{\"nombre\":\"Ubicación GPS\",\"tipo\":\"_gps\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fotografía del lugar\",\"tipo\":\"_imagen\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]}]";
        Log.e("magmadul", "[{\"nombre\":\"Grupo 1\",\"componentes\":[{\"nombre\":\"Selección de turno\",\"tipo\":\"_checkbutton\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fecha de actualización\",\"tipo\":\"_calendario\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]},{\"nombre\":\"Grupo 2\",\"componentes\":[{\"nombre\":\"Ubicación GPS\",\"tipo\":\"_gps\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"},{\"nombre\":\"Fotografía del lugar\",\"tipo\":\"_imagen\",\"valor\":\"\",\"placehold\":\"\",\"default\":\"\",\"requerido\":\"true\",\"imagen\":\"\",\"video\":\"\"}]}]");
        contenedor_grupos_recycler = findViewById(R.id.contenedor_grupos_recycler);

        //SharedPreferences Sesion
        token_sesion_sher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        sharedInforme = getSharedPreferences("Informe", Context.MODE_PRIVATE);
        // "no hay" is the default when no token is stored; it is still sent in the Authorization
        // header of every request.
        token_sesion_str = token_sesion_sher.getString("token_acceso", "no hay");


        recycler_informes_lista = findViewById(R.id.recycler_informes_lista);
        recycler_categoria_infomres = findViewById(R.id.recycler_categoria_infomres);
        listaInformesListas = new ArrayList<>();
        recycler_informes_lista.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listaTipoInformes = new ArrayList<>();
        recycler_categoria_infomres.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        informes_todos = findViewById(R.id.informes_todos);
        objetoFormularios = new ArrayList<>();

        // The form is a vertical list of group containers fed by objetoFormularios.
        contenedor_grupos_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        executorService = Executors.newSingleThreadExecutor();


        //Comunicación entre activities
        Intent intent = getIntent();
        // procedencia stays null unless the activity was started with that extra; terminar_informe
        // sets it to "final" so that back from the list goes to Principal instead of closing this
        // screen.
        if (intent.hasExtra("procedencia")) {
            procedencia = intent.getStringExtra("procedencia");
        }

        //SharedPreferences
        editorInforme = sharedInforme.edit();
        // "no_hay" marks a missing entry; the detail value decides below whether to load the list
        // or reopen a report left in progress.
        idInformeActual = sharedInforme.getString("id", "no_hay");
        nombreInformeActual = sharedInforme.getString("nombre", "no_hay");
        detalleInformeActual = sharedInforme.getString("detalle", "no_hay");
        posicionInformeActual = sharedInforme.getString("posicion", "no_hay");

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
        titulo_informes = findViewById(R.id.titulo_informes);
        // context must be assigned before any listener or component builder runs, since they
        // create views and dialogs with it.
        context = this;
        aceptar_foto = findViewById(R.id.aceptar_foto);
        capa_formulario = findViewById(R.id.capa_formulario);
        caja_vista_foto_descargada = findViewById(R.id.caja_vista_foto_descargada);
        barra_rondines = findViewById(R.id.barra_rondines);
        transition_capa = new Fade();
        // Shared player attached to every run-time video view; a component with a server video or
        // a new capture replaces it with its own player.
        player = new ExoPlayer.Builder(context).build();
        aceptar_edicion_precargada = findViewById(R.id.aceptar_edicion_precargada);
        firma_imagen = findViewById(R.id.firma_imagen);
        terminar_informe = findViewById(R.id.terminar_informe);
        alerta_finalizar = findViewById(R.id.alerta_finalizar);
        volver_alerta_informe = findViewById(R.id.volver_alerta_informe);
        terminar_alerta_informe = findViewById(R.id.terminar_alerta_informe);
        alerta_enviando = findViewById(R.id.alerta_enviando);
        tv_enviando = findViewById(R.id.tv_enviando);
        aceptar_enviado = findViewById(R.id.aceptar_enviado);


        ///Inicio de onClick


        transition_capa.setDuration(160);

        // The three colour buttons set the stroke colour used for marks drawn on the camera photo
        // preview.
        color_rojo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_previa_foto.setCurrentColor(Color.RED);
            }
        });

        color_negro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_previa_foto.setCurrentColor(Color.BLACK);
            }
        });

        color_blanco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_previa_foto.setCurrentColor(Color.WHITE);
            }
        });

        // The second set of colour buttons does the same for the preview of a server image being
        // edited.
        color_rojo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_descargada_foto.setCurrentColor(Color.RED);
            }
        });

        color_negro2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_descargada_foto.setCurrentColor(Color.BLACK);
            }
        });

        color_blanco2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vista_descargada_foto.setCurrentColor(Color.WHITE);
            }
        });

        // Highlights the "all" tab, empties the rows and reloads from the server. reportList only
        // queues a Volley request, so its response still arrives on the main thread, where the
        // adapters are set.
        informes_todos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                informes_todos.setBackgroundResource(R.drawable.border_azul);
                listaInformesListas.clear();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        reportList();
                    }
                });
            }
        });

        // Erases the strokes on the signature pad without closing it.
        restaurar_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Closes the photo preview without saving; the marks are erased and detalleInformeActual
        // is not touched.
        cerrar_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capa_formulario.setVisibility(View.VISIBLE);
                caja_vista_foto_previa.setVisibility(View.GONE);
                vista_previa_foto.clearDrawing();
            }
        });

        // Same as closing the photo preview, but for the server image being edited.
        cerrar_foto_precargada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capa_formulario.setVisibility(View.VISIBLE);
                caja_vista_foto_descargada.setVisibility(View.GONE);
                vista_descargada_foto.clearDrawing();
            }
        });

        // Saves the drawn signature as a PNG file, shows it in the signing component that opened
        // the pad, and writes its file URI into that component's valor in detalleInformeActual.
        aceptar_firma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firma_final = firma_imagen.getBitmap();
                // The folder is Pictures/seguridadFiles in public storage; mkdirs also creates
                // missing parents, and its result is not checked.
                filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "seguridadFiles");
                filesDir.mkdirs(); // Crear el directorio si no existe

                // The millisecond timestamp gives each saved signature a new file name.
                String filename = "firma_" + System.currentTimeMillis() + ".png";
                File file = new File(filesDir, filename);
                file_firma = file;
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    firma_final.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    firma_final = BitmapFactory.decodeFile(file.getAbsolutePath());
                    //Asigno la imagen a la vista
                    vista_firma_editada.setImageBitmap(firma_final);
                    outputStream.flush();
                    outputStream.close();

                    //Termino el proceso
                    capa_formulario.setVisibility(View.VISIBLE);
                    contenedor_firma.setVisibility(View.GONE);

                    //Obtengo los datos del tag

                    HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) aceptar_firma.getTag();
                    String nombre_tmp = atributosObtenidos2.get("nombre");
                    String id_tmp = atributosObtenidos2.get("id");
                    String grupo_tmp = atributosObtenidos2.get("grupo");
                    String posicion_tmp = atributosObtenidos2.get("posicion");

                    String detalle_tmp = detalleInformeActual;
                    String nombre_informe_camara = nombreInformeActual;

                    Uri imageUri = Uri.fromFile(file);
                    uriArchivo = imageUri;
                    try {
                        // The component is found by two indexes: the group index into the
                        // top-level array, then the component index into that group's componentes
                        // array, which is read as text and parsed again.
                        JSONArray json_grupos = new JSONArray(detalle_tmp);
                        int tamano = json_grupos.length();
                        JSONObject jsonGrupos = json_grupos.getJSONObject(Integer.parseInt(grupo_tmp));
                        String componentes = jsonGrupos.getString("componentes");
                        JSONArray json_componentes = new JSONArray(componentes);
                        JSONObject jsonComponentes = json_componentes.getJSONObject(Integer.parseInt(posicion_tmp));
                        jsonComponentes.put("valor", imageUri);
                        jsonGrupos.put("componentes", componentes);
                        jsonGrupos.put("componentes", json_componentes);
                        int indiceActual = Integer.parseInt(grupo_tmp);
                        // jsonGrupos is already the object held at this index, so putting it back
                        // does not change the array; the serialization on the next line is what
                        // updates the working copy.
                        json_grupos.put(indiceActual, jsonGrupos);
                        detalleInformeActual = String.valueOf(json_grupos);

                        // caja_firma_editada and vista_firma_editada were pointed at this
                        // component's own views when its signing button was tapped.
                        caja_firma_editada.setVisibility(View.VISIBLE);
                        vista_firma_editada.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        // Any JSON error while updating the detail is rethrown unchecked and ends
                        // the activity.
                        throw new RuntimeException(e);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Clears the pad after the bitmap has been saved, so the next signature starts
                // empty.
                firma_imagen.clearDrawing();
            }
        });

        // Saves the marked-up camera photo as a PNG and records its file URI in the component's
        // "imagen" entry, which is kept apart from the component's valor, then shows it in that
        // component's photo box.
        aceptar_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagen_rallada = vista_previa_foto.getBitmap();
                File filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "seguridadFiles");
                filesDir.mkdirs(); // Crear el directorio si no existe

                String filename = "edicion_" + System.currentTimeMillis() + ".png";
                File file = new File(filesDir, filename);
                // file_imagen records the last edited photo; the URI stored in the detail is what
                // later travels to the upload.
                file_imagen = file;

                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    imagen_rallada.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    imagen_rallada = BitmapFactory.decodeFile(file.getAbsolutePath());
                    outputStream.flush();
                    outputStream.close();
                    ViewGroup parent = (ViewGroup) capa_formulario.getParent();
                    // Starts a fade of the visibility changes that follow in the same frame.
                    TransitionManager.beginDelayedTransition(parent, transition_capa);

                    capa_formulario.setVisibility(View.VISIBLE);
                    vista_actual = "formulario";

                    caja_vista_foto_previa.setVisibility(View.GONE);

                    String detalle_tmp = detalleInformeActual;

                    Uri imageUri = Uri.fromFile(file);
                    uriImg = imageUri;
                    try {
                        // The tag was set by the component's camera button before the camera
                        // opened, so grupo and posicion identify the component that took the
                        // photo.
                        HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) aceptar_foto.getTag();
                        String grupo_tmp = atributosObtenidos2.get("grupo");
                        String posicion_tmp = atributosObtenidos2.get("posicion");

                        JSONArray json_grupos = new JSONArray(detalle_tmp);

                        JSONObject jsonGrupos = json_grupos.getJSONObject(Integer.parseInt(grupo_tmp));
                        String componentes = jsonGrupos.getString("componentes");

                        JSONArray json_componentes = new JSONArray(componentes);
                        JSONObject jsonComponentes = json_componentes.getJSONObject(Integer.parseInt(posicion_tmp));
                        // Stored under "imagen". On the save button's first tap a path containing
                        // "file:" is picked up as imagen_guardar and sent as the photo attachment.
                        jsonComponentes.put("imagen", imageUri);
                        // jsonGrupos is the object inside json_grupos, so storing the changed
                        // components array here is enough before serializing.
                        jsonGrupos.put("componentes", json_componentes);
                        detalleInformeActual = String.valueOf(json_grupos);

                        caja_imagen_final.setVisibility(View.VISIBLE);
                        img_vista_actual.setVisibility(View.VISIBLE);
                        // img_vista_actual and caja_imagen_final were pointed at this component's
                        // photo views by its camera button.
                        Picasso.get().load(imageUri).fit().centerInside().into(img_vista_actual);

                        // 340 dp is the fixed height used for every photo and video box in the
                        // form.
                        caja_imagen_final.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
                        img_vista_actual.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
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

        // Saves the marked-up copy of a server image from an _image component and writes its file
        // URI into that component's valor, so the first tap of its save button finds "file:" there
        // and uses the edited file.
        aceptar_edicion_precargada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagen_rallada = vista_descargada_foto.getBitmap();
                File filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "seguridadFiles");
                filesDir.mkdirs(); // Crear el directorio si no existe

                String filename = "descarga_editada" + System.currentTimeMillis() + ".png";
                File file = new File(filesDir, filename);
                file_rayado = file;
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    imagen_rallada.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    imagen_rallada = BitmapFactory.decodeFile(file.getAbsolutePath());
                    outputStream.flush();
                    outputStream.close();

                    capa_formulario.setVisibility(View.VISIBLE);
                    caja_vista_foto_descargada.setVisibility(View.GONE);

                    String detalle_tmp = detalleInformeActual;

                    Uri imageUri = Uri.fromFile(file);
                    // uriRayado is the single field that subirDatosComponente compares with valor
                    // to choose the edited image as the uploaded file.
                    uriRayado = imageUri;
                    try {
                        HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) aceptar_edicion_precargada.getTag();
                        String grupo_tmp = atributosObtenidos2.get("grupo");
                        String posicion_tmp = atributosObtenidos2.get("posicion");

                        JSONArray json_grupos = new JSONArray(detalle_tmp);
                        int tamano = json_grupos.length();

                        JSONObject jsonGrupos = json_grupos.getJSONObject(Integer.parseInt(grupo_tmp));
                        String componentes = jsonGrupos.getString("componentes");

                        JSONArray json_componentes = new JSONArray(componentes);
                        JSONObject jsonComponentes = json_componentes.getJSONObject(Integer.parseInt(posicion_tmp));
                        jsonComponentes.put("valor", imageUri);
                        jsonGrupos.put("componentes", componentes);
                        jsonGrupos.put("componentes", json_componentes);
                        int indiceActual = Integer.parseInt(grupo_tmp);
                        json_grupos.put(indiceActual, jsonGrupos);
                        detalleInformeActual = String.valueOf(json_grupos);

                        // The edit button pointed img_vista_actual at this component's preloaded
                        // image view, so the edited copy replaces it there.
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

        // With no detail stored, the report list is fetched; otherwise the report left open is
        // reloaded from the server and its form rebuilt.
        if (detalleInformeActual.equals("no_hay")) {
            reportList();
        } else {
            cargardetalleInformeActual();
        }

        // Registered in onCreate, before the activity starts, as the Activity Result API requires;
        // the camera button launches it with an EXTRA_OUTPUT file.
        abrirCamaraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled capture leaves the form on screen and changes nothing.
                        if (result.getResultCode() == RESULT_OK) {
                            capa_formulario.setVisibility(View.GONE);
                            caja_vista_foto_previa.setVisibility(View.VISIBLE);
                            restaurar_imagen.setVisibility(View.VISIBLE);
                            vista_previa_foto.setVisibility(View.VISIBLE);
                            // imagen is the file that crearArchivo created and that the camera
                            // wrote through the FileProvider URI.
                            Bitmap imgBitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());
                            try {
                                // The EXIF orientation tag is read from the same file, with
                                // ORIENTATION_UNDEFINED when it is missing.
                                ExifInterface exif = new ExifInterface(imagen.getAbsolutePath());
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                                int grados = 0;
                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        grados = 270;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        grados = 180;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        grados = 360;
                                        break;
                                }

                                Bitmap imgRotada;
                                // When no rotation is chosen, the decoded bitmap is shown as it
                                // is.
                                if (grados != 0) {
                                    imgRotada = rotarImagen(imgBitmap, -90, grados);
                                } else {
                                    imgRotada = imgBitmap;
                                }

                                // The photo is shown in the drawing view so the user can mark it
                                // before accepting it with aceptar_foto.
                                vista_previa_foto.setImageBitmap(imgRotada);
                                vista_actual = "foto";
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Two-tap finish: the first tap checks the required components and arms the button, and a
        // second tap within 4 seconds sends the finish request.
        terminar_informe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_terminar == 0) {
                    String detalle_tmp = detalleInformeActual;
                    // checarRequeridos reads detalleInformeActual, so it sees every value merged
                    // by earlier save tasks.
                    int check_completo = checarRequeridos();
                    Log.e("kunai", "terminar?inffff");
                    // Something required is still empty: the button turns red for 4 seconds and
                    // stays unarmed.
                    if (check_completo == 0) {
                        Toast.makeText(context, getString(R.string.completa_requeridos), Toast.LENGTH_LONG).show();
                        terminar_informe.setBackgroundResource(R.drawable.boton_r);
                        handlerTerminar = new Handler();
                        handlerTerminar.postDelayed(runnableTerminar = new Runnable() {
                            @Override
                            public void run() {
                                terminar_informe.setBackgroundResource(R.drawable.boton);
                            }
                        }, 4000);
                    } else {
                        Toast.makeText(context, getString(R.string.vuelve_presionar), Toast.LENGTH_LONG).show();
                        terminar_informe.setBackgroundResource(R.drawable.boton_v);
                        terminar_informe.setText(getString(R.string.confirmar));
                        // Cancels a pending reset from an earlier tap, so it cannot disarm the
                        // button before the new 4-second window ends.
                        if (handlerTerminar != null)
                            handlerTerminar.removeCallbacks(runnableTerminar);
                        check_terminar = 1;
                        handlerTerminar = new Handler();
                        handlerTerminar.postDelayed(runnableTerminar = new Runnable() {
                            @Override
                            public void run() {
                                terminar_informe.setBackgroundResource(R.drawable.boton);
                                terminar_informe.setText(getString(R.string.terminar));
                                check_terminar = 0;
                            }
                        }, 4000);
                    }
                } else {
                    // Second tap within the window: the pending reset is cancelled before the
                    // report is sent.
                    if (handlerTerminar != null)
                        handlerTerminar.removeCallbacks(runnableTerminar);
                    terminar_informe.setBackgroundResource(R.drawable.boton);
                    terminar_informe.setText(getString(R.string.terminar));
                    // enviarInforme hands the request to the single-thread executor, so it runs
                    // after any component save task submitted before it.
                    enviarInforme(idInformeActual);
                    Toast.makeText(context, getString(R.string.evidencia_correcta), Toast.LENGTH_LONG).show();
                    // Clearing the "Informe" preferences before the restart makes the new instance
                    // see no stored detail and open the report list.
                    editorInforme.clear().apply();
                    Intent intent_tmp = new Intent(InformesLista.this, InformesLista.class);
                    // Marks the new instance so that back from its list goes to Principal instead
                    // of returning to the finished form.
                    intent_tmp.putExtra("procedencia", "final");
                    startActivity(intent_tmp);
                }
            }
        });

        // Closes the finish dialog opened by back and returns the back button to the form state.
        volver_alerta_informe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta_finalizar.setVisibility(View.GONE);
                vista_actual = "formulario";
            }
        });

        // Finishing from the back-button dialog sends the same finish request and clears the
        // stored report, then opens Principal.
        terminar_alerta_informe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Terminar_id", idInformeActual+" !!!");
                enviarInforme(idInformeActual);
                Toast.makeText(context, getString(R.string.informe_finalizado), Toast.LENGTH_SHORT).show();
                editorInforme.clear().apply();
                Intent intent_tmp = new Intent(InformesLista.this, Principal.class);
                startActivity(intent_tmp);
            }
        });

        // Closes the sending alert and returns to the form state; onBackPressed calls it in the
        // "Completado" state.
        aceptar_enviado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerta_enviando.setVisibility(View.GONE);
                vista_actual = "formulario";
            }
        });


    }

    private ActivityResultLauncher<Intent> abrirCamaraLauncher;

    /**
     * Registered while the activity is being constructed, which is before it starts. On RESULT_OK
     * it writes uriVideo into the component's "video" entry and plays the new file in that
     * component's video box.
     */
    ActivityResultLauncher<Intent> abrirVideoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        vista_previa_foto.setVisibility(View.GONE);
                        //listener de Video
                        String detalle_tmp = detalleInformeActual;
                        try {

                            // btn_video_actual is the video button that launched the capture; its
                            // tag gives grupo and posicion.
                            HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) btn_video_actual.getTag();
                            String grupo_tmp = atributosObtenidos2.get("grupo");
                            String posicion_tmp = atributosObtenidos2.get("posicion");

                            JSONArray jsonGrupos = new JSONArray(detalle_tmp);
                            JSONObject json_tamano = jsonGrupos.getJSONObject(Integer.parseInt(grupo_tmp));

                            String componentes_grupo = json_tamano.getString("componentes");


                            JSONArray jsonArray_tmp = new JSONArray(componentes_grupo);
                            JSONObject jsonComponentes = jsonArray_tmp.getJSONObject(Integer.parseInt(posicion_tmp));
                            jsonComponentes.put("video", uriVideo);
                            json_tamano.put("componentes", jsonArray_tmp);

                            detalleInformeActual = String.valueOf(jsonGrupos);

                            // A separate player per capture, kept in reproductores so onDestroy
                            // releases it.
                            ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
                            reproductores.add(exoPlayer);
                            MediaItem mediaItem = MediaItem.fromUri(uriVideo);
                            exoPlayer.setMediaItem(mediaItem);
                            exoPlayer.prepare();
                            exoPlayer.play();
                            caja_video_final.setVisibility(View.VISIBLE);
                            vista_final_video.setVisibility(View.VISIBLE);
                            // caja_video_final and vista_final_video were pointed at this
                            // component's video views by its video button.
                            vista_final_video.setPlayer(exoPlayer);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            });

    /**
     * Builds the path for a new camera photo in Pictures/seguridadFiles from the propietario name
     * and numFoto, with a .jpeg extension; the file itself is created later by the camera app.
     */
    File crearArchivo() throws IOException {
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pathTemp = null;
        carpeta = new File(filesDir, "seguridadFiles");
        if (!carpeta.exists()) {
            // mkdir creates only the final folder, so the public Pictures directory has to exist
            // already.
            carpeta.mkdir();
        }
        //Creacion de propietario
        propietario();

        if (nombreFinal == null) {
            nombreFinal = (finalPropietario + numFoto + ".jpeg");
            nombreFinal = nombreFinal.replace(" ", "-");
        }
        nombreFinal = finalPropietario + numFoto + ".jpeg";

        File imagen3 = new File(carpeta, nombreFinal);
        // pathTemp is set before probeContentType, the only call in this method that can throw, so
        // callers that loop until pathTemp is non-null stop after the first call.
        pathTemp = imagen3.getAbsolutePath();
        // probeContentType needs API 26; its result is only printed and does not affect the
        // returned file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String fileType = Files.probeContentType(imagen3.toPath());
            if (fileType != null) {
                System.out.println("El tipo de archivo es: " + fileType);
            } else {
                System.out.println("No se pudo determinar el tipo de archivo.");
            }
        }
        return imagen3;
    }

    /**
     * Builds a path in the same way and with the same .jpeg name pattern as crearArchivo.
     */
    File crearArchivoFirma() throws IOException {
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pathTemp = null;
        carpeta = new File(filesDir, "seguridadFiles");
        if (!carpeta.exists()) {
            carpeta.mkdir();
        }
        //Creacion de propietario
        propietario();

        if (nombreFinal == null) {
            nombreFinal = (finalPropietario + numFoto + ".jpeg");
            nombreFinal = nombreFinal.replace(" ", "-");
        }
        nombreFinal = finalPropietario + numFoto + ".jpeg";

        File imagen3 = new File(carpeta, nombreFinal);
        pathTemp = imagen3.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String fileType = Files.probeContentType(imagen3.toPath());
            if (fileType != null) {
                System.out.println("El tipo de archivo es: " + fileType);
            } else {
                System.out.println("No se pudo determinar el tipo de archivo.");
            }
        }
        return imagen3;
    }

    /**
     * Same path logic as crearArchivo, but with an .mp4 name for the video capture target.
     */
    File crearArchivoVideo() throws IOException {
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pathTemp = null;
        carpeta = new File(filesDir, "seguridadFiles");
        if (!carpeta.exists()) {
            carpeta.mkdir();
        }
        //Creacion de propietario
        propietario();

        if (nombreFinal == null) {
            nombreFinal = (finalPropietario + numFoto + ".mp4");
            nombreFinal = nombreFinal.replace(" ", "-");
        }
        nombreFinal = finalPropietario + numFoto + ".mp4";

        File imagen3 = new File(carpeta, nombreFinal);
        pathTemp = imagen3.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String fileType = Files.probeContentType(imagen3.toPath());
            if (fileType != null) {
                System.out.println("El tipo de archivo es: " + fileType);
            } else {
                System.out.println("No se pudo determinar el tipo de archivo.");
            }
        }
        return imagen3;
    }

    /**
     * finalPropietario is a local timestamp with seconds, followed by one die roll from 1 to 6.
     * For example, Math.random() returning 0.42 gives floor(0.42 × 6 + 1) = floor(3.52) = 3.
     */
    private void propietario() {
        Date date = new Date();
        DateFormat fechaHora = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        propietario2 = fechaHora.format(date);
        int valorDado = (int) Math.floor(Math.random() * 6 + 1);
        String convertido = String.valueOf(valorDado);
        finalPropietario = propietario2 + convertido;
    }

    /**
     * Opens a report as a form. It stores the report as the current one in fields and preferences,
     * then builds one container per group and one block per component through crearComponente. It
     * is called from outside this class with a selected report and from pedirInforme after a
     * reload.
     */
    public void seleccionarDetalleInforme(String id_detalle, String nombre, String detalle_informe, int posicion) {
        titulo_informes.setText(nombre);

        posicion_actual = posicion;
        vista_actual = "formulario";

        // Emptied first, so that rebuilding the form does not add the groups again next to the old
        // ones.
        objetoFormularios.clear();

        idInformeActual = id_detalle;
        nombreInformeActual = nombre;
        detalleInformeActual = detalle_informe;
        posicionInformeActual = String.valueOf(posicion_actual);

        //SharedPreference
        editorInforme.putString("id", id_detalle);
        editorInforme.putString("nombre", nombre);
        editorInforme.putString("detalle", detalle_informe);
        editorInforme.putString("posicion", String.valueOf(posicion_actual));
        editorInforme.apply();


        try {
            // Each entry is a group with a "grupo" name and a "componentes" array; a missing key
            // throws and ends in the RuntimeException below.
            json_detalle = new JSONArray(detalle_informe);
            int tamano_tmp = json_detalle.length();
            for (int aa = 0; aa < tamano_tmp; aa++) {
                JSONObject grupo_tmp = json_detalle.getJSONObject(aa);
                String nombreDetalle = grupo_tmp.getString("grupo");
                String componenteDetalle = grupo_tmp.getString("componentes");
                TextView tv_grupo = new TextView(context);
                tv_grupo.setText(nombreDetalle);
                tv_grupo.setTextColor(getResources().getColor(R.color.blanco));
                tv_grupo.setBackgroundResource(R.drawable.fondo_mensaje);
                // 70 dp tall group header; the padding just below is in raw pixels.
                LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(70));
                tv_grupo.setLayoutParams(lpTv);
                tv_grupo.setPadding(25, 25, 25, 25);
                tv_grupo.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_22);
                LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                JSONArray json_componente = new JSONArray(componenteDetalle);
                // Solo se crea un nuevo contenedor cuando cambia el nombre del grupo
                if (aa != 0) {
                    // For names "A", "A", "B", entry 1 keeps adding its components to entry 0's
                    // container and entry 2 gets a new one.
                    JSONObject anterior_tmp = json_detalle.getJSONObject(aa - 1);
                    JSONArray comp_anterior_tmp = new JSONArray(anterior_tmp.getString("componentes"));

                    String nombreDetalleAnterior = anterior_tmp.getString("grupo");


                    if (!nombreDetalleAnterior.equals(nombreDetalle)) {
                        grupo_actual = new LinearLayout(context);
                        grupo_actual.addView(tv_grupo);
                        grupo_actual.setOrientation(LinearLayout.VERTICAL);
                        grupo_actual.setLayoutParams(lpLayout);
                    }
                } else {
                    grupo_actual = new LinearLayout(context);
                    grupo_actual.addView(tv_grupo);
                    grupo_actual.setOrientation(LinearLayout.VERTICAL);
                    grupo_actual.setLayoutParams(lpLayout);
                }
                int tamano_tmp2 = json_componente.length();
                for (int bb = 0; bb < tamano_tmp2; bb++) {
                    JSONObject componentes_tmp = json_componente.getJSONObject(bb);

                    // Every component needs the keys id, nombre, tipo, requirido, imagen, video,
                    // valor, default and lista; getString throws on any missing key.
                    String idComponente = componentes_tmp.getString("id");
                    String nombreComponente = componentes_tmp.getString("nombre");
                    String str_tipo = componentes_tmp.getString("tipo");
                    String bool_requerido = componentes_tmp.getString("requirido");
                    String img_tmp = componentes_tmp.getString("imagen");
                    String video_tmp = componentes_tmp.getString("video");
                    strValue2 = componentes_tmp.getString("valor");
                    String defecto = componentes_tmp.getString("default");
                    String strLista = componentes_tmp.getString("lista");

                    // Rewritten for each component, so after the loops it holds the id of the last
                    // component.
                    id_informe_detalle_final = idComponente;

                    // These transition and visibility calls run once per component; after the
                    // first run they change nothing.
                    ViewGroup parent = (ViewGroup) capa_formulario.getParent();
                    TransitionManager.beginDelayedTransition(parent, transition_capa);
                    recycler_informes_lista.setVisibility(View.GONE);
                    barra_rondines.setVisibility(View.GONE);
                    capa_formulario.setVisibility(View.VISIBLE);
                    LinearLayout caja_obj = new LinearLayout(context);
                    // topMargin and padding here are raw pixels, not dp.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = 16;
                    caja_obj.setLayoutParams(lp);
                    caja_obj.setPadding(16, 0, 16, 16);
                    caja_obj.setOrientation(LinearLayout.VERTICAL);

                    // aa and bb become the grupo and posicion in every tag of this component.
                    // Handlers use them to find it again in detalleInformeActual, so the array
                    // order must stay the same while the form is open.
                    crearComponente(caja_obj, str_tipo, idComponente, nombreComponente, aa, bb, strValue2, img_tmp, video_tmp, defecto, strLista);

                    grupo_actual.addView(caja_obj);
                }

                objetoFormularios.add(new ObjetoFormulario(grupo_actual));

            }
            // A new adapter each time replaces the form shown before.
            adapterViewDetalle = new AdapterViewDetalle(objetoFormularios);
            contenedor_grupos_recycler.setAdapter(adapterViewDetalle);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Refills the report rows from the cached list of the last reportList response, keeping
     * reports whose category description contains tipoRondin. It needs that response to have
     * arrived, since jsonListaInformes stays null until then.
     */
    public void seleccionarTipoInforme(String id_rondin, String tipoRondin) {
        listaInformesListas.clear();
        informes_todos.setBackgroundResource(R.drawable.border);
        for (int i = 0; i < jsonListaInformes.length(); i++) {
            try {
                JSONObject jsonObject = jsonListaInformes.getJSONObject(i);

                //Objeto informe
                String strInforme = jsonObject.getString("informe");
                JSONObject jsonInforme = new JSONObject(strInforme);
                String strEstatus = jsonInforme.getString("estatus");
                String strId = jsonInforme.getString("id");
                String strName = jsonInforme.getString("nombre");
                String strInstruction = jsonInforme.getString("instruccion");

                //Objeto detalles
                String strCategory = jsonInforme.getString("categoria");
                //objeto detalle categoria
                String strDetalles_informe = jsonObject.getString("detalle");
                JSONObject jsonCategory = new JSONObject(strCategory);
                String strIdCategory = jsonCategory.getString("id");
                String strDescripcionCategoria = jsonCategory.getString("descripcion");
                String str_tipo_rondin = tipoRondin;

                // Substring match: a tipoRondin of "Ronda" keeps both "Ronda" and "Ronda
                // nocturna".
                if (strDescripcionCategoria.contains(str_tipo_rondin)) {
                    listaInformesListas.add(new ListaInformesLista(strId, strName, strInstruction, strIdCategory, strDescripcionCategoria, strDetalles_informe, strEstatus));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The adapter is rebuilt after every row, so the one left after the loop holds every
            // match.
            adapterInformesList = new AdapterInformesList(listaInformesListas);
            recycler_informes_lista.setAdapter(adapterInformesList);
        }
    }

    /**
     * Raw array from the last reportList response, reused by seleccionarTipoInforme to filter
     * without another request.
     */
    private JSONArray jsonListaInformes;

    /**
     * Fetches the report list with the bearer token. For each entry it adds a report row and adds
     * the category if it is new; categories are told apart by substring search in one joined
     * string.
     */
    public void reportList() {
        String url = SERVIDOR + "/api-mob/wd/profile/reportList";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("respuestaxxxx", String.valueOf(response));
                        // Categories are rebuilt from scratch, while the report rows are expected
                        // to have been cleared by the caller.
                        listaTipoInformes.clear();
                        jsonListaInformes = response;
                        // Joined string of the categories seen so far. With "A", "B", "A" it
                        // becomes "A", then "A -!*!- B", and the third "A" is found and skipped. A
                        // name contained in an earlier one is also treated as seen.
                        String str_tmp = "";
                        for (int i = 0; i < jsonListaInformes.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);

                                String strInforme = jsonObject.getString("informe");
                                JSONObject informe_json = new JSONObject(strInforme);
                                //Obtengo los componentes del objeto Informe
                                String id_informe = informe_json.getString("id");
                                String nombre_informe = informe_json.getString("nombre");
                                String str_instruction_informe = informe_json.getString("instruccion");
                                String strCategoria = informe_json.getString("categoria");
                                String strEstatus = informe_json.getString("estatus");
                                JSONObject json_categoria = new JSONObject(strCategoria);

                                String strDetalles_informe = jsonObject.getString("detalle");
                                String strIdCategory = json_categoria.getString("id");
                                String strDescripcionCategoria = json_categoria.getString("descripcion");
                                // Parsing the detail here makes a report whose detail is not a
                                // JSON array fail before its row is added.
                                JSONArray JsonArrayDetalle = new JSONArray(strDetalles_informe);

                                int check_tmp = 1;

                                // Rewritten for each row, so it ends as the id of the last report
                                // in the response; a component save later replaces it with the
                                // open report's id.
                                id_informe_final = id_informe;

                                // Cada categoría se agrega una sola vez
                                if (str_tmp.equals("")) {
                                    str_tmp = strDescripcionCategoria;

                                } else if (!str_tmp.contains(strDescripcionCategoria)) {
                                    str_tmp = str_tmp + " -!*!- " + strDescripcionCategoria;
                                } else
                                    check_tmp = 0;

                                if (check_tmp == 1) {
                                    listaTipoInformes.add(new ListaTipoRondin(strIdCategory, strDescripcionCategoria));
                                }

                                listaInformesListas.add(new ListaInformesLista(id_informe, nombre_informe, str_instruction_informe, strIdCategory, strDescripcionCategoria, strDetalles_informe, strEstatus));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Both adapters are rebuilt on every pass, so the last pass shows the
                            // complete lists.
                            adapterTipoRondin = new AdapterTipoInformesLista(listaTipoInformes);
                            recycler_categoria_infomres.setAdapter(adapterTipoRondin);
                            adapterInformesList = new AdapterInformesList(listaInformesListas);
                            recycler_informes_lista.setAdapter(adapterInformesList);
                        }
                    }

                },
                new Response.ErrorListener() {
                    // Request errors are ignored, and both lists stay as they were.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            // Every request in this class sends the stored token in the same Authorization header
            // form.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer=" + token_sesion_str);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Servidor.colaPeticiones supplies the request queue shared through Servidor.
        Servidor.colaPeticiones(this).add(jsonArrayRequest);
    }

    /**
     * Refreshes latitud and longitud from the network provider's last known fix and keeps
     * listening for updates. Without fine-location permission it returns at once and requests
     * nothing.
     */
    @SuppressLint("MissingPermission")
    private void miLatLong() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation can return null, which actualizarUbicacion ignores, keeping the
        // previous coordinates.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        actualizarUbicacion(location);
        // Updates at most every 20 seconds with no minimum distance; the int is converted to the
        // long parameter through a string.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.parseLong(String.valueOf(tiempo_actualizacion)), 0, locationListener);
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each network update refreshes the shared coordinates used in save, start and finish
            // requests.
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
     * Copies latitude, longitude and altitude into the fields and looks up an address line for the
     * point; a null location changes nothing.
     */
    private void actualizarUbicacion(Location location) {
        if (location != null) {
            latitud = location.getLatitude();
            longitud = location.getLongitude();
            altitud = location.getAltitude();

            direccion = darDireccion(this, latitud, longitud);
            LatLng coord = new LatLng(latitud, longitud);
            if (direccion != null) {
                String[] arrOfStr = direccion.split(",");
            }

            coordenadas = coord;
        }
    }

    /**
     * Returns the first address line of the first Geocoder match, or null when there are no
     * matches or the lookup throws IOException.
     */
    public String darDireccion(Context ctx, double darLat, double darLong) {
        String fullDireccion = null;
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            List<Address> direcciones = geocoder.getFromLocation(darLat, darLong, 1);
            if (direcciones != null && direcciones.size() > 0) {
                Address direccion = direcciones.get(0);
                fullDireccion = direccion.getAddressLine(0);
                String municipio = direccion.getLocality();
                String pais = direccion.getCountryName();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return fullDireccion;
    }

    /**
     * Back closes the current layer according to vista_actual. The signature pad and the finish
     * dialog return to the form; the form opens the finish dialog; the list closes or goes to
     * Principal depending on procedencia; "Completado" acts as the accept button. Any other value,
     * such as "Enviando", does nothing.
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
        } else if (!vista_actual.equals("Enviando")){
            if (vista_actual.equals("Completado")) {
                aceptar_enviado.performClick();
            }
        }
    }

    /**
     * Builds one component block into view: a title with a red or green status dot, any server
     * image or video, the input widget for tipo, camera and video buttons, and the two-tap save
     * button. grupo and posicion are the JSON indexes of the component; a valor of "" or "null"
     * means it is empty.
     */
    public void crearComponente(LinearLayout view, String tipo, String id_componente, String nombre, int grupo, int posicion, String valor, String imagen_tmp, String video_tmp, String defecto, String listas) {
        // Both fonts are loaded from assets again for every component built.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/museo700_regular.otf");
        Typeface typefaceRoboto = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");

        LinearLayout cabeza_tmp = new LinearLayout(context);
        cabeza_tmp.setOrientation(LinearLayout.HORIZONTAL);
        cabeza_tmp.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams lpCabeza = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpCabeza.bottomMargin = (int) convertirDP(11);
        cabeza_tmp.setLayoutParams(lpCabeza);

        TextView tv_tmp = new TextView(context);
        tv_tmp.setTextColor(getResources().getColor(R.color.azul));
        tv_tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_20);
        tv_tmp.setTypeface(typeface);
        tv_tmp.setText(nombre);
        LinearLayout.LayoutParams lpTv1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTv1.weight = 1.0f;
        tv_tmp.setLayoutParams(lpTv1);

        //Definir indicador
        ImageView indicador = new ImageView(context);
        LinearLayout.LayoutParams lpIndicador = new LinearLayout.LayoutParams((int) convertirDP(20), (int) convertirDP(20));
        indicador.setLayoutParams(lpIndicador);
        indicador.setElevation(convertirDP(2.5f));

        // Red means empty. The dot turns green when a save of this component completes.
        if (valor.equals("") || valor.equals("null")) {
            indicador.setBackgroundResource(R.drawable.fondo_indicador_rojo);
        } else {
            indicador.setBackgroundResource(R.drawable.fondo_indicador_verde);
        }

        //Agregar vista y sus propiedades
        cabeza_tmp.addView(tv_tmp);
        cabeza_tmp.addView(indicador);
        HashMap<String, String> idTag = (HashMap<String, String>) tv_tmp.getTag();

        view.addView(cabeza_tmp);
        // Every input widget is created whatever the type. Only the matching one is added to the
        // screen, but the save listener can refer to all of them.
        CheckBox checkBoton = new CheckBox(context);
        TextView selector_fecha = new TextView(context);
        ShapeableImageView vista_foto_editada = new ShapeableImageView(context);
        EditText editTextEmail = new EditText(context);
        EditText editTextNumero = new EditText(context);
        EditText editTextParrafo = new EditText(context);
        EditText editTextParrafoJustificado = new EditText(context);
        TextView numberHora = new TextView(context);
        TextView tv_amPm = new TextView(context);
        Switch switch_tmp = new Switch(context);
        Spinner spinner = new Spinner(context);
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        LinearLayout.LayoutParams lpRadio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpRadio.topMargin = 16;
        radioGroup.setLayoutParams(lpRadio);

        PlayerView vista_previa_video = new PlayerView(context);
        // Starts with the shared activity player; a component with a server video switches to a
        // player of its own below.
        vista_previa_video.setPlayer(player);
        vista_previa_video.setLayoutParams(new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ConstraintLayout caja_foto_editada = new ConstraintLayout(context);
        ConstraintLayout.LayoutParams lpImgVista = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpImgVista.topMargin = 25;
        caja_foto_editada.setLayoutParams(lpImgVista);
        caja_foto_editada.setBackgroundColor(getResources().getColor(R.color.blanco));
        caja_foto_editada.setVisibility(View.VISIBLE);
        vista_foto_editada.setVisibility(View.VISIBLE);
        vista_foto_editada.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
        vista_foto_editada.setScaleType(ImageView.ScaleType.FIT_CENTER);
        caja_foto_editada.addView(vista_foto_editada);

        ConstraintLayout caja_video_editado = new ConstraintLayout(context);
        caja_video_editado.setLayoutParams(new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
        caja_video_editado.setPadding(7, 7, 7, 7);
        caja_video_editado.setVisibility(View.VISIBLE);
        vista_previa_video.setVisibility(View.VISIBLE);
        caja_video_editado.addView(vista_previa_video);

        Log.e("imagen!!!", imagen_tmp);
        // A stored photo is loaded from URI_SERVER plus its relative path, skipping Picasso's
        // memory cache so a replaced file at the same URL is fetched again.
        if (imagen_tmp.equals("") || imagen_tmp == null || imagen_tmp.equals("null")) {
            caja_foto_editada.setVisibility(View.GONE);
            vista_foto_editada.setVisibility(View.GONE);
        } else {
            Log.e("uri_imagen", imagen_tmp);
            Picasso.get().load(URI_SERVER + imagen_tmp).memoryPolicy(MemoryPolicy.NO_CACHE).into(vista_foto_editada);
        }

        if (video_tmp.equals("") || video_tmp == null || video_tmp.equals("null")) {
            caja_video_editado.setVisibility(View.GONE);
            vista_previa_video.setVisibility(View.GONE);
        } else {
            // A stored video gets its own prepared player, without autoplay, tracked for release
            // in onDestroy.
            Uri uriCargada = Uri.parse(URI_SERVER + video_tmp);
            ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
            reproductores.add(exoPlayer);
            MediaItem mediaItem = MediaItem.fromUri(uriCargada);
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
            caja_video_editado.setVisibility(View.VISIBLE);
            vista_previa_video.setVisibility(View.VISIBLE);
            vista_previa_video.setPlayer(exoPlayer);
        }

        // A checkbox starts checked only when the stored value is exactly "true".
        if (tipo.equals("_checkbutton")) {
            checkBoton.setTextColor(getResources().getColor(R.color.azul));
            checkBoton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            checkBoton.setTypeface(typefaceRoboto);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) convertirDP(52));
            lp.topMargin = 16;
            checkBoton.setLayoutParams(lp);
            checkBoton.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.azul)));
            checkBoton.setText("Check");
            view.addView(checkBoton);

            if (valor.equals("true")) {
                checkBoton.setChecked(true);
            }
        }


        // Date picker field. The picked date is written as day-month-year with no zero padding and
        // the last two year digits; monthOfYear is zero-based, so day 7 with month index 0 shows
        // as "7-1-" followed by those two digits.
        if (tipo.equals("_datepicker")) {
            selector_fecha.setTextColor(getResources().getColor(R.color.azul));
            selector_fecha.setHint("__-__-__");
            selector_fecha.setHintTextColor(getResources().getColor(R.color.azul));
            selector_fecha.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            selector_fecha.setTypeface(typefaceRoboto);
            selector_fecha.setGravity(Gravity.CENTER);
            selector_fecha.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            selector_fecha.setBackgroundColor(Color.TRANSPARENT);
            selector_fecha.setBackgroundResource(R.drawable.border_linea_azul);
            selector_fecha.setPadding(16, 0, 16, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) convertirDP(115), (int) convertirDP(52));
            lp.topMargin = 16;
            selector_fecha.setLayoutParams(lp);

            final TextView view1 = selector_fecha;
            selector_fecha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Calendar c = Calendar.getInstance();
                    int dia = c.get(Calendar.DAY_OF_MONTH);
                    int mes = (c.get(Calendar.MONTH));
                    int anio = c.get(Calendar.YEAR);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(InformesLista.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // substring(2) drops the first two digits of a four-digit year.
                            String twoDigitYear = String.valueOf(year).substring(2);
                            String fechaSeleccionada = dayOfMonth + "-" + (monthOfYear + 1) + "-" + twoDigitYear;
                            view1.setText(fechaSeleccionada);
                        }
                    }, anio, mes, dia);
                    datePickerDialog.show();
                }
            });

            //Añadir texto si no esta vacio
            if (!valor.equals("null")) {
                selector_fecha.setText(valor);
            }

            view.addView(selector_fecha);
        }

        final TextView guardar_boton;

        // Photo box for an _image component; its edit button hands it to
        // aceptar_edicion_precargada through caja_imagen_final.
        ConstraintLayout caja_foto_adjunta = new ConstraintLayout(context);
        ConstraintLayout.LayoutParams lpFotoAdjunta = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340));
        lpFotoAdjunta.topMargin = 25;
        caja_foto_adjunta.setLayoutParams(lpFotoAdjunta);
        caja_foto_adjunta.setBackgroundColor(getResources().getColor(R.color.blanco));

        // An _image component shows a server image with buttons to mark it up and to reload the
        // default; the marked-up copy is saved by aceptar_edicion_precargada.
        if (tipo.equals("_image")) {
            LinearLayout contenedor_foto_adjunta = new LinearLayout(context);
            contenedor_foto_adjunta.setOrientation(LinearLayout.VERTICAL);
            contenedor_foto_adjunta.setGravity(Gravity.CENTER);
            LinearLayout contenedor_btn_adjunto = new LinearLayout(context);
            contenedor_btn_adjunto.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lpContenedor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            contenedor_btn_adjunto.setLayoutParams(lpContenedor);
            contenedor_btn_adjunto.setGravity(Gravity.END);
            ImageView imagen_editar = new ImageView(context);
            imagen_editar.setImageResource(R.drawable.firma_b);
            imagen_editar.setElevation(convertirDP((float) 2.5));
            imagen_editar.setPadding((int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7));
            imagen_editar.setBackgroundResource(R.drawable.border_chat);
            LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams((int) convertirDP(34), (int) convertirDP(34));
            lpImg.setMargins(16, 7, 7, 7);
            imagen_editar.setLayoutParams(lpImg);

            ImageView imagen_restaurar = new ImageView(context);
            imagen_restaurar.setElevation(convertirDP((float) 2.5));
            imagen_restaurar.setImageResource(R.drawable.reset_b);
            imagen_restaurar.setBackgroundResource(R.drawable.border_chat);
            imagen_restaurar.setPadding((int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7), (int) convertirDP(7));
            imagen_restaurar.setLayoutParams(lpImg);

            ShapeableImageView imagen_precargada = new ShapeableImageView(context);
            imagen_precargada.setVisibility(View.VISIBLE);
            imagen_precargada.setLayoutParams(new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340)));
            imagen_precargada.setScaleType(ImageView.ScaleType.FIT_CENTER);

            Log.e("valor!!", valor);
            Log.e("defecto!!", defecto);
            // The stored value wins; the default image path is used only when the value is "null"
            // or blank.
            if (valor.equals("null") || valor.trim().equals("")) {
                Picasso.get().load(URI_SERVER + defecto).memoryPolicy(MemoryPolicy.NO_CACHE).into(imagen_precargada);
            } else {
                Picasso.get().load(URI_SERVER + valor).memoryPolicy(MemoryPolicy.NO_CACHE).into(imagen_precargada);
            }


            contenedor_btn_adjunto.addView(imagen_editar);
            contenedor_btn_adjunto.addView(imagen_restaurar);
            contenedor_foto_adjunta.addView(contenedor_btn_adjunto);
            contenedor_foto_adjunta.addView(imagen_precargada);
            view.addView(contenedor_foto_adjunta);

            HashMap<String, String> atributosEditar = new HashMap<>();
            atributosEditar.put("nombre", nombre);
            atributosEditar.put("id", id_componente);
            atributosEditar.put("grupo", String.valueOf(grupo));
            atributosEditar.put("posicion", String.valueOf(posicion));
            imagen_editar.setTag(atributosEditar);

            // Opens the edit layer with a copy of the loaded image, points img_vista_actual and
            // caja_imagen_final at this component, and copies its tag to
            // aceptar_edicion_precargada so the accepted edit is written back here.
            imagen_editar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    componente_actual = posicion;

                    capa_formulario.setVisibility(View.GONE);
                    caja_vista_foto_descargada.setVisibility(View.VISIBLE);
                    restaurar_foto_descargada.setVisibility(View.VISIBLE);
                    vista_descargada_foto.setVisibility(View.VISIBLE);
                    // Copies whatever drawable Picasso has already placed in the preview; there is
                    // nothing to copy if it has not loaded yet.
                    vista_descargada_foto.setImageDrawable(imagen_precargada.getDrawable());
                    ConstraintLayout.LayoutParams lpTmp = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(340));
                    lpTmp.leftToLeft = ConstraintSet.PARENT_ID;
                    lpTmp.rightToRight = ConstraintSet.PARENT_ID;
                    lpTmp.bottomToBottom = ConstraintSet.PARENT_ID;
                    lpTmp.topToTop = ConstraintSet.PARENT_ID;
                    vista_descargada_foto.setLayoutParams(lpTmp);
                    vista_descargada_foto.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    img_vista_actual = imagen_precargada;
                    caja_imagen_final = caja_foto_adjunta;

                    HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) imagen_editar.getTag();
                    String nombre_tmp = atributosObtenidos2.get("nombre");
                    String id_tmp = atributosObtenidos2.get("id");
                    String grupo_tmp = atributosObtenidos2.get("grupo");
                    String posicion_tmp = atributosObtenidos2.get("posicion");

                    HashMap<String, String> atributosEdicion = new HashMap<>();
                    atributosEdicion.put("nombre", nombre_tmp);
                    atributosEdicion.put("id", id_tmp);
                    atributosEdicion.put("grupo", grupo_tmp);
                    atributosEdicion.put("posicion", posicion_tmp);
                    aceptar_edicion_precargada.setTag(atributosEdicion);
                }
            });

            // Reloads the default image into the preview only; detalleInformeActual is not changed
            // here.
            imagen_restaurar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Picasso.get().load(URI_SERVER + defecto).into(imagen_precargada);
                    imagen_precargada.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        }


        //_input_mail
        if (tipo.equals("_input_mail")) {
            editTextEmail.setHintTextColor(getResources().getColor(R.color.azul));
            editTextEmail.setTextColor(getResources().getColor(R.color.azul));
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            lp.topMargin = 16;
            editTextEmail.setLayoutParams(lp);
            editTextEmail.setHint("Email");
            editTextEmail.setBackgroundColor(Color.TRANSPARENT);
            editTextEmail.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            editTextEmail.setGravity(Gravity.CENTER);
            editTextEmail.setBackgroundResource(R.drawable.border_linea_azul);
            editTextEmail.setPadding(16, 0, 16, 0);

            editTextEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);

            if (!valor.equals("null")) {
                editTextEmail.setText(valor);
            }

            final EditText text = editTextEmail;
            editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean tieneFoco) {
                    if (!tieneFoco) {
                        //Verifica que sea un formato de correo válido
                        String correo_final = text.getText().toString().trim().toLowerCase();

                        if (!correo_final.equals("") && correo_final != null) {
                            // One or more letters, digits or "+_.-", then "@", then letters,
                            // digits, dots or hyphens; "ana@host" matches, while "ana@" and "a
                            // b@host" do not.
                            String regexUsuario = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$";
                            Pattern pattern = Pattern.compile(regexUsuario);
                            Matcher matcher = pattern.matcher(correo_final);
                            if (!matcher.matches()) {
                                Toast.makeText(getApplicationContext(), getString(R.string.email_invalido), Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }
            });
            view.addView(editTextEmail);
        }

        //_list
        if (tipo.equals("_list")) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            lp.topMargin = 16;
            lp.leftMargin = 1;
            lp.rightMargin = 1;
            spinner.setLayoutParams(lp);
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
                        textView.setTextColor(getResources().getColor(R.color.azul));
                        textView.setBackgroundColor(getResources().getColor(R.color.blanco));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        TextView textView = view.findViewById(android.R.id.text1);
                        textView.setTextColor(getResources().getColor(R.color.azul));
                        textView.setBackgroundColor(getResources().getColor(R.color.blanco));
                        LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
                        lpTv.topMargin = 11;
                        textView.setLayoutParams(lpTv);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
                        return view;
                    }
                };

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);

                //Verifico si hay un texto previo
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

        //_number
        if (tipo.equals("_number")) {
            editTextNumero.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextNumero.setTextColor(getResources().getColor(R.color.azul));
            editTextNumero.setHintTextColor(getResources().getColor(R.color.azul));
            editTextNumero.setHint(getString(R.string.inserta_numero));
            editTextNumero.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            editTextNumero.setTypeface(typefaceRoboto);
            editTextNumero.setGravity(Gravity.CENTER);
            editTextNumero.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            editTextNumero.setBackgroundColor(Color.TRANSPARENT);
            editTextNumero.setBackgroundResource(R.drawable.border_linea_azul);
            editTextNumero.setPadding(16, 0, 16, 0);
            LinearLayout.LayoutParams lpNumber = new LinearLayout.LayoutParams((int) convertirDP(205), (int) convertirDP(52));
            lpNumber.topMargin = 25;
            editTextNumero.setLayoutParams(lpNumber);

            if (!valor.equals("null")) {
                editTextNumero.setText(valor);
            }

            view.addView(editTextNumero);
        }

        //_paragraph
        if (tipo.equals("_paragraph")) {
            editTextParrafo.setTextColor(getResources().getColor(R.color.azul));
            editTextParrafo.setHintTextColor(getResources().getColor(R.color.azul));
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400);
            lp.topMargin = 16;
            editTextParrafo.setLayoutParams(lp);
            editTextParrafo.setHint(getString(R.string.inserta_descripcion));
            editTextParrafo.setBackgroundColor(Color.TRANSPARENT);
            editTextParrafo.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            editTextParrafo.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            editTextParrafo.setGravity(Gravity.CENTER);
            editTextParrafo.setBackgroundResource(R.drawable.border_linea_azul);
            editTextParrafo.setPadding(16, 16, 16, 0);

            view.addView(editTextParrafo);
            //Añadir texto si no es nulo
            if (!valor.equals("null")) {
                editTextParrafo.setText(valor);
            }
        }

        //_input
        if (tipo.equals("_input")) {
            editTextParrafoJustificado.setTextColor(getResources().getColor(R.color.azul));
            editTextParrafoJustificado.setHintTextColor(getResources().getColor(R.color.azul));
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(52));
            lp.topMargin = 16;
            editTextParrafoJustificado.setLayoutParams(lp);
            editTextParrafoJustificado.setHint(getString(R.string.inserta_descripcion));
            editTextParrafoJustificado.setBackgroundColor(Color.TRANSPARENT);
            editTextParrafoJustificado.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            editTextParrafoJustificado.setGravity(Gravity.CENTER);
            editTextParrafoJustificado.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            editTextParrafoJustificado.setBackgroundResource(R.drawable.border_linea_azul);
            editTextParrafoJustificado.setPadding(16, 0, 16, 0);

            view.addView(editTextParrafoJustificado);

            //Añadir texto si no es nulo
            if (!valor.equals("null")) {
                editTextParrafoJustificado.setText(valor);
            }
        }

        // Radio options from the JSON string array in lista; the option whose text equals the
        // stored value starts checked.
        if (tipo.equals("_radio")) {
            try {
                JSONArray radioArray = new JSONArray(listas);

                for (int i = 0; i < radioArray.length(); i++) {
                    int numero_tmp = i + 1;

                    String etiquetaRadio = "radio" + numero_tmp;

                    RadioButton radioButton = new RadioButton(context);

                    String valor_radio = radioArray.getString(i);

                    // Each button gets a generated id so that the save button can find the checked
                    // one through findViewById.
                    int radioButtonId = View.generateViewId();

                    radioButton.setId(radioButtonId);

                    radioButton.setTextColor(getResources().getColor(R.color.azul));
                    radioButton.setText(valor_radio);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
                    radioButton.setTypeface(typefaceRoboto);
                    radioButton.setButtonTintList(ColorStateList.valueOf(getResources().getColor(R.color.azul)));

                    radioGroup.addView(radioButton);

                    //Validación para el radio seleccionado, habilitar el seleccionado
                    if (valor.equals(valor_radio)) {
                        radioButton.setChecked(true); // Marcar el RadioButton como seleccionado
                    }
                }
                view.addView(radioGroup);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        Log.e("tipo", tipo);
        // A signing component shows a button that opens the signature pad and a box for the
        // signature, filled from the server when one is stored.
        if (tipo.equals("_signing")) {
            LinearLayout contenedor_firma_imagne = new LinearLayout(context);
            contenedor_firma_imagne.setOrientation(LinearLayout.HORIZONTAL);
            contenedor_firma_imagne.setGravity(Gravity.CENTER);
            contenedor_firma_imagne.setBackgroundResource(R.drawable.boton);
            contenedor_firma_imagne.setClickable(true);
            contenedor_firma_imagne.setElevation(convertirDP((float) 2.6));
            contenedor_firma_imagne.setPadding(25, 0, 25, 0);
            LinearLayout.LayoutParams lpContenedor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) convertirDP(52));
            lpContenedor.setMargins(0, 16, 0, 0);
            lpContenedor.gravity = Gravity.CENTER;
            contenedor_firma_imagne.setLayoutParams(lpContenedor);

            //// "Firmar"
            TextView textFirmar = new TextView(context);
            textFirmar.setTextColor(getResources().getColor(R.color.blanco));
            textFirmar.setText(getString(R.string.firmar));
            textFirmar.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            textFirmar.setTypeface(typefaceRoboto);
            textFirmar.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) convertirDP(52));
            textFirmar.setLayoutParams(lpTv);

            //Imagen de firma
            ImageView imagen_firma = new ImageView(context);
            imagen_firma.setBackgroundResource(R.drawable.firma_b);
            LinearLayout.LayoutParams layoutParamsFirma = new LinearLayout.LayoutParams((int) convertirDP(25), (int) convertirDP(25));
            layoutParamsFirma.setMargins(16, 0, 0, 0);
            layoutParamsFirma.gravity = Gravity.CENTER;
            imagen_firma.setLayoutParams(layoutParamsFirma);

            contenedor_firma_imagne.addView(textFirmar);
            contenedor_firma_imagne.addView(imagen_firma);

            ConstraintLayout caja_firma_editada_tmp = new ConstraintLayout(context);
            ConstraintLayout.LayoutParams lpFirma = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP(250));
            lpFirma.topMargin = 25;
            caja_firma_editada_tmp.setLayoutParams(lpFirma);
            caja_firma_editada_tmp.setPadding(7, 7, 7, 7);
            caja_firma_editada_tmp.setBackgroundResource(R.drawable.border_linea_azul);
            final ImageView vista_firma_editada_tmp = new ImageView(context);
            vista_firma_editada_tmp.setVisibility(View.VISIBLE);
            vista_firma_editada_tmp.setLayoutParams(new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            vista_firma_editada_tmp.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(caja_firma_editada_tmp);
            constraintSet.applyTo(caja_firma_editada_tmp);
            caja_firma_editada_tmp.addView(vista_firma_editada_tmp);

            Log.e("valor", valor + "!");
            // The signature box is hidden until a value exists.
            if (valor.equals("") || valor.equals("null")) {
                caja_firma_editada_tmp.setVisibility(View.GONE);
            } else {
                Log.e("uri!!!!", URI_SERVER + valor + "!");
                // Kept in a field because Picasso holds its Target only weakly, so a local
                // anonymous Target could be collected before the bitmap arrives.
                target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        //Definición de randoms
                        Date date = new Date();
                        Random random = new Random();
                        int randomNumber = random.nextInt(10000) + 1;
                        DateFormat fecha_random = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
                        // The name joins a random number from 1 to 10000 with a timestamp, which
                        // makes repeated downloads land in different files.
                        String nombreFoto = "firma_" + randomNumber + fecha_random.format(date) + ".png";
                        Log.e("nombreFoto", nombreFoto);
                        //Creacion del Archivo para la firma
                        File filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        File carpeta_tmp = new File(filesDir, "seguridadFiles");
                        File file = new File(carpeta_tmp, nombreFoto);

                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();

                            // After a stored signature loads, uriArchivo points at a local PNG
                            // copy.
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
                        // Manejar errores si ocurren al cargar el bitmap
                        Log.e("Error", "Error cargando la imagen: " + e.getMessage());
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // Skips both reading and writing Picasso's memory cache, so the signature is
                // always downloaded again.
                Picasso.get().load(URI_SERVER + valor.trim()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(target);
                caja_firma_editada_tmp.setVisibility(View.VISIBLE);
            }


            // Opens the signature pad, points caja_firma_editada and vista_firma_editada at this
            // component's box, and passes this component's tag to aceptar_firma.
            contenedor_firma_imagne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewGroup parent = (ViewGroup) contenedor_firma.getParent();
                    TransitionManager.beginDelayedTransition(parent, transition_capa);
                    contenedor_firma.setVisibility(View.VISIBLE);
                    vista_actual = "firma";
                    capa_formulario.setVisibility(View.GONE);
                    caja_firma_editada = caja_firma_editada_tmp;
                    vista_firma_editada = vista_firma_editada_tmp;
                    HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) contenedor_firma_imagne.getTag();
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

            view.addView(contenedor_firma_imagne);
            view.addView(caja_firma_editada_tmp);

            HashMap<String, String> atributos = new HashMap<>();
            atributos.put("nombre", nombre);
            atributos.put("id", id_componente);
            atributos.put("grupo", String.valueOf(grupo));
            atributos.put("posicion", String.valueOf(posicion));
            // The tag is in place before any click, so the click handler above can read it.
            contenedor_firma_imagne.setTag(atributos);
        }


        //slider
        if (tipo.equals("_slider")) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 16;
            lp.gravity = Gravity.START;

            switch_tmp.setGravity(Gravity.START);
            switch_tmp.setLayoutParams(lp);

            view.addView(switch_tmp);

            if (valor.equals("true")) {
                switch_tmp.setChecked(true);
            }
        }

        //_span
        if (tipo.equals("_span")) {
            TextView txtSpan = new TextView(context);
            txtSpan.setTextColor(getResources().getColor(R.color.azul));
            txtSpan.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            txtSpan.setTypeface(typefaceRoboto);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 16;
            if (!defecto.equals("null")) {
                txtSpan.setText(defecto);
            }

            view.addView(txtSpan);
        }

        //"_time"
        if (tipo.equals("_time")) {
            LinearLayout contenedor_hora_minutos = new LinearLayout(context);
            contenedor_hora_minutos.setOrientation(LinearLayout.HORIZONTAL);
            contenedor_hora_minutos.setGravity(Gravity.CENTER);
            contenedor_hora_minutos.setBackgroundResource(R.drawable.border_linea_azul);
            contenedor_hora_minutos.setPadding(16, 0, 16, 0);
            LinearLayout.LayoutParams lpCaja = new LinearLayout.LayoutParams((int) convertirDP(160), (int) convertirDP(52));
            lpCaja.topMargin = 25;
            contenedor_hora_minutos.setLayoutParams(lpCaja);


            LinearLayout.LayoutParams lpNumber = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpNumber.gravity = Gravity.CENTER;
            lpNumber.rightMargin = (int) convertirDP(7);
            numberHora.setTextColor(getResources().getColor(R.color.azul));
            numberHora.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            numberHora.setGravity(Gravity.CENTER);
            numberHora.setBackgroundColor(Color.TRANSPARENT);
            numberHora.setTypeface(typefaceRoboto);
            numberHora.setText("Hr : Min");
            numberHora.setLayoutParams(lpNumber);

            tv_amPm.setTextColor(getResources().getColor(R.color.azul));
            tv_amPm.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);
            tv_amPm.setGravity(Gravity.CENTER);
            tv_amPm.setBackgroundColor(Color.TRANSPARENT);
            tv_amPm.setTypeface(typefaceRoboto);
            tv_amPm.setText("AM / PM");
            tv_amPm.setLayoutParams(lpNumber);


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 11;
            lp.rightMargin = 11;

            contenedor_hora_minutos.addView(numberHora);
            contenedor_hora_minutos.addView(tv_amPm);

            //Validación si hay algún valor anterior a la hora
            if (!valor.equals("null") && !valor.equals("")) {
                String[] pedazos = valor.split(" ");
                String hora_vieja = pedazos[0];
                String minutos_vieja = pedazos[1];
                numberHora.setText(hora_vieja);
                tv_amPm.setText(minutos_vieja);

            }

            view.addView(contenedor_hora_minutos);

            final TextView view1 = numberHora;
            final TextView view2 = tv_amPm;
            contenedor_hora_minutos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);

                            // A 12-hour pattern in the default locale; a pick of 20:05 gives
                            // "08:05" followed by that locale's PM marker, split at the space.
                            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                            String hora = format.format(calendar.getTime());
                            String[] partes = hora.split(" ");
                            String horaAMPM = partes[0];  // "08:05"
                            String ampm = partes[1].replace("\\s", ""); // "AM"

                            // Remembered so the next dialog opens at the last picked time.
                            hora_date = hourOfDay;
                            min_date = minute;
                            view1.setText(horaAMPM);
                            view2.setText(ampm);
                        }
                    };

                    // false selects the 12-hour dialog, matching the hh:mm a format above.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(context, onTimeSetListener, hora_date, min_date, false);
                    timePickerDialog.setTitle(getString(R.string.elige_hora));
                    timePickerDialog.show();
                }
            });
        }

        // Bottom row of each block: camera and video buttons on the left with weight 1, the save
        // button on the right.
        LinearLayout contenedor_recursos = new LinearLayout(context);
        contenedor_recursos.setOrientation(LinearLayout.HORIZONTAL);
        contenedor_recursos.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpContenedor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpContenedor.setMargins(0, 43, 0, 0);
        contenedor_recursos.setLayoutParams(lpContenedor);

        //botones de imagen y video
        LinearLayout caja_btn = new LinearLayout(context);
        caja_btn.setGravity(Gravity.START);
        caja_btn.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lpCaja = new LinearLayout.LayoutParams(0, (int) convertirDP(52));
        lpCaja.weight = 1.0f;
        caja_btn.setLayoutParams(lpCaja);


        ImageView imagen_camara = new ImageView(context);
        imagen_camara.setBackgroundResource(R.drawable.border_chat);
        imagen_camara.setImageResource(R.drawable.camara_b);
        imagen_camara.setElevation(convertirDP((float) 2.5));

        LinearLayout.LayoutParams layoutParamsCamara = new LinearLayout.LayoutParams((int) convertirDP(34), (int) convertirDP(34));
        layoutParamsCamara.setMargins(0, 0, 25, 0);
        int padding_7 = (int) convertirDP(7);
        imagen_camara.setPadding(padding_7, padding_7, padding_7, padding_7);
        imagen_camara.setLayoutParams(layoutParamsCamara);

        //imagen video
        ImageView imagen_video = new ImageView(context);
        imagen_video.setBackgroundResource(R.drawable.border_chat);
        imagen_video.setImageResource(R.drawable.video_b);
        imagen_video.setElevation(convertirDP((float) 2.5));
        imagen_video.setPadding(padding_7, padding_7, padding_7, padding_7);
        imagen_video.setLayoutParams(layoutParamsCamara);

        guardar_boton = new TextView(context);
        // "Save" for an empty component, "modify" when it already holds a value.
        if (valor.equals("null") || valor.equals("")) {
            guardar_boton.setText(getString(R.string.guardar));
        } else {
            guardar_boton.setText(getString(R.string.modificar));
        }
        guardar_boton.setBackgroundResource(R.drawable.boton);
        guardar_boton.setGravity(Gravity.CENTER);
        guardar_boton.setTextColor(getResources().getColor(R.color.blanco));
        guardar_boton.setElevation(convertirDP((float) 2.5));
        guardar_boton.setTypeface(typeface);

        // One tag map shared by the camera and video buttons, and also set on aceptar_foto by the
        // camera click.
        HashMap<String, String> atributosCamara = new HashMap<>();
        atributosCamara.put("nombre", nombre);
        atributosCamara.put("id", id_componente);
        atributosCamara.put("grupo", String.valueOf(grupo));
        atributosCamara.put("posicion", String.valueOf(posicion));

        imagen_camara.setTag(atributosCamara);
        imagen_video.setTag(atributosCamara);

        // Creates the target file, wraps it in a FileProvider URI and launches the camera to write
        // into it. It also points the shared photo fields at this component, so
        // abrirCamaraLauncher and aceptar_foto show the result here.
        imagen_camara.setOnClickListener(new View.OnClickListener() {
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
                while (pathTemp == null) {
                    try {
                        imagen = crearArchivo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                carpeta.getAbsolutePath();
                // The package name is used as the FileProvider authority, so it has to match the
                // provider the app declares.
                Uri fileProvider = FileProvider.getUriForFile(context, getPackageName(), imagen);
                uriImg = fileProvider;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                abrirCamaraLauncher.launch(intent);

                // These are set right after launch; the result callback runs later, so it sees
                // them in place.
                img_vista_actual = vista_foto_editada;
                caja_imagen_final = caja_foto_editada;

                HashMap<String, String> atributosObtenidos2 = (HashMap<String, String>) imagen_camara.getTag();
                String nombre_tmp = atributosObtenidos2.get("nombre");
                String id_tmp = atributosObtenidos2.get("id");
                String grupo_tmp = atributosObtenidos2.get("grupo");
                String posicion_tmp = atributosObtenidos2.get("posicion");

                HashMap<String, String> atributosFoto = new HashMap<>();
                atributosFoto.put("nombre", nombre_tmp);
                atributosFoto.put("id", id_tmp);
                atributosFoto.put("grupo", grupo_tmp);
                atributosFoto.put("posicion", posicion_tmp);


                aceptar_foto.setTag(atributosCamara);
            }
        });

        /////////////video///////////
        imagen_video.setOnClickListener(new View.OnClickListener() {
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
                carpeta.getAbsolutePath();
                Uri fileProvider = FileProvider.getUriForFile(context, getPackageName(), video);
                uriVideo = fileProvider;
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                int duracionMaxima = 30;
                // EXTRA_DURATION_LIMIT is in seconds.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, duracionMaxima);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                abrirVideoLauncher.launch(intent);

                caja_video_final = caja_video_editado;
                vista_final_video = vista_previa_video;
                // Refreshes the coordinates so that they are current when this component is saved.
                miLatLong();
                //Actualizar imagen seleccionada
                btn_video_actual = imagen_video;
            }
        });
        // estado "guardar" marks the button as not yet confirmed; a first tap that passes
        // validation replaces the tag with estado "confirmar".
        HashMap<String, String> atributos = new HashMap<>();
        atributos.put("nombre", nombre);
        atributos.put("id", id_componente);
        atributos.put("grupo", String.valueOf(grupo));
        atributos.put("posicion", String.valueOf(posicion));
        atributos.put("tipo", tipo);
        atributos.put("estado", "guardar");

        guardar_boton.setTag(atributos);


        String posicion_tmp = atributos.get("posicion");


        LinearLayout.LayoutParams layoutParamsBoton = new LinearLayout.LayoutParams((int) convertirDP(93), (int) convertirDP(34));
        guardar_boton.setLayoutParams(layoutParamsBoton);
        guardar_boton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamano_16);


        final ImageView indicador2 = indicador;
        final EditText editTextEmail1 = editTextEmail;
        final ConstraintLayout caja_video_editado2 = caja_video_editado;
        final EditText editTextParrafoJustificado1 = editTextParrafoJustificado;
        final TextView guardar_boton1 = guardar_boton;
        final CheckBox box = checkBoton;
        final TextView view2 = selector_fecha;
        final EditText text = editTextNumero;
        // Primer toque valida y pide confirmación; el segundo guarda y sube el componente
        guardar_boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap. The component is found in detalleInformeActual, its widget is checked
                // for the given type, and the value is kept in valor_final; puts on
                // jsonComponentes change only this parsed copy. check_paso becomes 1 only when the
                // check passes.
                if (check_guardar_gral == 0) {
                    HashMap<String, String> atributosObtenidos = (HashMap<String, String>) guardar_boton.getTag();
                    String id_tmp = atributosObtenidos.get("id");
                    String nombre_tmp = atributosObtenidos.get("nombre");
                    String posicion_tmp = atributosObtenidos.get("posicion");
                    String grupo_tmp = atributosObtenidos.get("grupo");
                    String tipo_tmp = atributosObtenidos.get("tipo");

                    String detalle_tmp = detalleInformeActual;
                    int check_paso = 0;
                    try {
                        JSONArray json_grupos = new JSONArray(detalle_tmp);

                        JSONObject jsonGrupos = json_grupos.getJSONObject(Integer.parseInt(grupo_tmp));
                        String componentes = jsonGrupos.getString("componentes");

                        JSONArray json_componentes = new JSONArray(componentes);
                        JSONObject jsonComponentes = json_componentes.getJSONObject(Integer.parseInt(posicion_tmp));

                        // The component id sent to the upload comes from the JSON, not from the
                        // tag.
                        id_componente_guardar = jsonComponentes.getString("id");

                        // "imagen" and "video" hold either server paths or local paths written by
                        // aceptar_foto and abrirVideoLauncher; only local ones are uploaded
                        // further down.
                        String ruta_img = jsonComponentes.getString("imagen");
                        String ruta_video = jsonComponentes.getString("video");

                        //"_checkbutton"
                        if (tipo.equals("_checkbutton")) {
                            // A checkbox counts as filled only when checked, stored as "true".
                            valor_final = "";
                            boolean valor_tmp_bool = box.isChecked();
                            if (valor_tmp_bool == true) {
                                valor_final = "true";
                                jsonComponentes.put("valor", "true");
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.casilla_necesaria), Toast.LENGTH_SHORT).show();
                            }
                        }

                        //"_datepicker"
                        if (tipo.equals("_datepicker")) {
                            // The date counts as filled when the label holds any text.
                            valor_final = "";
                            String valor_calendario_tmp = view2.getText().toString();
                            if (!valor_calendario_tmp.equals("")) {
                                valor_final = valor_calendario_tmp;
                                jsonComponentes.put("valor", valor_calendario_tmp);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.selecciona_fecha), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // GPS always passes. After a refresh the value is built from the current
                        // fields, so latitude 19.4 and longitude -99.1 give {"lat":
                        // 19.4,"lng":-99.1}, and 0.0 pairs when no fix has arrived.
                        if (tipo.equals("_gps")) {
                            valor_final = "";
                            check_paso = 1;
                            miLatLong();
                            valor_final = "{\"lat\": " + latitud + ",\"lng\":" + longitud + "}";
                        }

                        // An edited image of this component (a file URI in its valor, set by
                        // aceptar_edicion_precargada) is used first and copied to uriRayado.
                        // Without one, the component passes only if it already had a value
                        // from the server. uriRayado is a single activity-wide field.
                        if (tipo.equals("_image")) {
                            String valor_url_imagen;
                            if (jsonComponentes.getString("valor").contains("file:")) {
                                valor_url_imagen = jsonComponentes.getString("valor");
                                uriRayado = Uri.parse(valor_url_imagen);
                                check_paso = 1;
                                valor_final = String.valueOf(uriRayado);
                            } else {
                                if (valor.equals("") || valor.equals("null")) {
                                    check_guardar_gral = 0;
                                    Toast.makeText(InformesLista.this, getString(R.string.revisa_imagen), Toast.LENGTH_SHORT).show();
                                } else {
                                    check_paso = 1;
                                    valor_final = valor;
                                }

                            }
                        }

                        //"_list"
                        if (tipo.equals("_list")) {
                            // The selected entry's text becomes the value; only an empty entry
                            // text is refused.
                            valor_final = "";
                            check_paso = 1;
                            String selectedValue = spinner.getSelectedItem().toString();
                            if (!selectedValue.equals("")) {
                                valor_final = selectedValue;
                                jsonComponentes.put("valor", selectedValue);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }

                        //"_span"
                        if (tipo.equals("_span")) {
                            valor_final = "";
                            check_paso = 1;
                            Toast.makeText(InformesLista.this, getString(R.string.confirma_leido), Toast.LENGTH_SHORT).show();
                        }

                        //"_input_mail"
                        if (tipo.equals("_input_mail")) {
                            valor_final = "";
                            String str_email = editTextEmail1.getText().toString();
                            if (!str_email.equals("")) {
                                String regexUsuario = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$";
                                Pattern pattern = Pattern.compile(regexUsuario);
                                Matcher matcher = pattern.matcher(str_email);

                                if (matcher.matches()) {
                                    valor_final = str_email;
                                    jsonComponentes.put("valor", str_email);
                                    check_paso = 1;
                                } else {
                                    check_guardar_gral = 0;
                                    Toast.makeText(InformesLista.this, getString(R.string.email_invalido), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.llena_email), Toast.LENGTH_SHORT).show();
                            }
                        }

                        //"_number"
                        if (tipo.equals("_number")) {
                            valor_final = "";
                            String str_numero = text.getText().toString();
                            if (!str_numero.equals("")) {
                                valor_final = str_numero;
                                jsonComponentes.put("valor", str_numero);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }
                        //"_paragraph"
                        if (tipo.equals("_paragraph")) {
                            valor_final = "";
                            String str_parrafo = editTextParrafo.getText().toString();
                            jsonComponentes.put("valor", str_parrafo);
                            if (!str_parrafo.equals("")) {
                                valor_final = str_parrafo;
                                jsonComponentes.put("valor", str_parrafo);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }

                        //"_input"
                        if (tipo.equals("_input")) {
                            valor_final = "";
                            String str_parrafo = editTextParrafoJustificado1.getText().toString();
                            jsonComponentes.put("valor", str_parrafo);
                            if (!str_parrafo.equals("")) {
                                valor_final = str_parrafo;
                                jsonComponentes.put("valor", str_parrafo);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }


                        //"_upload_file"
                        if (tipo.equals("_upload_file")) {
                            valor_final = "";
                            jsonComponentes.put("valor", valor_final);
                            check_paso = 1;
                        }

                        //"_paragraph_justified"
                        if (tipo.equals("_paragraph_justified")) {
                            valor_final = "";
                            String str_parrafo_justificado = editTextParrafoJustificado1.getText().toString();
                            if (!str_parrafo_justificado.equals("")) {
                                valor_final = str_parrafo_justificado;
                                jsonComponentes.put("valor", str_parrafo_justificado);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }

                        //"_radio"
                        if (tipo.equals("_radio")) {
                            valor_final = "";
                            int valor_id_tmp = radioGroup.getCheckedRadioButtonId();
                            RadioButton selectedRadioButton = findViewById(valor_id_tmp);
                            if (selectedRadioButton != null) {
                                String selectedText = selectedRadioButton.getText().toString();
                                if (selectedText.equals("") || selectedText == null) {
                                    check_guardar_gral = 0;
                                    Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                                } else {
                                    valor_final = selectedText;
                                    jsonComponentes.put("valor", selectedText);
                                    check_paso = 1;
                                }

                            } else {
                                Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }


                        //"_signing"
                        if (tipo.equals("_signing")) {
                            // Same rule as for images: a file URI in this component's valor, set
                            // by aceptar_firma, is copied to uriArchivo. uriArchivo is also set by
                            // loading a stored signature and by the placeholder step in
                            // subirDatosComponente.
                            String valor_firma;
                            Log.e("uriArc", String.valueOf(uriArchivo));
                            Log.e("valor!", valor);
                            if (jsonComponentes.getString("valor").contains("file:")) {
                                valor_firma = jsonComponentes.getString("valor");
                                uriArchivo = Uri.parse(valor_firma);
                                check_paso = 1;
                                valor_final = String.valueOf(uriArchivo);
                            } else {
                                if (valor.equals("") || valor.equals("null")) {
                                    check_guardar_gral = 0;
                                    Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                                } else {
                                    check_paso = 1;
                                    valor_final = valor;
                                }
                            }
                        }

                        //"_slider"
                        if (tipo.equals("_slider")) {
                            valor_final = "";
                            if (switch_tmp.isChecked()) {
                                valor_final = "true";
                                jsonComponentes.put("valor", valor);
                            } else {
                                valor_final = "false";
                                jsonComponentes.put("valor", valor_final);
                            }
                            check_paso = 1;
                        }

                        //"_time"
                        if (tipo.equals("_time")) {
                            valor_final = "";
                            String hora_tmp = numberHora.getText().toString();
                            String minuto_tmp = tv_amPm.getText().toString();

                            if (!hora_tmp.trim().equals("Hr : Min")) {
                                hora_tmp = numberHora.getText().toString();
                                String min_tmp = tv_amPm.getText().toString();

                                min_tmp = min_tmp.replaceAll("\\s", "");
                                min_tmp = min_tmp.replaceAll("", "");
                                if (min_tmp.contains("a")) {
                                    min_tmp = "am";
                                } else {
                                    min_tmp = "pm";
                                }
                                //Pongo ambos en uno para publicar
                                String hora_completa = hora_tmp + " " + min_tmp;
                                valor_final = hora_completa;
                                jsonComponentes.put("valor", hora_completa);
                                check_paso = 1;
                            } else {
                                check_guardar_gral = 0;
                                Toast.makeText(InformesLista.this, getString(R.string.ingresa_informacion), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Only a local file (file:, content: or storage path) is uploaded as the
                        // attachment; a server path or an empty entry gives "" and nothing is sent
                        // for it.
                        if ((ruta_img.contains("file:") || ruta_img.contains("content:") || ruta_img.contains("storage"))) {
                            imagen_guardar = ruta_img;
                        } else {
                            imagen_guardar = "";
                        }
                        if ((ruta_video.contains("file:") || ruta_video.contains("content:") || ruta_video.contains("storage"))) {
                            video_guardar = ruta_video;
                        } else {
                            video_guardar = "";
                        }

                        // Validation passed: the button shows "confirm", turns green and gets a
                        // tag with estado "confirmar". It returns to its normal state after 4
                        // seconds if not tapped again.
                        if (check_paso == 1) {
                            check_guardar_gral = 1;
                            guardar_boton.setText(getString(R.string.confirmar));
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
                                    // atributos is the map now set as the button's tag, so the
                                    // timeout also sets the tag back to estado "guardar".
                                    atributos.put("estado", "guardar");
                                    // valor_final is read when the timer fires, so it holds the
                                    // value of the last component checked, not necessarily this
                                    // one.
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
                    // This is the second tap. Only the button that passed validation on its first
                    // tap carries estado "confirmar" in its tag. Any other estado resets the
                    // button and the finish button, and uploads nothing.
                    HashMap<String, String> atributosObtenidos = (HashMap<String, String>) guardar_boton.getTag();
                    String idGuardado = atributosObtenidos.get("id");
                    String nombreGuardado = atributosObtenidos.get("nombre");
                    String posicion_tmp = atributosObtenidos.get("posicion");
                    String grupo_tmp = atributosObtenidos.get("grupo");
                    //Conocer estado
                    String estado_tmp = atributosObtenidos.get("estado");
                    String tipo_tmp = atributosObtenidos.get("tipo");


                    if (estado_tmp != null) {

                        if (estado_tmp.equals("confirmar")) {
                            // Moves the tag back to "guardar" before the upload, so a tap before
                            // the background task ends takes the reset branch and uploads nothing
                            // more.
                            atributosObtenidos.put("estado", "guardar");

                            String id_tmp = idInformeActual;
                            id_informe_final = id_tmp;
                            // Refreshes latitud and longitud before they are read for the upload.
                            miLatLong();
                            Date date = new Date();
                            Random random = new Random();
                            int randomNumber = random.nextInt(10000) + 1;
                            DateFormat fecha_random = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
                            // Upload names join a random number from 1 to 10000 with a timestamp,
                            // for example 4821 followed by the date-time text and ".jpg"; the
                            // three names share the timestamp but draw separate random numbers.
                            String nombreFoto = randomNumber + fecha_random.format(date) + ".jpg";

                            int randomNumber2 = random.nextInt(10000) + 1;
                            String nombreVideo = randomNumber2 + fecha_random.format(date) + ".mp4";

                            int randomNumber3 = random.nextInt(10000) + 1;
                            String nombreArchivo = randomNumber3 + fecha_random.format(date) + ".jpg";


                            // On the executor, valor_final and the two attachment paths are merged
                            // into detalleInformeActual at grupo and posicion, the upload is
                            // handed to the service, and the UI is updated on the main thread.
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    String detalle_tmp = detalleInformeActual;
                                    Log.e("detalle informe", detalleInformeActual);
                                    Log.e("valor final", valor_final);
                                    try {
                                        JSONArray json_grupos = new JSONArray(detalle_tmp);
                                        int tamano = json_grupos.length();

                                        JSONObject jsonGrupos = json_grupos.getJSONObject(Integer.parseInt(grupo_tmp));
                                        String componentes = jsonGrupos.getString("componentes");

                                        JSONArray json_componentes = new JSONArray(componentes);
                                        JSONObject jsonComponentes = json_componentes.getJSONObject(Integer.parseInt(posicion_tmp));
                                        // After this merge, "imagen" and "video" hold either the
                                        // newly attached local path or an empty string.
                                        jsonComponentes.put("valor", valor_final);
                                        jsonComponentes.put("imagen", imagen_guardar);
                                        jsonComponentes.put("video", video_guardar);
                                        jsonGrupos.put("componentes", json_componentes);
                                        int indiceActual = Integer.parseInt(grupo_tmp);
                                        json_grupos.put(indiceActual, jsonGrupos);
                                        detalleInformeActual = String.valueOf(json_grupos);
                                        Log.e("componentes", detalleInformeActual);

                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }

                                    // The shared fields are read when this task runs, not when the
                                    // second tap happened.
                                    subirDatosComponente(id_informe_final, id_componente_guardar, String.valueOf(latitud), String.valueOf(longitud), valor_final, nombreArchivo, imagen_guardar, nombreFoto, video_guardar, nombreVideo, tipo_tmp);


                                    // Back on the main thread: the label, background and 4-second
                                    // timer are reset, the finish button is shown only when every
                                    // required component has a value, and the status dot turns
                                    // green.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            check_guardar_gral = 0;
                                            if (valor_final.equals("null") || valor_final.equals("")) {
                                                guardar_boton.setText(getString(R.string.guardar));
                                            } else {
                                                guardar_boton.setText(getString(R.string.modificar));
                                            }
                                            guardar_boton.setBackgroundResource(R.drawable.boton);
                                            handler.removeCallbacks(runnable);
                                            int check_tmp = checarRequeridos();
                                            Log.e("kunai", "estadotmp = " + check_tmp);
                                            if (check_tmp == 1) {
                                                terminar_informe.setVisibility(View.VISIBLE);
                                            } else {
                                                terminar_informe.setVisibility(View.GONE);
                                            }

                                            indicador2.setBackgroundResource(R.drawable.fondo_indicador_verde);
                                        }
                                    });
                                }
                            });

                        } else {
                            // A second tap on a button whose tag is not "confirmar" resets it and
                            // re-evaluates the finish button without uploading.
                            check_guardar_gral = 0;
                            if (valor_final.equals("null") || valor_final.equals("")) {
                                guardar_boton.setText(getString(R.string.guardar));
                            } else {
                                guardar_boton.setText(getString(R.string.modificar));
                            }
                            guardar_boton.setBackgroundResource(R.drawable.boton);
                            int check_tmp = checarRequeridos();
                            Log.e("kunai", "estadotmp = " + check_tmp);
                            if (check_tmp == 1) {
                                terminar_informe.setVisibility(View.VISIBLE);
                            } else {
                                terminar_informe.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });


        caja_btn.addView(imagen_camara);
        caja_btn.addView(imagen_video);
        contenedor_recursos.addView(caja_btn);
        contenedor_recursos.addView(guardar_boton);
        view.addView(caja_video_editado2);
        view.addView(caja_foto_editada);
        view.addView(contenedor_recursos);

        LinearLayout separador = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertirDP((float) 0.5));
        lp.topMargin = 34;
        lp.bottomMargin = 16;
        separador.setLayoutParams(lp);
        separador.setBackgroundColor(getResources().getColor(R.color.azul));
        view.addView(separador);

    }


    /**
     * Rotates by grados about the origin, then by rotation about the centre. createBitmap
     * recomputes the bounds, so -90 followed by 180 gives a net 90° clockwise turn, and a
     * 4000×3000 bitmap comes back as 3000×4000.
     */
    public Bitmap rotarImagen(Bitmap bitmap, int grados, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(grados);

        if (rotation != 0) {
            //Rotar imagen
            int centerX = bitmap.getWidth() / 2;
            int centerY = bitmap.getHeight() / 2;
            matrix.postRotate(rotation, centerX, centerY);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Converts dp to whole pixels, rounding half up: at density 2.75, 2.5 dp gives 6.875 + 0.5 =
     * 7.375, cut to 7.
     */
    public float convertirDP(float tamano) {
        float escala = getResources().getDisplayMetrics().density;
        int retorno = (int) (tamano * escala + 0.5f);
        return retorno;
    }

    /**
     * Starts ServicioInformes with one component's data. Missing photo or video paths are replaced
     * by an empty vacio.jpg in Pictures/seguridadFiles, and the file sent as the value is chosen
     * between uriRayado and uriArchivo.
     */
    public void subirDatosComponente(String id_informe, String id_informe_detalle, String lat, String longi, String valor, String nombreValor, String urlFoto, String nombreFoto, String urlVideo, String nombreVideo, String tipo) {
        if(urlFoto == null || urlFoto.equals("")){
            try {
                File filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File carpeta_tmp = new File(filesDir, "seguridadFiles");
                File file = new File(carpeta_tmp, "vacio.jpg");

                // Asegurarse de que el archivo tenga tamaño cero (vacío)
                boolean created = file.createNewFile();
                if (created) {
                    System.out.println("Archivo vacío creado correctamente.");

                    URI uri = file.toURI();
                    urlFoto = String.valueOf(uri);

                } else {
                    if (file.exists()) {
                        URI uri = file.toURI();
                        urlFoto = String.valueOf(uri);
                        nombreFoto = "vacio.jpg";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(urlVideo == null || urlVideo.equals("")){
            try {
                File filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File carpeta_tmp = new File(filesDir, "seguridadFiles");
                File file = new File(carpeta_tmp, "vacio.jpg");

                // Asegurarse de que el archivo tenga tamaño cero (vacío)
                boolean created = file.createNewFile();
                if (created) {
                    System.out.println("Archivo vacío creado correctamente.");

                    URI uri = file.toURI();
                    urlVideo = String.valueOf(uri);
                    nombreVideo = "vacio.jpg";

                } else {
                    if (file.exists()) {
                        URI uri = file.toURI();
                        urlVideo = String.valueOf(uri);
                        nombreVideo = "vacio.jpg";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("valor!!!!",valor);
        // A value that is not a local path (text, a number, a server path) makes uriArchivo point
        // at the placeholder, so the service still receives a file URI for the value.
        if(!valor.contains("file:") && !valor.contains("content:") && !valor.contains("/storage")){

            try {
                File filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File carpeta_tmp = new File(filesDir, "seguridadFiles");
                File file = new File(carpeta_tmp, "vacio.jpg");

                // Asegurarse de que el archivo tenga tamaño cero (vacío)
                boolean created = file.createNewFile();
                if (created) {

                    System.out.println("Archivo vacío creado correctamente.");

                    URI uri = file.toURI();
                    uriArchivo = Uri.parse(uri.toString());

                } else {
                    if (file.exists()) {
                        URI uri = file.toURI();
                        uriArchivo = Uri.parse(uri.toString());
                    }
                }
                Log.e("uriValor!!!!",String.valueOf(uriArchivo));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Images whose valor is the edited file in uriRayado send that file. Every other case
        // sends uriArchivo. A null Uri reaches the extra as the text "null".
        Uri uri_final;
        if(tipo.equals("_image") && valor.equals(String.valueOf(uriRayado))){
            uri_final = uriRayado;
        }else{
            uri_final = uriArchivo;
        }

        // All inputs travel as string extras together with the session token.
        Intent serviceIntent = new Intent(this, ServicioInformes.class);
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

        startService(serviceIntent);
    }

    /**
     * POSTs the start request for report id with the current coordinates as strings and a fixed
     * "ac" field. The response is ignored; a timeout shows a toast.
     */
    public void comenzarInforme(String id) {
        Log.e("prueba doble", "paso!!!!");
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        String url = SERVIDOR + "/api-mob/report/start";
        JSONObject params = new JSONObject();
        try {
            params.put("id_informe", id);
            params.put("lat", String.valueOf(latitud));
            params.put("lng", String.valueOf(longitud));
            params.put("ac", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    if (volleyError.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), "Time Out Error", Toast.LENGTH_LONG).show();
                    }
                }
                Log.d("aquimamo2", "" + volleyError.getStackTrace());
            }

        }) {
            // The body is the JSON text built above, sent with a JSON content type.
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer=" + token_sesion_str);
                return params;
            }

        };

        requestQueue.add(request);
    }

    /**
     * Runs volleyEnviar on the single-thread executor. That method only queues the Volley request,
     * and nothing here waits for the service's component uploads to finish.
     */
    public void enviarInforme(String id) {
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
     * POSTs the finish request with the same body fields as comenzarInforme and logs the response.
     */
    public void volleyEnviar(String id) {
        Log.e("prueba", "antes");
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        String url = SERVIDOR + "/api-mob/report/finish";
        JSONObject params = new JSONObject();
        try {
            params.put("id_informe", id);
            params.put("lat", String.valueOf(latitud));
            params.put("lng", String.valueOf(longitud));
            params.put("ac", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Respuesta", response + "!!!");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    if (volleyError.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), "Time Out Error", Toast.LENGTH_LONG).show();
                    }
                }
                Log.d("aquimamo2", "" + volleyError.getStackTrace());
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer=" + token_sesion_str);
                return params;
            }

        };

        requestQueue.add(request);
    }

/// METODOS PARA IMPLEMENTACIÓN DE INFORME

    public void pedirInforme(String id) {
        //Pedir los datos
        String url = SERVIDOR + "/api-mob/wd/profile/report?id=" + id;


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            JSONObject jsonObject_tmp = new JSONObject(String.valueOf(response));
                            Log.e("Respuesta", String.valueOf(response));
                            detalleInformeActual = jsonObject_tmp.getString("detalle");
                            JSONObject json2_tmp = new JSONObject(jsonObject_tmp.getString("informe"));
                            nombreInformeActual = json2_tmp.getString("nombre");

                            // posicionInformeActual must parse as an int; it is saved together
                            // with the detail, so it is present whenever this path is reached from
                            // the stored report.
                            seleccionarDetalleInforme(idInformeActual, nombreInformeActual, detalleInformeActual, Integer.parseInt(posicionInformeActual));

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("volleyeeeeee", String.valueOf(error.getMessage()));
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
     * Shows the form layer and requests the stored report. checarRequeridos runs before the
     * response, on the detail saved in preferences, to decide whether the finish button is shown.
     */
    public void cargardetalleInformeActual() {
        recycler_informes_lista.setVisibility(View.GONE);
        barra_rondines.setVisibility(View.GONE);
        capa_formulario.setVisibility(View.VISIBLE);

        pedirInforme(idInformeActual);
        int check_tmp = checarRequeridos();
        Log.e("kunai", "cargardetalle");
        if (check_tmp == 1) {
            terminar_informe.setVisibility(View.VISIBLE);
        } else {
            terminar_informe.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 when every component whose "requirido" is "true" and whose type is not _span has a
     * valor that is neither "null" nor blank, else 0. An empty detail returns 1; a missing key
     * ends the activity.
     */
    public int checarRequeridos() {
        int estado_tmp = 1;
        Log.e("kunai", "!!!!");
        Log.e("kunai", "!!!!");
        try {
            JSONArray json_grupos = new JSONArray(detalleInformeActual);
            Log.e("json_grupos", String.valueOf(json_grupos));
            int tamano_tmp = json_grupos.length();

            for (int aa = 0; aa < tamano_tmp; aa++) {
                JSONObject obj_tmp = new JSONObject(String.valueOf(json_grupos.get(aa)));
                String str_componentes = obj_tmp.getString("componentes");

                JSONArray componentes_tmp = new JSONArray(str_componentes);
                Log.e("componentes", String.valueOf(componentes_tmp));

                int tamano_2 = componentes_tmp.length();
                for (int bb = 0; bb < tamano_2; bb++) {
                    JSONObject datos_tmp = new JSONObject(String.valueOf(componentes_tmp.get(bb)));
                    Log.e("datostmp", String.valueOf(datos_tmp));

                    //obtener datos
                    String valor_requerido = datos_tmp.getString("requirido");
                    // Only components marked "true" are checked; any other text, such as "false",
                    // counts as optional.
                    if (valor_requerido.equals("true")) {
                        String valor_final = datos_tmp.getString("valor");
                        // Read-only text components never block finishing.
                        if (!datos_tmp.get("tipo").equals("_span")) {
                            //validar si esta vacio.
                            if (valor_final.equals("null") || valor_final.trim().equals("")) {
                                estado_tmp = 0;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return estado_tmp;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // locationManager is set only after miLatLong has run once, so updates restart only if
        // location had been in use before the pause.
        if (locationManager != null) {
            miLatLong();
        }
        // Registers for the upload completed and upload error broadcasts, which are only logged.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.trackapp.ACTION_UPLOAD_COMPLETED");
        filter.addAction("com.trackapp.ACTION_UPLOAD_ERROR");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        // Undoes what onResume registered, so the receiver and the location listener are active
        // only while the screen is in the foreground.
        super.onPause();
        unregisterReceiver(uploadReceiver);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every player recorded in reproductores.
        for (ExoPlayer reproductor : reproductores) {
            reproductor.release();
        }
        reproductores.clear();
        // shutdown stops new submissions, but tasks already queued still run.
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * Receives the upload results broadcast while the screen is resumed and only logs them.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.trackapp.ACTION_UPLOAD_COMPLETED".equals(intent.getAction())) {
                Log.e("Termino!!!", "!!!termin");
            } else if ("com.trackapp.ACTION_UPLOAD_ERROR".equals(intent.getAction())) {
                Log.e("Termino!!!", "!!!errroooorrrrrr!!!!");
            }
        }
    };

}
