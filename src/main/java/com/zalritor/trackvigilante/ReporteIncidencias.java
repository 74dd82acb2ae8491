/*
 * Lets the user photograph an incident, type a description and send a report. Tapping the camera
 * icon asks for storage permission and builds a timestamp-named JPEG path under
 * Pictures/seguridadFiles. It then gives the camera app a FileProvider URI for that path and
 * starts network location updates. When the camera returns OK, the saved file is decoded, rotated
 * and shown as the preview. Tapping send needs a preview image, then posts a JSON report with the
 * typed text and the click time on a single background thread. Location fields are refreshed from
 * the last known fix and from each listener update, and onDestroy stops both the executor and the
 * updates.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ReporteIncidencias extends AppCompatActivity {
    private ImageView abrir_camara,vista_previa_foto;
    private File imagen,carpeta;
    /**
     * The archivoInt/nameF slots hold the full path and name of photos 1 to 3, and nombreFinal is
     * the current file name built from finalPropietario and numFoto.
     */
    private String archivoInt1, archivoInt2, archivoInt3, nameF1, nameF2, nameF3, pathTemp,nombreFinal, finalPropietario, propietario2
            ,direccion;
    /**
     * latUpdate/longUpdate hold the raw listener coordinates, while latitud, longitud and altitud
     * are written by actualizarUbicacion.
     */
    private double latUpdate, longUpdate,latitud,longitud,altitud;
    private File filesDir;
    private static final int PERMISO_ALMACENAMIENTO = 1;
    /**
     * tiempo_actualizacion is the minimum interval in milliseconds between location updates (20000
     * = 20 s).
     */
    private int numFoto,tiempo_actualizacion = 20000;
    private Uri uriArchivo;
    private LatLng latLong,coord,coordenadas;
    private Context context;
    private EditText texto_incidencia;
    private String str_texto_incidencia, str_hora;
    private TextView enviar_reporte;
    private LinearLayout mensajeFotoVacia;
    private ImageView verImagen;
    private LocationManager locationManager;
    private ExecutorService executorService;

    /**
     * Each fix goes to actualizarUbicacion first, then its coordinates are also kept in
     * latUpdate/longUpdate.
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
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_reporte_incidencias);
        context = this;
        texto_incidencia = findViewById(R.id.texto_incidencia);

        abrir_camara = findViewById(R.id.abrir_camara);
        enviar_reporte =findViewById(R.id.enviar_reporte);
        // One worker thread runs reports one after another off the UI thread, and onDestroy shuts
        // it down.
        executorService = Executors.newSingleThreadExecutor();

        enviar_reporte = findViewById(R.id.enviar_reporte);
        vista_previa_foto = findViewById(R.id.vista_previa_foto);
        mensajeFotoVacia = findViewById(R.id.mensajeFotoVacia);
        abrir_camara.setOnClickListener(new View.OnClickListener() {

            // The launcher is registered when this listener object is built inside onCreate,
            // because AndroidX requires registration before the activity is started.
            ActivityResultLauncher<Intent> abrirCamaraLauncher =registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // The camera wrote the full image to the file in imagen through
                            // EXTRA_OUTPUT, so it is decoded from that path rather than from the
                            // result intent.
                            if (result.getResultCode() == RESULT_OK) {
                                Bitmap imgBitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());
                                // The rotation is a fixed -90 degrees (a quarter turn
                                // counter-clockwise) and does not read the photo's orientation
                                // data.
                                Bitmap imgRotada = rotarImagen(imgBitmap,-90);
                                vista_previa_foto.setImageBitmap(imgRotada);
                            }
                        }

                        public Bitmap rotarImagen(Bitmap bitmap, int grados) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(grados);
                            // Width and height swap under a quarter turn, so a 4000x3000 bitmap
                            // comes back as 3000x4000, and the final true asks for filtered
                            // scaling.
                            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }

                    });
            @Override
            public void onClick(View v) {
                // The permission request is asynchronous, so the file path below is built without
                // waiting for the user's answer.
                solicitarPermisoAlmacenamiento();
                mensajeFotoVacia.setVisibility(View.GONE);
                // Spaces become hyphens here, but crearArchivo rebuilds nombreFinal from a fresh
                // finalPropietario, so this value is replaced before it names the file.
                nombreFinal= (finalPropietario + numFoto+".jpeg");
                nombreFinal= nombreFinal.replace(" ","-");
                Log.e("seungdoNOMBREFINAL",nombreFinal);
                try {
                    imagen = crearArchivo();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // crearArchivo clears pathTemp at its start and sets it only as its last step, so
                // this loop repeats until one call finishes without an IOException.
                while (pathTemp == null){
                    try {
                        imagen = crearArchivo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String nameCarpeta =carpeta.getAbsolutePath();
                // Only numFoto values 1, 2 and 3 record a path and name; any other value leaves
                // all three slots as they were.
                if (numFoto == 1){
                    archivoInt1 = nameCarpeta+"/"+nombreFinal;
                    nameF1 = nombreFinal;
                }
                if (numFoto == 2){
                    archivoInt2 = nameCarpeta+"/"+nombreFinal;
                    nameF2 = nombreFinal;
                }
                if (numFoto == 3){
                    archivoInt3 = nameCarpeta+"/"+nombreFinal;
                    nameF3 = nombreFinal;
                }

                Log.e("IMAGEN negrata",String.valueOf(imagen));
                // The authority passed is the package name, so a provider with that authority must
                // be declared, and the camera app receives a content URI instead of a raw path.
                Uri fileProvider = FileProvider.getUriForFile(context, getPackageName(),imagen);
                uriArchivo = fileProvider;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,fileProvider);

                abrirCamaraLauncher.launch(intent);
                // Location tracking starts right after the camera launch and is silently skipped
                // when fine location permission is missing.
                miLatLong();

            }
        });
        enviar_reporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocalTime's string form is like "14:05:09.123", which is what goes out as the
                // report time.
                LocalTime horaActual = LocalTime.now();
                str_hora = String.valueOf(horaActual);
                str_texto_incidencia = String.valueOf(texto_incidencia.getText());
                Log.e("texto incidencia",str_texto_incidencia);
                Log.e("la hora actual", String.valueOf(horaActual));
                // A drawable exists once the camera callback has set a preview; otherwise the
                // empty-photo message is shown and nothing is sent.
                if (vista_previa_foto.getDrawable() != null){
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            mensajeFotoVacia.setVisibility(View.GONE);
                            Date date = new Date();
                            DateFormat hourFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                            String hourString = hourFormat.format(date);
                            // This only queues the Volley request, and the network call and its
                            // callbacks are handled by the queue.
                            enviarReporte();
                            Log.e("entnedi_señor_calamardo", "y esto igual");
                        }
                    });

                }else {
                    mensajeFotoVacia.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // shutdown lets an already queued report run but accepts no new tasks, and removing
        // updates stops further callbacks into this activity.
        executorService.shutdown();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Builds the target path only; the file itself is written by the camera app, and mkdir creates
     * just the last folder level.
     */
    File crearArchivo() throws IOException {

        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String carpeta1 = "seguridadFiles";
        File image = null;
         pathTemp = null;
        carpeta = new File(filesDir, carpeta1);
        if (!carpeta.exists()) {
            carpeta.mkdir();
        }

        // Refreshing finalPropietario gives every call a new name built from the current second
        // and a new random digit.
        propietario();

        if (nombreFinal == null){
            nombreFinal = (finalPropietario + numFoto+".jpeg");
            nombreFinal= nombreFinal.replace(" ","-");

            Log.e("NOMBREFINLA2222",nombreFinal);
        }

        // This runs every time and keeps spaces, so a name is "yyyy-MM-dd HH_mm_ss" text, then the
        // random digit, then numFoto, then ".jpeg", for example digit 4 with numFoto 0 ending in
        // "40.jpeg".
        nombreFinal = (finalPropietario + numFoto+".jpeg");

        Log.e("NOMBREFINLA111",nombreFinal);
        image = new File(carpeta, nombreFinal);
        // Setting pathTemp last is what tells the retry loop in onClick that the path was built.
        pathTemp = image.getAbsolutePath();
        return image;

    }
    /**
     * A timestamp at one-second resolution plus a random digit makes names from the same second
     * less likely to match.
     */
    private void propietario(){
        Date date = new Date();
        DateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        propietario2 = hourFormat.format(date);
        int min2 = 1;
        int max2 = 6;
        // Math.random() is in [0,1), so times 6 plus 1 is in [1,7) and the floor gives 1 to 6, for
        // example 0.55 gives 4.3, then 4.
        int random2 = (int) Math.floor(Math.random() * (max2 - min2 + 1) + min2);
        String strRandom2 = String.valueOf(random2);
        finalPropietario = (propietario2+strRandom2);
    }

    public void enviarReporte() {//Envía el reporte al servidor

        RequestQueue requestQueue = Servidor.colaPeticiones(this);// Crea un cliente que se va a en viar a donde la url apuntando
        // al backend
        String url = com.obteza.android.trackvigilante.common.Config.getBASE_URL() + "sav/api/login";

        // The body has three fields: the text and time captured on the send click, and an "imagen"
        // field.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("descripcion_texto", str_texto_incidencia);
            requestData.put("imagen", "imagen");
            requestData.put("hora",str_hora);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks only log, so the user gets no success or error feedback from this
        // request.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                requestData,
                response -> {
                    //El servidor me responde los datos si es que existen
                    Log.e("respuesta", String.valueOf(response));

                },
                error -> {
                    //Se vuelve el error una cadena por si no puedo conseguir la respuesta
                    Log.e("respuesta", String.valueOf(error));
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                return headers;
            }
        };
        requestQueue.add(request); //Agrega la petición a la cola
    }

    /**
     * Asks again on every camera tap, and PERMISO_ALMACENAMIENTO is the request code that tags the
     * answer in the permissions callback.
     */
    private void solicitarPermisoAlmacenamiento() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISO_ALMACENAMIENTO);
        Log.e("PERMISO","ALMACENAMIENTO");

    }

    /**
     * Only fine location permission is checked, and the network provider is used for both the last
     * known fix and the updates.
     */
    private void miLatLong(){
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // getLastKnownLocation can return null, which actualizarUbicacion ignores.
        actualizarUbicacion(location);
        // The int is simply widened to a long (20000 ms), and minimum distance 0 means updates are
        // limited by time alone. Registering the same listener again replaces its earlier request.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.parseLong(String.valueOf(tiempo_actualizacion)),
                0, locationListener);

    }
    /**
     * A null location leaves the previous coordinates and address in place, and the geocoder
     * lookup blocks the calling thread.
     */
    private void actualizarUbicacion(Location location){
        if (location != null)
        {
            latitud = location.getLatitude();
            longitud = location.getLongitude();
            altitud = location.getAltitude();
            direccion  = darDireccion(this,latitud,longitud);
            LatLng coord =new LatLng(latitud,longitud);
            // darDireccion devuelve null si no encuentra dirección
            if (direccion != null) {
                String[] direccionSepara = direccion.split(",");
            }
            Log.e("direccion",""+direccion);
            Log.e("lat",""+latitud);
            Log.e("lon",""+longitud);
            // coordenadas always holds the pair from the most recent non-null fix.
            coordenadas = coord;
        }

    }

    /**
     * Asks for at most one result and returns its first address line, or null when there is no
     * result or the geocoder throws IOException.
     */
    public String darDireccion(Context ctx, double darLat, double darLong) {

        String fullDireccion = null;

        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            List<Address> direcciones = geocoder.getFromLocation(darLat, darLong, 1);

            if (direcciones != null && direcciones.size() > 0) {
                Address direccion = direcciones.get(0);

                fullDireccion= direccion.getAddressLine(0);
                direccion.getLocality();

                direccion.getCountryName();

            }

        } catch (IOException ex) {

            ex.printStackTrace();

        }

        return fullDireccion;

    }



}
