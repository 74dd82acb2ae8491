/*
 * Activity screen where a guard starts a shift by taking a photo into a file under the public
 * Pictures folder, previewing it with EXIF-based rotation, and uploading it with the stored
 * coordinates before continuing to Principal. Tapping the camera button builds a timestamped file
 * through crearArchivo and propietario, hands its FileProvider URI to the camera app, and starts
 * network location updates that fill latitud and longitud and queue a Geocoder lookup for
 * direccion. The check-in button branches on check_comenzar: at 0 it needs a previewed photo and
 * runs subir on a single background thread, reporting back through the volatile subidaCorrecta
 * flag. After terminarSubir sets check_comenzar to 1, the same button stores the "enServicio"
 * state and opens Principal. A Handler loop refreshes the on-screen date and time each second
 * between onResume and onPause, and the back button wipes the Usuario, Informe and Reporte
 * preferences before opening Login.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;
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
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChecarEntrada extends AppCompatActivity {

    private static final int PERMISO_CAMARA = 1;
    /**
     * Set to 1 only by terminarSubir after an upload reported success; while it is 0 the
     * checar_entrada button uploads, and afterwards it moves the user on to Principal.
     */
    public int check_comenzar = 0;
    private int check_permisos = 0;

    private static final int PERMISO_IMAGENES = 7;
    /**
     * Minimum interval in milliseconds handed to requestLocationUpdates, so network fixes are
     * requested about every 20 seconds with no minimum distance.
     */
    private int tiempo_actualizacion = 20000;
    private Idiomas idioma;
    private SharedPreferences datosUsuario,datosInforme,datosReporte,cambio_actividad_sher, toke_sesion_sher;
    private SharedPreferences.Editor editor,editorInforme,editorReporte;
    private ImageView vista_previa_foto,abrir_camara,verImagen;
    private TextView checar_entrada,tv_camara;
    private TextView msj_camara,reloj_entrada;
    private  Context context;
    private LinearLayout btn_camara, mensajeFotoVacia;
    private TextView tv_guardia;
    private ExecutorService executorService;
    private String SERVIDOR;
    private File imagen,carpeta,filesDir;
    private String nombre_usuario,str_hora,str_hora_foto,str_texto_incidencia,str_idioma, nameF1,nameF2,nameF3,actividad_cambio;
    private Uri uriArchivo;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main looper
     * and mRunnable can update views directly.
     */
    private Handler mHandler = new Handler();
    private double latUpdate,longUpdate,latitud, longitud, altitud;
    private String direccion,str_fecha_hora;
    private  String nombreFinal,token,cameraId,pathTemp;
    private LatLng coord,coordenadas,latLong;
    private CameraManager manager;
    private LocationManager locationManager;
    private String propietario2, finalPropietario;
    private int numFoto;
    /**
     * Written by subir on the executor thread and read in the runOnUiThread block, which is why it
     * is volatile.
     */
    private volatile boolean subidaCorrecta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The window feature must be requested before setContentView below, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        SERVIDOR= new Servidor().getServidor_https();

        //clase para el lanzamiento de actualizacion de idiomas
        idioma = new Idiomas(this);
        str_idioma = idioma.getLenguaje();
        // Runs before setContentView, so any locale change it makes is in place when the layout is
        // inflated and strings are read.
        idioma.actualizarIdioma(str_idioma);

        setContentView(R.layout.activity_checar_entrada);

        context = this;

        // Restores the file and URI saved in onSaveInstanceState, so if the activity is recreated
        // while the camera app is open, the result callback can still decode the photo from
        // imagen.
        if (savedInstanceState != null) {
            String rutaImagen = savedInstanceState.getString("rutaImagen");
            if (rutaImagen != null) {
                imagen = new File(rutaImagen);
            }
            uriArchivo = savedInstanceState.getParcelable("uriArchivo");
        }

        // Inicializar el ExecutorService
        executorService = Executors.newSingleThreadExecutor(); // Puedes ajustar el tipo de Executor según tus necesidades

        abrir_camara = findViewById(R.id.abrir_camara_checar_entrada);
        //se encarga de la vista de fotografia tomada desde camara
        vista_previa_foto = findViewById(R.id.vista_previa_foto_entrada);
        //contenedor principal para tomar foto con la cámara
        btn_camara = findViewById(R.id.btn_camara);
        //TextView  para mostrar mensaje de botón de camara
        tv_camara = findViewById(R.id.tv_camara);
        //TextView  para mostrar mensaje al apretar los botones
        msj_camara = findViewById(R.id.msj_camara);
        tv_guardia = findViewById(R.id.tv_guardia);
        reloj_entrada = findViewById(R.id.reloj_entrada);
        mensajeFotoVacia = findViewById(R.id.mensajeFotoVacia);
        checar_entrada = findViewById(R.id.checar_entrada);

        datosUsuario = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        datosInforme = getSharedPreferences("Informe", Context.MODE_PRIVATE);
        datosReporte = getSharedPreferences("Reporte", Context.MODE_PRIVATE);
        // The defaults are used when nothing was stored at login; the token read here is sent with
        // the upload.
        nombre_usuario = datosUsuario.getString("usuario_nombre", "no_hay");
        token = datosUsuario.getString("token_acceso", "no hay");
        actividad_cambio = datosUsuario.getString("cambio_actividad", "no hay");
        editor = datosUsuario.edit();
        editorInforme = datosInforme.edit();
        editorReporte = datosReporte.edit();


        // Requested on every creation without checking whether it is already granted.
        solicitarPermisoAlmacenamiento();


        tv_guardia.setText(getString(R.string.bienvenido)+"\n"+nombre_usuario);

        btn_camara.setOnClickListener(new View.OnClickListener() {

            // Initialised as a field of the listener, which is created during onCreate; AndroidX
            // requires launchers to be registered before the activity is STARTED, so registering
            // inside onClick would throw.
            ActivityResultLauncher<Intent> abrirCamaraLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == RESULT_OK) {

                                // Reads the file the camera app wrote through the FileProvider
                                // URI; imagen was set in onClick or restored from saved state.
                                Bitmap imgBitmap = BitmapFactory.decodeFile(imagen.getAbsolutePath());


                                try {
                                    ExifInterface exifInterface = new ExifInterface (imagen.getAbsolutePath());
                                    Log.e("extinreface", String.valueOf(exifInterface));
                                    // The default 0 covers a missing tag; it and the normal
                                    // orientation fall through the switch with angulo 0, so the
                                    // bitmap is shown unrotated.
                                    int orientacion = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                                    Log.e("Rotacion", String.valueOf(orientacion));
                                    int angulo = 0;
                                    // Combined with the fixed -90 passed to rotarImagen: ROTATE_90
                                    // gives 180, net 90 degrees; ROTATE_180 gives 270, net 180;
                                    // ROTATE_270 gives 360, net 270.
                                    switch (orientacion) {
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


                                    Bitmap imgRotada;
                                    if (angulo != 0) {
                                        // Rotar la imagen solo si tiene una orientación definida
                                        imgRotada = rotarImagen(imgBitmap, -90 , angulo);
                                    } else {
                                        imgRotada = imgBitmap;
                                    }


                                    vista_previa_foto.setImageBitmap(imgRotada);
                                    Drawable drawable_tmp = ResourcesCompat.getDrawable(getResources(), R.drawable.border_radius, getTheme());
                                    vista_previa_foto.setBackground(drawable_tmp);


                                    // Only once a photo has been decoded does checar_entrada
                                    // appear; the camera button is relabelled cambiar, and a
                                    // further tap captures into a fresh file.
                                    btn_camara.setBackgroundResource(R.drawable.boton_b);
                                    tv_camara.setTextColor(getResources().getColor(R.color.azul));
                                    tv_camara.setText(getString(R.string.cambiar));
                                    abrir_camara.setImageResource(R.drawable.camara_a);
                                    abrir_camara.setAlpha(0.8f);
                                    checar_entrada.setVisibility(View.VISIBLE);
                                    msj_camara.setText(getString(R.string.foto_lista));


                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            @Override
            public void onClick(View view) {

                // Hides the warning that the check-in button shows when pressed without a photo.
                mensajeFotoVacia.setVisibility(View.GONE);

                //agregando nombre a la url que se enviara
                nombreFinal = finalPropietario + numFoto + ".jpeg";
                nombreFinal = nombreFinal.replace(" ", "-");

                try {

                    imagen = crearArchivo();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("QQ",e.getMessage());

                }



                // crearArchivo clears pathTemp at its start and sets it just before returning, so
                // an IOException leaves it null and this loop calls crearArchivo again until one
                // call completes.
                while (pathTemp == null){
                    try {
                        imagen = crearArchivo();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


                String valores_arreglo = carpeta.getAbsolutePath();

                // getUriForFile needs a provider declared with this authority, here the package
                // name; the content URI is what lets the camera app write into the file.
                Uri fileProvider = FileProvider.getUriForFile(context, getPackageName(), imagen);
                uriArchivo = fileProvider;
                Log.e("uriArchivo",String.valueOf(uriArchivo));

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
                // The result arrives later in the callback above, while miLatLong below runs at
                // once on the UI thread without waiting for the photo.
                abrirCamaraLauncher.launch(intent);

                //obtencion de la ubicación actual
                miLatLong();

            }

            // Método para rotar una imagen
            public Bitmap rotarImagen(Bitmap source, int angulo, int angulo2) {
                // Rotations accumulate: first angulo about the origin, then angulo2 about the
                // bitmap centre; createBitmap sizes the output to the rotated bounds, so a net
                // quarter turn swaps width and height, and filter true smooths the result.
                Matrix matrix = new Matrix();
                matrix.postRotate(angulo);

                // Aquí aplicamos la rotación en función del ángulo obtenido
                if (angulo2 != 0) {
                    // Obtenemos el centro de la imagen
                    int centerX = source.getWidth() / 2;
                    int centerY = source.getHeight() / 2;

                    // Rotamos la imagen desde el centro
                    matrix.postRotate(angulo2, centerX, centerY);
                }

                Log.e("Ángulo",String.valueOf(angulo));
                return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            }
        });


        checar_entrada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(check_comenzar == 0) {

                    str_fecha_hora = String.valueOf(str_hora);

                    // The preview has a drawable only after a photo was shown; this branch then
                    // replaces it with check_horario, so if the upload fails and the buttons
                    // return, a second tap passes this check and uploads the same uriArchivo
                    // again.
                    if (vista_previa_foto.getDrawable() != null) {

                        msj_camara.setText(getString(R.string.checando_entrada));

                        // Hiding these controls keeps the user from starting a new capture or a
                        // second upload while the task waits on the executor.
                        reloj_entrada.setVisibility(View.INVISIBLE);
                        btn_camara.setVisibility(View.INVISIBLE);
                        checar_entrada.setVisibility(View.INVISIBLE);
                        vista_previa_foto.setImageResource(R.drawable.check_horario);

                        //ejecutando el hilo de subida
                        executorService.execute(new Runnable() {

                            @Override
                            public void run() {

                                Date fechaYHoraActual = new Date();
                                // The upload is named from the moment it runs, as
                                // underscore-separated date and time fields plus ".jpg",
                                // independent of the local file name.
                                DateFormat formatofecha_hora = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                                String fecha_hora = formatofecha_hora.format(fechaYHoraActual);


                                String Archivo = fecha_hora + ".jpg";
                                // subir sets subidaCorrecta before returning, so the UI block
                                // below reads the result of this attempt.
                                subir(uriArchivo,Archivo);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success the screen moves to its second stage; on
                                        // failure the hidden controls come back so the user can
                                        // try again.
                                        if (subidaCorrecta) {
                                            terminarSubir();
                                            return;
                                        }
                                        reloj_entrada.setVisibility(View.VISIBLE);
                                        btn_camara.setVisibility(View.VISIBLE);
                                        checar_entrada.setVisibility(View.VISIBLE);
                                        msj_camara.setText(getString(R.string.foto_lista));
                                    }
                                });
                            }
                        });

                    } else {
                        mensajeFotoVacia.setVisibility(View.VISIBLE);
                    }

                }else{

                    // Second stage: the stored activity state tells other screens the guard is on
                    // duty before Principal is opened.
                    actividad_cambio = "enServicio";
                    editor.putString("cambio_actividad",actividad_cambio);
                    editor.apply();

                    Log.e("actividadsher",actividad_cambio);

                    //Entrar a la app
                    Intent ir_comenzar_turno = new Intent(ChecarEntrada.this, Principal.class);
                    startActivity(ir_comenzar_turno);



                }
            }
        });



    }

    /**
     * Creates only the seguridadFiles folder under the public Pictures directory, not the file
     * itself; the camera app writes to the returned path through the FileProvider URI.
     */
    File crearArchivo() throws IOException{

        //volviendo a definir ruta de carpetas donde se almacenara la info temporal
        filesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Cleared first so the caller's retry loop can tell whether this call reached the end.
        pathTemp = null;

        Log.e("no existe", String.valueOf(filesDir));

        carpeta = new File (filesDir,"seguridadFiles");

        if (!carpeta.exists()){
            Log.e("no existe", "!!!");

            carpeta.mkdir();

        }

        propietario();

        if (nombreFinal == null){
            Log.e("Existe", "!!!");
            nombreFinal = finalPropietario + numFoto + ".jpeg";
            nombreFinal = nombreFinal.replace(" ", "-");
        }

        // Built from the timestamp propietario just produced, spaces kept, giving "yyyy-MM-dd
        // HH_mm_ss", then the die digit, then numFoto, which this class never assigns and so stays
        // 0: a roll of 4 ends in "40.jpeg".
        nombreFinal = finalPropietario + numFoto + ".jpeg";


        File imagen = new File(carpeta, nombreFinal);
        pathTemp = imagen.getAbsolutePath();

        // java.nio.file.Files exists only from API 26; the probed type is only printed and does
        // not affect the returned file.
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

    /**
     * Stores the timestamp in propietario2 and the timestamp plus a die digit in finalPropietario,
     * which onClick and crearArchivo use to build file names.
     */
    private void propietario(){

        //sacando info de archivos nuevos para guardado

        Date fechaYHoraActual = new Date();
        DateFormat formatofecha_hora = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
        propietario2 = formatofecha_hora.format(fechaYHoraActual);

        // Genera un número aleatorio entre 1 y 6
        int valorDado = (int) Math.floor(Math.random() * 6 + 1);
        String convertido = String.valueOf(valorDado);

        finalPropietario = propietario2 + convertido;

    }

    /**
     * Teens take "th" first so that 11, 12 and 13 do not get "st", "nd" or "rd"; otherwise the
     * last digit decides: 21 gives "st", 22 "nd", 23 "rd", 30 "th".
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
            }
        }
        return suffix;
    }

    /**
     * Builds the clock text shown above the buttons and keeps its latest value in str_hora for the
     * check-in click.
     */
    private final Runnable mRunnable = new Runnable(){

        @Override
        public void run(){

            Calendar calendario = Calendar.getInstance(); // Obtiene el objeto Calendar con la fecha actual
            Date currentDate = new Date(); // Obtiene la fecha actual

            DateFormat dateFormat;

            // Any language other than "en" uses the Spanish long date format.
            if (!str_idioma.equals("en")) {
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG, new Locale("es", "ES")); // Obtiene el formato de fecha larga para el idioma español (España)
            } else {
                dateFormat = new SimpleDateFormat("EEEE, MMMM d 'at' HH:mm:ss", new Locale("en", "US")); // Obtiene el formato de fecha personalizado para el idioma inglés (Estados Unidos)
            }

            // Obtener la fecha actual
            Date fecha_actual = new Date();
            String nombreDiaSemana = obtenerNombreDiaSemana(); // Obtiene el nombre del día de la semana
            String formattedDate = dateFormat.format(fecha_actual); // Formatea la fecha actual según el formato de fecha obtenido anteriormente
            String day_tmp,almacenar_hora;
            int dia_tmp = calendario.get(Calendar.DAY_OF_MONTH); // Obtiene el día del mes
            int hora = calendario.get(Calendar.HOUR_OF_DAY); // Obtiene la hora del día
            int minutos = calendario.get(Calendar.MINUTE); // Obtiene el minuto de la hora
            int segundos = calendario.get(Calendar.SECOND); // Obtiene el segundo del minuto

            if (!str_idioma.equals("en")) {
                    // Yields the capitalised weekday, the long date, the localised a_las word and
                    // zero-padded time, e.g. 9, 5 and 3 become "09:05:03".
                    almacenar_hora = nombreDiaSemana + " " + formattedDate + " " + getString(R.string.a_las) + " " + String.format("%02d:%02d:%02d", hora, minutos, segundos);
            } else {
                day_tmp = getDayWithSuffix(dia_tmp);
                // The English pattern splits on spaces into five tokens: weekday with comma,
                // month, day number, "at" and the time; only the day number gets the suffix, so 3
                // becomes "3rd".
                String[] str_temporal = formattedDate.split(" ");

                String str_final = str_temporal[0]+" "+str_temporal[1]+" "+str_temporal[2] + day_tmp+" "+str_temporal[3]+" "+str_temporal[4];
                almacenar_hora = str_final;
            }

            str_hora = String.valueOf(almacenar_hora);
            reloj_entrada.setText(almacenar_hora);

            // se vuelve a ejecutar el handler cada segundo
            mHandler.postDelayed(mRunnable,1000);
        }



    };

    //inicia el reloj al volver a la actividad
    @Override
    protected void onResume()
    {
        super.onResume();
        // Posts at once so the clock shows a value immediately rather than after the first
        // one-second delay.
        mHandler.post(mRunnable);
    }

    @Override
    protected void onPause()
    {
        mHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Only set once miLatLong ran with permission granted, so the null check skips removal
        // when updates were never requested.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // shutdown accepts no new tasks but lets a queued lookup or upload finish.
        executorService.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (imagen != null) {
            outState.putString("rutaImagen", imagen.getAbsolutePath());
        }
        // uriArchivo can still be null before any photo was taken; the Bundle stores the null.
        outState.putParcelable("uriArchivo", uriArchivo);
    }

    public String obtenerNombreDiaSemana(){

        Calendar calendario = Calendar.getInstance();
        String [] nombreDias = {getString(R.string.domingo),getString(R.string.lunes)
                ,getString(R.string.martes),getString(R.string.miercoles)
                ,getString(R.string.jueves),getString(R.string.viernes),
                getString(R.string.sabado)};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes domingo
        // to sabado.
        String nombreDia = nombreDias[calendario.get(Calendar.DAY_OF_WEEK) - 1];

        // Convertir la primera letra de nombreDia a mayúscula
        nombreDia = nombreDia.substring(0, 1).toUpperCase() + nombreDia.substring(1).toLowerCase();

        return nombreDia;
    }

    private void miLatLong(){


        // Without fine location permission it returns silently, leaving latitud and longitud at
        // 0.0, which subir then sends.
        if (ActivityCompat.checkSelfPermission(ChecarEntrada.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationManager = (LocationManager) ChecarEntrada.this.getSystemService(Context.LOCATION_SERVICE);

        // The last known network fix may be null; actualizarUbicacion ignores null, so the
        // coordinates wait for the first update.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        actualizarUbicacion(location);
        // Long.parseLong(String.valueOf(20000)) is simply 20000L milliseconds.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, Long.parseLong(String.valueOf(tiempo_actualizacion)),0,locationListener);

    }

    LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {

            // Each network fix updates the shared coordinates and queues a new address lookup
            // through actualizarUbicacion.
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

    private void actualizarUbicacion(Location location) {

        if (location != null) {

            latitud = location.getLatitude();
            longitud = location.getLongitude();
            altitud = location.getAltitude();
            // The Geocoder lookup runs on executorService. It yields null when no address is
            // found or an IOException occurs.
            final double latBusqueda = latitud, longBusqueda = longitud;
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the executor thread; each completed lookup overwrites direccion,
                    // null included.
                    direccion = darDireccion(ChecarEntrada.this, latBusqueda, longBusqueda);
                }
            });

            // This local shadows the coord field; only coordenadas receives the new position.
            LatLng coord = new LatLng(latitud, longitud);

            coordenadas = coord;

        }

    }

    /**
     * Asks for at most one result and returns its first address line; getFromLocation blocks while
     * it looks up the address, which is why actualizarUbicacion calls this from the executor.
     */
    public String darDireccion(Context ctx, double darLat, double darLong){
        Geocoder geocoder;

        String fullDireccion = null;

        try {
            geocoder = new Geocoder(ctx, Locale.getDefault());
            List<Address> direcciones = geocoder.getFromLocation(darLat, darLong, 1);

            if (direcciones != null && direcciones.size() > 0) {
                Address direccion = direcciones.get(0);


                fullDireccion = direccion.getAddressLine(0);
                String ciudad = direccion.getLocality();
                String pais = direccion.getCountryName();


            }
        } catch (IOException ex)

        {

            ex.printStackTrace();
        }

        return fullDireccion;

    }

    @Override
    public void onBackPressed() {

        //se bora informacion guardada en shared que se haya guardado durante guardia o reporte
        editor.clear().apply();
        editorInforme.clear().apply();
        editorReporte.clear().apply();

        Intent ir_login = new Intent(ChecarEntrada.this, Login.class);
        startActivity(ir_login);
    }

    /**
     * Sends the last stored coordinates as strings, "0.0" when no fix has arrived. The photo is
     * read through its content URI in read-only mode. If it cannot be opened, the error is
     * printed, nothing is uploaded and subidaCorrecta is left false.
     */
    public void subir(Uri uriArchivo,String nombreF){

        //Archivo variable para cambiar el localmente el nombre del archivo

        String str_latitud,str_longitud, Archivo;

        str_latitud = String.valueOf(latitud);
        str_longitud = String.valueOf(longitud);
        Archivo = nombreF;

        Log.e("Archivo",nombreF+" !kk!");

        // The endpoint is SERVIDOR plus a fixed API path; the token and coordinate strings travel
        // with the file name.
        SubirArchivo uploader = new SubirArchivo(SERVIDOR+"/api-mob/wd/start", Archivo,token,str_latitud,str_longitud,context);

        try {
            // Reads through the content URI that the camera wrote to rather than the File, opened
            // read-only.
            ParcelFileDescriptor pfd = getApplicationContext().getContentResolver().openFileDescriptor(uriArchivo,"r");
            FileInputStream fis2 = new FileInputStream(pfd.getFileDescriptor());
            uploader.doStart(fis2);
            // Set only after doStart returns; unchecked exceptions from doStart are not caught
            // here and leave the flag at its previous value.
            subidaCorrecta = true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            subidaCorrecta = false;
        }
    }

    private void solicitarPermisoCamara(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISO_CAMARA);
        Log.e("PERMISO", "ALMACENAMIENTO");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISO_ALMACENAMIENTO is also 1, so the storage request made in onCreate reports its
        // result in this same case.
        switch (requestCode) {
            case PERMISO_CAMARA: {
                Log.e("confirma", "confirma");
                if (grantResults.length > 0) {
                    boolean permisoAlmacenamiento = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

    /**
     * Called on the UI thread after a successful upload; relabelling the button continuar and
     * setting check_comenzar to 1 makes its next tap take the Principal branch.
     */
    public void terminarSubir(){

        vista_previa_foto.setImageResource(R.drawable.check_turno);

        check_comenzar = 1;
        checar_entrada.setVisibility(View.VISIBLE);
        checar_entrada.setText(getString(R.string.continuar));

        msj_camara.setText(getString(R.string.comenzado_jornada));

    }

    private static final int PERMISO_ALMACENAMIENTO = 1;

    private void solicitarPermisoAlmacenamiento(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISO_ALMACENAMIENTO);
        Log.e("PERMISO", "ALMACENAMIENTO");
    }


}
