/*
 * Runs the screen where a user ends a shift. Tapping the camera button creates a JPEG file in the
 * public Pictures folder, hands its content URI to the camera app and starts location updates. The
 * result callback then shows a rotated preview and reveals the check-out button. That button
 * uploads the file through PostChecarSalida on a single background thread, with the latest
 * coordinates and the bearer token. If the upload path succeeds, it clears the stored session
 * preferences and shows the logout link. A handler refreshes the on-screen clock once per second
 * while the activity is in the foreground.
 */
package com.zalritor.trackvigilante;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChecarSalida extends AppCompatActivity {
    private String token, nombre_usuario, SERVIDOR, direccion, propietario2, finalPropietario, pathTemp, archivoInt1, archivoInt2, archivoInt3;
    private Context context;

    private LocationManager locationManager;
    /**
     * latitud and longitud are written by the location callbacks and read by subir on the executor
     * thread. They stay 0.0 until a fix arrives, so an upload before the first fix sends "0.0".
     */
    private double longitud, latitud, latUpdate, longUpdate, altitud;
    /**
     * Minimum interval, in milliseconds, between network location updates: 20000 ms, so one update
     * at most every 20 seconds.
     */
    private int tiempo_actualizacion = 20000;

    /**
     * Selects the branch in the check-out click handler. At 0 the handler runs the photo upload;
     * any other value only writes the "enServicio" activity state.
     */
    private int check_finalizar = 0;
    /**
     * Set and read only on the executor thread inside one task, so the check right after subir
     * sees the value that call just wrote.
     */
    private boolean subidaFallida;

    private ImageView vista_previa_foto, img_camara, verImagen, abrir_camara;
    private LinearLayout mensajeFotoVacia, btn_camara;
    private TextView checar_salida, tv_guardia, tv_camara, msj_camara;
    private TextView reloj_salida;

    private SharedPreferences datosUsuario, datosReporte, datosInforme;
    private SharedPreferences.Editor editor, editorInforme, editorReporte;

    private Uri uriArchivo;
    private File filesDir, carpeta, imagen;
    /**
     * vista_actual is "principal" until a photo comes back from the camera and "proceso"
     * afterwards. onBackPressed uses it to decide whether back navigates at all.
     */
    private String str_fecha_hora, nombreFinal, vista_actual, str_hora_fecha, str_hora, actividad_cambio, nameF1, nameF2, nameF3, str_texto_incidencia;

    private ExecutorService executorService;
    private static final int PERMISO_ALMACENAMIENTO = 1;
    private int numFoto;
    /**
     * The handler is bound to the main thread's looper, so mRunnable's view updates run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    private Idiomas idioma;
    private String str_idioma;
    private TextView cerrar_sesion;
  private LatLng latLong;
  private LatLng coord;
  private LatLng coordenadas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        // Base URL for the upload endpoint built in subir.
        SERVIDOR = new Servidor().getServidor_https();


        // MANEJO LENGUAJE
        idioma = new Idiomas(this);
        // The language is read and applied before setContentView, so the inflated layout and
        // getString calls use the chosen locale; mRunnable also reads str_idioma to pick the clock
        // format.
        str_idioma = idioma.getLenguaje();
        idioma.actualizarIdioma(str_idioma);


        setContentView(R.layout.activity_checar_salida);
        context = this;
        vista_actual = "principal";

        // A single thread runs uploads one at a time, off the UI thread; onDestroy shuts it down.
        executorService = Executors.newSingleThreadExecutor();

        datosUsuario = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        editor = datosUsuario.edit();

        datosInforme = getSharedPreferences("Informe", Context.MODE_PRIVATE);
        editorInforme = datosInforme.edit();

        datosReporte = getSharedPreferences("Reporte", Context.MODE_PRIVATE);
        editorReporte = datosReporte.edit();

        // "no hay" and "no_hay" are the fallbacks when no session values are stored; the token is
        // sent as-is to the upload.
        token = datosUsuario.getString("token_acceso", "no hay");
        nombre_usuario = datosUsuario.getString("usuario_nombre", "no_hay");
        actividad_cambio = datosUsuario.getString("cambio_actividad", "no hay");

        reloj_salida = findViewById(R.id.reloj_salida);
        btn_camara = findViewById(R.id.btn_camara);
        tv_guardia = findViewById(R.id.tv_guardia);
        vista_previa_foto = findViewById(R.id.vista_previa_foto);
        tv_camara = findViewById(R.id.tv_camara);
        checar_salida = findViewById(R.id.checar_salida);
        msj_camara = findViewById(R.id.msj_camara);
        mensajeFotoVacia = findViewById(R.id.mensajeFotoVacia);
        img_camara = findViewById(R.id.img_camara);
        cerrar_sesion = findViewById(R.id.cerrar_sesion);

        tv_guardia.setText(getString(R.string.finalizar_turno) + "\n" + nombre_usuario);

        Log.e("actividadsher", actividad_cambio);


        btn_camara.setOnClickListener(new View.OnClickListener() {


            // The launcher is created as a field of the listener, which is built inside onCreate.
            // That registers it before the activity starts, as the Activity Result API requires;
            // registering it later in onClick would throw.
            ActivityResultLauncher<Intent> abrirCamaraLauncher = registerForActivityResult(

                    new ActivityResultContracts.StartActivityForResult(),

                    new ActivityResultCallback<ActivityResult>() {

                        @Override

                        public void onActivityResult(ActivityResult result) {


                            // With EXTRA_OUTPUT the camera writes the full image into the file
                            // behind uriArchivo, so the bitmap is decoded from imagen's path
                            // rather than from result data. A cancelled capture leaves the screen
                            // unchanged.
                            if (result.getResultCode() == RESULT_OK && imagen != null) {

                                Bitmap imgBitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());

                                vista_actual = "proceso";

                                try {
                                    ExifInterface exifInterface = new ExifInterface(imagen.getAbsolutePath());
                                    Log.e("extinreface", String.valueOf(exifInterface));
                                    // When the EXIF tag is missing, ORIENTATION_UNDEFINED is
                                    // returned and angulo stays 0.
                                    int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                    int angulo = 0;
                                    // The preview is always turned -90 first, so each angle here is offset by 90
                                    switch (rotation) {
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            angulo = 270;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            angulo = 180;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_270:
                                            angulo = 360;
                                            break;
                                    }

                                    Bitmap imagenRotada = imgBitmap;
                                    if (angulo != 0) {
                                        // Rotations compose: ROTATE_90 gives -90 + 180 = 90
                                        // degrees net, ROTATE_180 gives -90 + 270 = 180,
                                        // ROTATE_270 gives -90 + 360 = 270. With angulo 0 (normal
                                        // or unknown orientation) the bitmap is shown unrotated.
                                        imagenRotada = rotarImagen(imgBitmap, -90, angulo);
                                    }


                                    vista_previa_foto.setImageBitmap(imagenRotada);

                                    Drawable drawable_tmp = ResourcesCompat.getDrawable(getResources(), R.drawable.border_radius, getTheme());
                                    vista_previa_foto.setBackground(drawable_tmp);
                                    btn_camara.setBackgroundResource(R.drawable.boton_b);
                                    tv_camara.setTextColor(getResources().getColor(R.color.azul));
                                    tv_camara.setText(getString(R.string.cambiar));
                                    img_camara.setImageResource(R.drawable.camara_a);
                                    img_camara.setAlpha(.8f);
                                    // The check-out button becomes visible only after a successful
                                    // capture, which is also what gives vista_previa_foto a
                                    // drawable for the check in the check-out handler.
                                    checar_salida.setVisibility(View.VISIBLE);
                                    msj_camara.setText(getString(R.string.foto_lista));

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                        }

                    });

            @Override
            public void onClick(View v) {

                nombreFinal = finalPropietario + numFoto + ".jpeg";
                nombreFinal = nombreFinal.replace(" ", "-");

                try {
                    imagen = crearArchivo();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // crearArchivo resets pathTemp to null and sets it only after building the File,
                // so this loop repeats the call until one attempt reaches the end.
                while (pathTemp == null) {
                    try {

                        imagen = crearArchivo();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                String nameCarpeta = carpeta.getAbsolutePath();
                if (numFoto == 1) {
                    archivoInt1 = nameCarpeta + "/" + nombreFinal;
                    nameF1 = nombreFinal;
                }


                // The package name is used as the FileProvider authority. The resulting content
                // URI lets the camera app write into the app's file, and subir later reopens the
                // same URI for reading.
                Uri archivo = FileProvider.getUriForFile(context, getPackageName(), imagen);
                uriArchivo = archivo;

                Log.e("uriArchivo", String.valueOf(uriArchivo));

                Intent abrir_camara = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                abrir_camara.putExtra(MediaStore.EXTRA_OUTPUT, archivo);


                // Iniciar la actividad de la cámara con el Launcher

                abrirCamaraLauncher.launch(abrir_camara);

                // Location tracking starts only once a capture is launched, so coordinates exist
                // for the upload only if a fix arrives between capture and check-out.
                miLatLong();
            }

            // Applies angulo around the origin first, then rotacion around the bitmap centre.
            // Passing filter=true smooths the resampled pixels; createBitmap sizes the output to
            // fit the rotated bounds.
            public Bitmap rotarImagen(Bitmap imagen, int angulo, int rotacion) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angulo);
                if (rotacion != 0) {
                    int x = imagen.getWidth() / 2;
                    int y = imagen.getHeight() / 2;
                    matrix.postRotate(rotacion, x, y);
                }
                Log.e("Ángulo", String.valueOf(angulo));
                return Bitmap.createBitmap(imagen, 0, 0, imagen.getWidth(), imagen.getHeight(), matrix, true);
            }


        });


        checar_salida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (check_finalizar == 0) {

                    // Copies the clock text that mRunnable last wrote.
                    str_fecha_hora = String.valueOf(str_hora);

                    // Without a captured photo the preview has no drawable, so a message is shown
                    // instead of uploading.
                    if (vista_previa_foto.getDrawable() != null) {

                        msj_camara.setText(getString(R.string.checando_salida));

                        reloj_salida.setVisibility(View.INVISIBLE);
                        btn_camara.setVisibility(View.INVISIBLE);
                        checar_salida.setVisibility(View.INVISIBLE);
                        // The controls are hidden and the preview is replaced before the
                        // background task starts, so a second tap cannot queue a duplicate upload.
                        vista_previa_foto.setImageResource(R.drawable.home);


                        executorService.execute(new Runnable() {

                            @Override
                            public void run() {

                                Date date = new Date();
                                // The upload name is built from this timestamp in the form
                                // year_month_day_hour_minute_second plus ".jpg", independent of
                                // the local file name made by crearArchivo.
                                DateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                                String timestamp = sdf.format(date);

                                Log.e("ArchivoUri", String.valueOf(uriArchivo));

                                subir(uriArchivo, timestamp + ".jpg");
                                // subidaFallida is raised only when the content URI cannot be
                                // opened. In that case the clock and camera button reappear so the
                                // user can retake the photo; the check-out button stays hidden
                                // until a new capture succeeds.
                                if (subidaFallida) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            reloj_salida.setVisibility(View.VISIBLE);
                                            btn_camara.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    return;
                                }

                                // Written with apply on the executor thread, before the UI-thread
                                // task below clears the same Usuario preferences.
                                actividad_cambio = "checoSalida";
                                editor.putString("cambio_actividad", actividad_cambio);
                                editor.apply();

                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        tv_guardia.setText(getString(R.string.jornada_terminada));
                                        msj_camara.setVisibility(View.GONE);
                                        cerrar_sesion.setVisibility(View.VISIBLE);
                                        // Removing every notification from this app closes out
                                        // anything posted for the shift.
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        notificationManager.cancelAll();

                                        // Clearing Usuario, Reporte and Informe removes the token,
                                        // the user name and the activity state, so the next screen
                                        // starts without a session.
                                        editor.clear().apply();
                                        editorReporte.clear().apply();
                                        editorInforme.clear().apply();
                                    }
                                });


                            }
                        });

                    }else {

                        mensajeFotoVacia.setVisibility(View.VISIBLE);
                    }

                } else {

                    // This branch uploads nothing; it only records that the user is back on duty.
                    actividad_cambio = "enServicio";
                    editor.putString("cambio_actividad", actividad_cambio);
                    editor.apply();

                    Log.e("actividadsher", actividad_cambio);

                }
            }
        });

        cerrar_sesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is started without finishing this activity, so it remains on the back
                // stack.
                Intent ir_comenzar_turno = new Intent(ChecarSalida.this, Login.class);
                startActivity(ir_comenzar_turno);
            }
        });

    }

    /**
     * Uses the shared external Pictures folder, so the file is visible outside the app and the
     * FileProvider paths must cover it.
     */
    File crearArchivo() throws IOException {

        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        pathTemp = null;

        // Creamos la carpeta.
        carpeta = new File(filesDir, "seguridadFiles");

        // mkdir creates only the last directory level; Pictures itself is assumed to exist.
        if (!carpeta.exists()) {
            carpeta.mkdir();

        }

        // Regenerates finalPropietario on every call, so each file name carries the current time
        // and a fresh random digit.
        propietario();
        if (nombreFinal == null) {
            nombreFinal = finalPropietario + numFoto + ".jpeg";
            nombreFinal = nombreFinal.replace(" ", "-");
            Log.e("NOMBREFINLA2222", nombreFinal);
        }

        // Unlike the name built in onClick, spaces are not replaced here, so the file name keeps
        // the space between date and time.
        nombreFinal = finalPropietario + numFoto + ".jpeg";
        Log.e("NOMBREFINLA111", nombreFinal);
        File foto = new File(carpeta, nombreFinal);
        pathTemp = foto.getAbsolutePath();


        return foto;
    }

    /**
     * Builds a base name from the current time plus one random digit. For example, a time
     * formatted as "yyyy-MM-dd HH_mm_ss" followed by digit 4 ends in "…_ss4".
     */
    private void propietario() {
        Date date = new Date();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        propietario2 = sdf.format(date);

        // Math.random() is in [0,1), so value*6+1 is in [1,7) and the floor gives an integer from
        // 1 to 6.
        int valorDado = (int) Math.floor(Math.random() * 6 + 1);
        String convertido = String.valueOf(valorDado);
        finalPropietario = propietario2 + convertido;
    }

    /**
     * Returns only the English ordinal suffix, not the number. Examples: 1, 21 and 31 give "st"; 2
     * and 22 give "nd"; 3 and 23 give "rd"; 11, 12 and 13 give "th" because of the first check; 4
     * gives "th".
     */
    private String getDayWithSuffix(int day) {
        String suffix;
        if (day >= 11 && day <= 13) {
            suffix = "th";
        } else {
            switch (day % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
                    break;
            }
        }
        return suffix;
    }


    /**
     * Reposts itself every 1000 ms through mHandler, rebuilding the clock text and storing it in
     * str_hora. onResume starts the loop and onPause stops it, so the clock runs only while the
     * screen is visible.
     */
    private final Runnable mRunnable = new Runnable() {


        @Override
        public void run() {

            Calendar calendar = Calendar.getInstance();
            Date fecha = new Date();

            DateFormat fechaFormateada;

                if (!str_idioma.equals("en")) {
                    fechaFormateada = DateFormat.getDateInstance(DateFormat.LONG, new Locale("es", "ES"));

                } else {

                    // With this pattern, the output split on spaces has five parts: the weekday
                    // with a trailing comma, the month, the day number, "at" and the time.
                    fechaFormateada = new SimpleDateFormat("EEEE, MMMM d 'at' HH:mm:ss", new Locale("en", "US"));



                }
            Date curDate = new Date();

              String el_dia_1 = obtenerNombreDiaSemana();

            String horaActual="";


            // Obtener el día actual
            int day_tmp = calendar.get(Calendar.DAY_OF_MONTH);


            // Obtener la hora y los minutos actuales
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            if (!str_idioma.equals("en")) {

                // For non-English languages the text is the localized weekday name, the long
                // Spanish date, the "a_las" string and a zero-padded time, such as 09:05:03.
                horaActual = el_dia_1 + " " + fechaFormateada.format(fecha) + " " + getString(R.string.a_las) + " " + String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                String sufijo_tmp = getDayWithSuffix(day_tmp);

                String[] partes_tmp = fechaFormateada.format(fecha).split(" ");

                // Appends the suffix to the day part. For day 3 at 14:05:09, the parts weekday,
                // month, "3", "at", "14:05:09" become the weekday, the month, "3rd at 14:05:09".
                String str_final = partes_tmp[0] + " " + partes_tmp[1] + " " + partes_tmp[2] + sufijo_tmp + " " + partes_tmp[3] + " " + partes_tmp[4];
                horaActual = str_final;

            }

            str_hora = String.valueOf(horaActual);

           reloj_salida.setText(horaActual);
            // Re-posting from inside run keeps the loop alive; removeCallbacks in onPause breaks
            // it.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.post(mRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets any upload already running finish but accepts no new tasks. Removing the listener
        // stops location updates that a capture may have started.
        executorService.shutdown();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public String obtenerNombreDiaSemana() {

        // Obtener el día de la semana actual
        Calendar calendario = Calendar.getInstance();
        String[] diasSemana = {getString(R.string.domingo), getString(R.string.lunes), getString(R.string.martes),
                getString(R.string.miercoles), getString(R.string.jueves), getString(R.string.viernes), getString(R.string.sabado)};
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
        // array, which starts with domingo.
        String nombreDia = diasSemana[calendario.get(Calendar.DAY_OF_WEEK) - 1];

        // Convertir la primera letra del día a mayúscula y el resto a minúscula
        String primeraLetraMayuscula = nombreDia.substring(0, 1).toUpperCase();
        String restoDiaMinuscula = nombreDia.substring(1).toLowerCase();

        // Obtener el día en español con la primera letra en mayúscula
        String diaEspañol = primeraLetraMayuscula + restoDiaMinuscula;


        return diaEspañol;
    }

    private void miLatLong() {

        // Without fine location permission the method returns silently, and latitud/longitud keep
        // their previous values, 0.0 if never set.
        if (ActivityCompat.checkSelfPermission(ChecarSalida.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return; }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The network provider's cached fix fills the coordinates at once; it may be null, which
        // actualizarUbicacion ignores.
        Location locationGPS = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        actualizarUbicacion(locationGPS);

        // Each call registers the same listener again. The minimum distance is 0, so updates
        // depend only on the 20-second interval.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.parseLong(String.valueOf(tiempo_actualizacion)), 0, locationListener);

    }


    /**
     * Copies the fix into the shared fields and stores its coordinates in coordenadas. A null
     * location leaves every field unchanged.
     */
    private void actualizarUbicacion(Location location) {

        if (location != null) {
            latitud = location.getLatitude();
            longitud = location.getLongitude();
            altitud = location.getAltitude();
            // Reverse geocoding runs on whichever thread delivers the location, here the main
            // thread, and may return null.
            direccion = darDireccion(this,latitud,longitud);
            LatLng coord = new LatLng(latitud, longitud);
            if (direccion != null) {
                direccion.split(",");
            }

            Log.e("direccion", direccion + "");

            Log.e("lat", latitud + "");
            Log.e("lon", longitud + "");

            coordenadas = coord;

        }
    }

    /**
     * Location callbacks arrive on the main looper because requestLocationUpdates is called from
     * the UI thread without a looper argument; each fix goes through actualizarUbicacion.
     */
    LocationListener locationListener = new LocationListener() {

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

    /**
     * Asks the platform Geocoder for one result in the device locale and returns its first address
     * line. It returns null when there is no match or the lookup throws IOException.
     */
    public String darDireccion(Context ctx, double lat, double lng){
        String fullDireccion = null;
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            List<Address> direcciones = geocoder.getFromLocation(lat, lng, 1);
            if(direcciones != null && direcciones.size()>0){
                Address direccion = direcciones.get(0);
                fullDireccion = direccion.getAddressLine(0);
                String ciudad = direccion.getLocality();
                String pais = direccion.getCountryName();

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return fullDireccion;
    }

    /**
     * super.onBackPressed is never called, so back does not close this screen. On the main view it
     * opens Principal; once a photo has been taken ("proceso") it does nothing.
     */
    @Override
    public void onBackPressed() {

        if (vista_actual.equals("principal")) {
            Intent ir_comenzar_turno = new Intent(this, Principal.class);
            startActivity(ir_comenzar_turno);
        }

    }

    /**
     * Called on the executor thread. It sends the photo with the current coordinates as text, the
     * token and a fixed wdid to the server's wd/end path.
     */
    public void subir(Uri uriArchivo, String nombreA) {

        String lat = String.valueOf(latitud);
        String lon = String.valueOf(longitud);
        String wdid = "20026";

        Log.e("Archivo", nombreA + " !kk!");

        PostChecarSalida uploader = new PostChecarSalida(SERVIDOR + "/api-mob/wd/end", nombreA, token, lat, lon, wdid, context);


        try {
            // Reset on each call so a failure from an earlier attempt does not carry over.
            subidaFallida = false;

            // Opening the content URI read-only reaches the same file the camera wrote. If it is
            // missing, the catch sets subidaFallida for the caller to check.
            ParcelFileDescriptor pfd = getApplicationContext().getContentResolver().
                    openFileDescriptor(uriArchivo, "r");
            FileInputStream fis2 = new FileInputStream(pfd.getFileDescriptor());
            uploader.doStart(fis2);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            subidaFallida = true;
        }


    }


}
