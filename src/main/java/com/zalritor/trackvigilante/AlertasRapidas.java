/*
 * Shows a list of quick-alert types fetched from the server and lets the user send one, with an
 * optional comment, photo, short video and the current network location. onCreate wires the views
 * and starts the list request on a single-thread executor. verAlerta opens the form for a chosen
 * alert and records its id. The send button runs enviarAlerta on that executor; it substitutes a
 * placeholder file for any missing photo or video and hands everything to SubirAlerta. The camera
 * handlers create target files via crearArchivo or crearArchivoVideo, and both launchers show
 * previews when a capture returns.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertasRapidas extends AppCompatActivity {
    private String SERVIDOR;
    /**
     * Last response from pedirAlertas; its entries are copied into listaAlertasRapidas for the
     * adapter.
     */
    private JSONArray json_alertas;
    private SharedPreferences datosUsuario;
    /**
     * Access token read from the "Usuario" preferences and sent as the Authorization header in
     * pedirAlertas and to SubirAlerta.
     */
    private String token;
    private RecyclerView recycler_alertas;
    private AdapterAlertasRapidas adapterAlertasRapidas;
    private ArrayList<ListaAlertasRapidas> listaAlertasRapidas;
    /**
     * Screen state used by onBackPressed: "lista" for the list, "formulario" while the send form
     * is open, and "enviando" while the sending overlay shows.
     */
    private String vista_actual = "lista";
 private LinearLayout capa_enviar;
 private TextView tv_titulo;
 private TextView enviar_alerta;
 private LinearLayout capa_enviando;
 private TextView tv_terminar_alerta;
 private TextView btn_terminar_alerta;
 /**
  * Single worker thread, so a list request and a later send run one after another, never in
  * parallel.
  */
 private ExecutorService executorService;
    /**
     * Alert type chosen in verAlerta; enviarAlerta passes it to SubirAlerta as the alert to
     * generate.
     */
    private String id_actual;
    /**
     * Upload reply text; it is set only by onUploadSuccess, and the send handler checks it for
     * "generada" to pick the result message.
     */
    private String respuesta_actual;
    private String detalle_actual;
    private String nombre_actual;

    private Context context;
    private EditText comentario;
    private ShapeableImageView vista_previa_foto;
    private ImageView abrir_camara;
    /**
     * Content URI of the captured photo, or null when none is pending; enviarAlerta fills it with
     * a placeholder file URI when null, and both upload callbacks reset it.
     */
    private Uri uriFoto ;
    private String nombreImagen;
    private File carpeta;
    private File filesDir;
    /**
     * Timestamp-plus-digit base name built by propietario and reused for photo and video file
     * names.
     */
    private String finalPropietario;
    /**
     * Absolute path of the last file built by crearArchivo or crearArchivoVideo; each of them sets
     * it to null first, so the retry loops in the camera handlers can tell when a call got far
     * enough to pick a path.
     */
    private String pathTemp;
    private File imagen;
    private LinearLayout capa_video;
    private ImageView abrir_camara_video;
    private String nombreVideo;
    /**
     * Content URI of the recorded video; it plays in the preview and is reset to null by the
     * upload callbacks.
     */
    private Uri uriVideo;
    private File video;
    /**
     * Preview player; abrirVideoLauncher replaces it with a fresh instance for each recording, and
     * onDestroy releases whichever one is current.
     */
    private ExoPlayer player;
    private PlayerView vista_previa_video;
    private Idiomas idioma;
    private String str_idioma;
    /**
     * Coordinates default to 0.0 until a fix arrives, so a send without location permission or a
     * fix reports 0.0, 0.0.
     */
    private double longitud;
    private double latitud;
    private LocationManager locationManager;
    private double altitud;
    /**
     * Receives the periodic network updates requested in miLatLong and keeps latitud, longitud and
     * altitud current through actualizarUbicacion.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            actualizarUbicacion(location);
            Location locationA = new Location("Primera");
            latitud = location.getLatitude();
            longitud = location.getLongitude();
            locationA.setLatitude(latitud);
            locationA.setLongitude(longitud);
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {}
        public void onProviderEnabled(String provider) {}
        public void onProviderDisabled(String provider) {}
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window features must be set before setContentView, which is why they come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        Servidor servidor = new Servidor();
        SERVIDOR = servidor.getServidor_https();
        idioma = new Idiomas(this);
        str_idioma = idioma.getLenguaje();
        // The language is applied before the layout inflates so the inflated strings use it.
        idioma.actualizarIdioma(str_idioma);
        setContentView(R.layout.activity_alertas_rapidas);
        context = this;
        datosUsuario    = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        // If no token is stored, the default string is sent as the bearer value and the server
        // decides what to do with it.
        token =datosUsuario.getString("token_acceso", "no hay");
        recycler_alertas = findViewById(R.id.recycler_alertas);
        capa_enviar = findViewById(R.id.capa_enviar);
        tv_titulo = findViewById(R.id.tv_titulo);
        enviar_alerta = findViewById(R.id.enviar_alerta);
        capa_enviando = findViewById(R.id.capa_enviando);
        tv_terminar_alerta = findViewById(R.id.tv_terminar_alerta);
        btn_terminar_alerta = findViewById(R.id.btn_terminar_alerta);
        comentario = findViewById(R.id.comentario);
        vista_previa_foto = findViewById(R.id.vista_previa_foto);
        abrir_camara = findViewById(R.id.abrir_camara);
        capa_video   =  findViewById(R.id.capa_video);
        abrir_camara_video =   findViewById(R.id.abrir_camara_video);
        vista_previa_video =   findViewById(R.id.vista_previa_video);
        // A player exists from the start because both camera handlers call player.stop() before
        // any video has been recorded.
        player = new ExoPlayer.Builder(context).build();
        listaAlertasRapidas = new ArrayList<>();
        recycler_alertas.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        executorService = Executors.newSingleThreadExecutor();
        // Only the request is queued on the executor; the Volley response listener in pedirAlertas
        // is what fills the list, so the empty runOnUiThread block has nothing to wait for.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Lógica del backend
                pedirAlertas();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        enviar_alerta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay and "enviando" state hide the form and make onBackPressed ignore
                // back presses until the finish button is shown.
                capa_enviando.setVisibility(View.VISIBLE);
                vista_actual = "enviando";
                tv_terminar_alerta.setText(getString(R.string.enviando_alerta));
                btn_terminar_alerta.setVisibility(View.INVISIBLE);
                // Asks for a fresh last-known location just before sending; any fix arriving later
                // through the listener does not reach this send.
                miLatLong();
                // enviarAlerta runs on the single executor thread. The UI update below reads
                // respuesta_actual as it stands when enviarAlerta returns. enviarAlerta clears
                // that field and only onUploadSuccess assigns it.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        enviarAlerta();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply counts as success only if it contains "generada"; a null
                                // or other reply shows the error message.
                                if(respuesta_actual != null && respuesta_actual.contains("generada")){
                                    tv_terminar_alerta.setText(getString(R.string.alerta_enviada));
                                }else{
                                    tv_terminar_alerta.setText(getString(R.string.error_enviando_alerta));
                                }
                                // Resets the form so the next alert starts without comment,
                                // previews or form layer; the finish button then returns to the
                                // list.
                                btn_terminar_alerta.setVisibility(View.VISIBLE);
                                comentario.setText("");
                                capa_video.setVisibility(View.GONE);
                                vista_previa_foto.setVisibility(View.GONE);
                                capa_enviar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
        abrir_camara.setOnClickListener(new View.OnClickListener() {
            // Registered as a field of the listener, so it is created while onCreate runs, which
            // is before the activity starts, as registerForActivityResult requires.
            ActivityResultLauncher<Intent> abrirCamaraLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // A cancelled capture leaves the preview as it was, while uriFoto
                            // still points at the empty target file.
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                vista_previa_foto.setVisibility(View.VISIBLE);
                                vista_previa_foto.setBackgroundResource(R.drawable.border_radius);
                                ViewGroup.LayoutParams params = vista_previa_foto.getLayoutParams();
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                vista_previa_foto.setLayoutParams(params);
                                vista_previa_video.setVisibility(View.VISIBLE);
                                Bitmap imgBitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());
                                try {
                                    ExifInterface exifInterface = new ExifInterface(imagen.getAbsolutePath());
                                    // The rotation comes from the EXIF tag because the camera
                                    // writes the pixels unrotated and records orientation
                                    // separately.
                                    int orientacion = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    int grados = 0;
                                    // Each value is combined with the -90 first step in
                                    // rotarImagen, so the net turns are: ROTATE_90 gives 180 - 90
                                    // = 90, ROTATE_180 gives 270 - 90 = 180, ROTATE_270 gives 360
                                    // - 90 = 270; any other tag leaves grados at 0 and the bitmap
                                    // is shown as decoded.
                                    switch (orientacion) {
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
                                    Bitmap imgRotada = null;
                                    if(grados!=0) {
                                        imgRotada = rotarImagen(imgBitmap, -90, grados);
                                    }else{
                                        imgRotada = imgBitmap;
                                    }
                                    vista_previa_foto.setImageBitmap(imgRotada);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
            );
            @Override
            public void onClick(android.view.View view) {
                // This name is replaced inside crearArchivo, which regenerates finalPropietario
                // and rebuilds nombreImagen from it.
                nombreImagen =  finalPropietario+".jpeg";
                nombreImagen =nombreImagen.replace(" ","-");
                try {
                    imagen = crearArchivo();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Repeats the creation until crearArchivo has assigned pathTemp; a call that
                // throws after the path is set still ends the loop and keeps the file returned
                // earlier.
                while(pathTemp==null){
                    try {
                        imagen = crearArchivo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The camera app cannot write to a plain file path of this app, so a FileProvider
                // URI under the package-name authority is handed to it instead.
                Uri fileProvider = FileProvider.getUriForFile(context, getPackageName(), imagen);
                uriFoto = fileProvider;
                // Stops any video preview so it does not keep playing while the camera is in
                // front.
                player.stop();
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                abrirCamaraLauncher.launch(takePictureIntent);
                // Each capture also refreshes the location so the alert carries a position near
                // where it was taken.
                miLatLong();
            }
        });
        abrir_camara_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // As with the photo, crearArchivoVideo rebuilds this name from a new timestamp.
                nombreVideo =  finalPropietario+".mp4";
                nombreVideo =nombreVideo.replace(" ","-");
                try {
                    video = crearArchivoVideo();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                while(pathTemp==null){
                    try {
                        video = crearArchivoVideo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                carpeta.getAbsolutePath();
                player.stop();
                Uri fileProvider = FileProvider.getUriForFile(context, getPackageName(), video);
                uriVideo = fileProvider;
                // EXTRA_DURATION_LIMIT is in seconds, so recordings are capped at 30 seconds by
                // camera apps that honour it.
                int duracionMaxima =30;// en segundos
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, duracionMaxima);
                abrirVideoLauncher.launch(takeVideoIntent);
                miLatLong();
            }
        });
        btn_terminar_alerta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay and returns to the list; the form itself was already hidden
                // when the send finished.
                capa_enviando.setVisibility(View.GONE);
                vista_actual = "lista";
            }
        });
    }
    public void pedirAlertas(){
        // Fetches the alert types as a JSON array of objects with id, name and detail fields.
        String url = SERVIDOR+"/api-mob/wd/profile/alertList";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Volley delivers this on the main thread, so the RecyclerView can be
                        // touched here directly.
                        Log.e("respuesta",String.valueOf(response));
                            json_alertas = response;
                            // Items are appended to listaAlertasRapidas without clearing it first;
                            // an entry missing a field is skipped by the catch and the loop
                            // continues.
                            for(int i =0; i<json_alertas.length();i++){
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    String id_tmp = jsonObject.getString("id");
                                    String name_tmp = jsonObject.getString("name");
                                    String detail_tmp = jsonObject.getString("detail");
                                    Log.e("id",id_tmp);
                                    Log.e("name",name_tmp);
                                    Log.e("detail",detail_tmp);
                                    listaAlertasRapidas.add(new ListaAlertasRapidas(id_tmp, name_tmp, detail_tmp));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A new adapter is attached on every pass, so after the loop the
                                // last one shows every parsed entry.
                                adapterAlertasRapidas = new AdapterAlertasRapidas(listaAlertasRapidas);
                                recycler_alertas.setAdapter(adapterAlertasRapidas);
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
                // The token is joined with "Bearer=" rather than the usual space, and the server
                // receives exactly that format.
                headers.put("Authorization", "Bearer="+token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Agrega la solicitud a la cola de solicitudes de Volley
        Servidor.colaPeticiones(this).add(jsonArrayRequest);
    }
    /**
     * Opens the send form for one alert type and stores its id, name and detail for enviarAlerta;
     * calling it again just overwrites these fields.
     */
    public void verAlerta(String id_tmp,String nombre_tmp, String detalle_tmp){
        Log.e("id_tmp",id_tmp);
        Log.e("detalle_tmp",detalle_tmp);
        Log.e("nombre_tmp",nombre_tmp);
        capa_enviar.setVisibility(View.VISIBLE);
        tv_titulo.setText(nombre_tmp);
        id_actual = id_tmp;
        nombre_actual = nombre_tmp;
        detalle_actual = detalle_tmp;
        vista_actual = "formulario";
    }
    /**
     * Runs on the executor thread and gets there through the send button, after verAlerta has set
     * id_actual.
     */
    public void enviarAlerta(){
        File arhivo = null;
        // With no photo taken, an empty seguridadFiles/archivo.jpg in internal storage stands in
        // for it; createNewFile returns false when the file already exists, so the exists branch
        // reuses it.
        if(uriFoto==null){
            try {
                // Crear el archivo
                File carpetaFiles = getFilesDir();
                File carpeta = new File(carpetaFiles, "seguridadFiles");
                if (!carpeta.exists()) {
                    carpeta.mkdir();
                }

                File archivoTemporal = new File(carpeta, "archivo.jpg");
                // Stays null when a real photo exists; doStart gets it together with archivo2 as
                // the placeholder files.
                arhivo = archivoTemporal;
                boolean isCreated = archivoTemporal.createNewFile();
                if (isCreated) {
                    System.out.println("Archivo vacío creado correctamente.");
                    URI uri = archivoTemporal.toURI();
                    uriFoto =Uri.parse(uri.toString());
                    nombreImagen = "";
                } else {
                    if (archivoTemporal.exists()) {
                        URI uri = archivoTemporal.toURI();
                        uriFoto =Uri.parse(uri.toString());
                        nombreImagen = "";
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("URi cid", String.valueOf(uriVideo));
        File archivo2 = null;
        // The missing-video case reuses the same archivo.jpg placeholder, but only when external
        // storage reports MEDIA_MOUNTED; otherwise uriVideo stays null and goes to SubirAlerta as
        // the string "null".
        if(uriVideo==null) {
            //Si estado de almacenamiento externo es en modo lectura y escritura
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                File carpetaFiles = getFilesDir();
                File carpeta = new File(carpetaFiles, "seguridadFiles");
                if (!carpeta.exists()) {
                    carpeta.mkdir();
                }
                // After the mkdir above this check only matters if mkdir failed, in which case
                // mkdirs tries again creating parents too.
                if (!carpeta.exists()) {
                    carpeta.mkdirs();
                } else {
                    Log.e("files", "existe");

                }
                File archivoTemporal = new File(carpeta, "archivo.jpg");
                archivo2 = archivoTemporal;
                try {
                    boolean isCreated = false;
                    isCreated = archivoTemporal.createNewFile();
                    if (isCreated) {
                        System.out.println("Archivo vacío creado correctamente.");
                        URI uri = archivoTemporal.toURI();
                        uriVideo =Uri.parse(uri.toString());
                        nombreVideo = "";
                        Log.e("Entro2","creado");
                    } else {
                        if (archivoTemporal.exists()) {
                            URI uri = archivoTemporal.toURI();
                            uriVideo =Uri.parse(uri.toString());
                            nombreVideo = "";
                            Log.e("Entro3","existe");

                        }else{
                            Log.e("Entro4","marisol");
                        }
                    }

                } catch (Exception e) {
                    Log.e("Error al crear",e.getMessage());
                }
            }else{
                Log.e("almacenam","!!!!");
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String str_comentario = comentario.getText().toString();
        Log.e("UriFoto", String.valueOf(uriFoto));
        Log.e("UriVideo", String.valueOf(uriVideo));
        Log.e("Dettalle", str_comentario);
        // A blank comment is sent as a single space instead, so the comment field never goes out
        // empty.
        if(str_comentario.equals("")){
            str_comentario = " ";
        }
        // String.valueOf on a double gives forms like "0.0" or "-12.345", which is what the server
        // receives.
        String str_lat =String.valueOf(latitud);
        String str_long= String.valueOf(longitud);
        Log.e("lat", str_lat);
        Log.e("long", str_long);
        // Cleared before each upload so a reply from an earlier send cannot be taken for this
        // one's result.
        respuesta_actual = null;
        new SubirAlerta(SERVIDOR+"/api-mob/alert/generate",String.valueOf(uriFoto),nombreImagen, String.valueOf(uriVideo),nombreVideo, id_actual,str_comentario, str_lat, str_long, token, context , new UploadCallback() {
            @Override
            public void onUploadSuccess(String message) {
                Log.e("Respuesta",message);
                // Both callbacks null the two URIs, so the next send starts with placeholders
                // unless new captures are made.
                respuesta_actual=message;
                uriVideo = null;
                uriFoto = null;
            }

            @Override
            public void onUploadError(Exception e) {
                // Manejo de errores
                Log.e("Respuesta eee",e.getMessage());
                uriFoto = null;
                uriVideo = null;
            }
        }).doStart(arhivo,archivo2);
    }
    /**
     * Registered as a field initializer, so it exists before onCreate runs and before its click
     * handler can launch it.
     */
    ActivityResultLauncher<Intent> abrirVideoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        capa_video.setVisibility(View.VISIBLE);
                        // The old player is released and a new one built for each recording, so
                        // the preview never holds media from an earlier capture.
                        player.release();
                        player.stop();
                        // Reproduce el video capturado
                        player = new ExoPlayer.Builder(context).build();
                        vista_previa_video.setPlayer(player);
                        // Plays from the FileProvider URI stored before launch, because the
                        // returned result is not read.
                        MediaItem mediaItem = MediaItem.fromUri(uriVideo);
                        player.setMediaItem(mediaItem);
                        player.prepare();
                        player.play();
                    }
                }
            }
    );

    /**
     * Without fine-location permission this returns at once and the last coordinates stay
     * unchanged; it never requests the permission.
     */
    private void miLatLong() {
        int permisoGPS = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permisoGPS != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Integer tiempo = 20000; // 20 segundos
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Fills the coordinates at once from the cached network fix when one exists;
        // getLastKnownLocation may return null, which actualizarUbicacion ignores.
        final Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        actualizarUbicacion(location);
        // Asks for network updates every 20000 ms with no minimum distance; repeated calls pass
        // the same listener.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.parseLong(String.valueOf(tiempo)), 0, locationListener);

    }

    /**
     * Null locations are ignored so a missing fix never overwrites known coordinates with zeros.
     */
    private void actualizarUbicacion(Location location) {
        if (location != null) {
            latitud = (location.getLatitude());
            longitud = (location.getLongitude());
            altitud = (location.getAltitude());
        }
    }
    @Override
    protected void onDestroy() {
        // shutdown lets a queued request or send finish but accepts no new tasks; location updates
        // and the player are then released so neither outlives the activity.
        executorService.shutdown();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        player.release();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the list; in "enviando" neither branch matches, so
        // back is ignored until the finish button is pressed.
        if(vista_actual.equals("lista")){
            super.onBackPressed();

        }
        if(vista_actual.equals("formulario")){
            vista_actual="lista";
            capa_enviar.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a base name from the current time in the pattern "yyyy-MM-dd HH_mm_ss" plus one digit
     * 1 to 6: Math.random() in [0,1) times 6 plus 1 lies in [1,7), and a draw of 0.5 gives 4.0,
     * floored to 4.
     */
    private void propietario(){
        Date fechaHoraActual = new java.util.Date();
        DateFormat formateador = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        String fechaHoraActualStr = formateador.format(fechaHoraActual);
        double numeroAleatorio = Math.random() * 6 + 1;
        int valorDado = (int) Math.floor(numeroAleatorio);
        String convertido = String.valueOf(valorDado);
        String propietario = fechaHoraActualStr+convertido;
        finalPropietario = propietario;
    }

    /**
     * Builds a path under the public Pictures/seguridadFiles folder but does not create the file
     * itself; the camera app writes it through the FileProvider URI.
     */
    File crearArchivo() throws IOException {
        filesDir = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // Reset so the caller's retry loop sees null until a path has been chosen below.
        pathTemp = null;
        // Crea la carpeta dentro de Pictures si no existe
        carpeta = new File(filesDir, "seguridadFiles");
        if(!carpeta.exists()){
            carpeta.mkdir();
        }
        propietario();
        if(nombreImagen==null){
            nombreImagen =  finalPropietario+".jpeg";
            nombreImagen =nombreImagen.replace(" ","-");
        }
        // Always overwrites the name with a fresh timestamp, so the null check above never decides
        // the final name, and the space from the date pattern stays in it.
        nombreImagen =  finalPropietario+".jpeg";
        File imagen = new File(carpeta,nombreImagen);
        pathTemp = imagen.getAbsolutePath();

        //Si la versión es mayor o igual a Android O
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            Path p = imagen.toPath();
            // Probes the MIME type only to log it; the result does not change what is returned.
            String tipoArchivo = Files.probeContentType(p);
            if(tipoArchivo != null){
                System.out.println("El tipo de archivo es: " + tipoArchivo);
            }else{
                System.out.println("No se pudo determinar el tipo de archivo.");
            }
        }
        return imagen;
    }

    /**
     * Same steps as crearArchivo but with an .mp4 name; nombreVideo is likewise rebuilt on every
     * call.
     */
    File crearArchivoVideo() throws IOException {
        filesDir = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        pathTemp = null;
        // Crea la carpeta dentro de Pictures si no existe
        carpeta = new File(filesDir, "seguridadFiles");
        if(!carpeta.exists()){
            carpeta.mkdir();
        }
        propietario();
        if(nombreVideo==null){
            nombreVideo =  finalPropietario+".mp4";
            nombreVideo =nombreVideo.replace(" ","-");
        }
        nombreVideo =  finalPropietario+".mp4";
        File imagen = new File(carpeta,nombreVideo);
        pathTemp = imagen.getAbsolutePath();

        //Si la versión es mayor o igual a Android O
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            Path p = imagen.toPath();
            String tipoArchivo = Files.probeContentType(p);
            if(tipoArchivo != null){
                System.out.println("El tipo de archivo es: " + tipoArchivo);
            }else{
                System.out.println("No se pudo determinar el tipo de archivo.");
            }
        }
        return imagen;
    }
    /**
     * Rotates first by grados around the origin, then by grados2 around the centre when non-zero;
     * createBitmap fits the output to the rotated bounds, so only the summed angle matters, for
     * example -90 then 180 gives a 90 degree turn.
     */
    public Bitmap rotarImagen(Bitmap bitmap, int grados,int grados2) {
        Matrix matriz = new Matrix();
        matriz.postRotate(grados);

        if(grados2!=0) {
            int centroX = bitmap.getWidth() / 2;
            int centroY = bitmap.getHeight() / 2;

            matriz.postRotate(grados2, centroX, centroY);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matriz, true);
    }
}
