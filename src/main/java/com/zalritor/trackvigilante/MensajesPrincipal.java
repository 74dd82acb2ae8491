/*
 * Runs the messaging screen of the app, with three panels in one activity: the user's conversation
 * list, one open conversation, and a contact list for starting a new conversation. Conversation
 * rows, messages and contacts come from the server through Volley requests whose listeners refill
 * the lists and rebuild the adapters. Sending builds one JSON payload, pushes it to the receiver's
 * device through Firebase Cloud Messaging, and hands it with the attached or placeholder file to
 * an upload helper. The *_final fields hold the open conversation's two sides; they are set from a
 * notification intent or from datosConversacion, and they must be set before a send. A
 * single-thread executor runs the token fetch, list reloads and uploads in the order they are
 * submitted.
 */
package com.zalritor.trackvigilante;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragmentActual records which panel is showing ("listaMensajes", "conversacionUsuario" or
 * "lista_usuarios"), and onBackPressed uses it to choose what the back key does.
 */
public class MensajesPrincipal extends AppCompatActivity {
    // Inicializando variable de idioma
    private String str_idioma;
    private Idiomas idioma;
    // Cajas contenedoras
    private LinearLayout caja_conversacion, btn_flotante_msj,
            caja_recycler_mensajes, caja_lista_mensajes_recycler,
            adjuntar_archivo, capa_sin_msj;
    /**
     * lista_mensajes_recycler shows one row per conversation, lista_mensajes_usuario_recycler
     * shows the messages of the open conversation, and recycler_usuarios shows the contacts.
     */
    private RecyclerView lista_mensajes_recycler, recycler_usuarios,
            lista_mensajes_usuario_recycler;
    // Listas de datos.
    private JSONArray arrayRespuestaJson, //lista de mensajes desde servidor
            arrayConversacionUsuario, //lista de datos usuario desde servidor
            json_usuarios = new JSONArray(); //lista de usuarios desde servidor
    /**
     * Rebuilt from arrayRespuestaJson on every pedirMensajes response.
     */
    private ArrayList<ListaCaracteristicasMensajes> listaCaracteristicasMensajes; //Diseño de elementos mensajes.
    /**
     * Holds only rows whose id_conversacion matches id_conversacio_guardias; accederConversacion
     * clears it and refills it on every response.
     */
    private ArrayList<ListaConversacionUsuario>listaConversacionUsuarios; //Diseño de elementos de conversacion.
    /**
     * Rebuilt by cargarContactos and by both branches of the search toggle, always from
     * json_usuarios.
     */
    private ArrayList<UsuarioMensaje> listaUsuarioMensaje; //Diseño de elementos de usuario.
    // Adaptadores
    private AdapterCaracteristicasMensajes adapterCaracteristicasMensajes;
    private AdapterConversacionUsuarios adapterConversacionUsuarios;
    private AdapterUsuarioMensaje adapterUsuarioMensaje;
    // EditText
    private EditText mensaje_texto;
    /**
     * agregar_nuevo_usuario_text holds the id sent to the validate endpoint; seleccionarUsuario
     * fills it with the chosen contact's id.
     */
    private EditText agregar_nuevo_usuario_text, et_buscar;
    // ImageView
    private ImageView vistaPreviaImagen, imagen_clip,
            enviar_mensaje;
    private ImageView btn_agregar_usuario, btn_ver_lista, buscar_usuario;
    // TextView
    private TextView sin_msj, nombre_conversacion,
            tv_nombre_usuario;
    // Objetos (conexion servidor, preferencias, google auth, contexto)
    private String SERVIDOR;
    /**
     * These SharedPreferences fields all open the same "Usuario" file, and every value is read
     * through nombre_usuario_sher.
     */
    private SharedPreferences token_sesion_sher;
    private String token_str;
    private SharedPreferences datosUsuario;
    private SharedPreferences vidSher;
    private SharedPreferences nombre_usuario_sher;
    /**
     * The "uid" value from preferences, used as the local user's id both in the messages request
     * and to decide which side of a conversation is local.
     */
    private String str_Vid;
    private SharedPreferences id_sher;
    private Context context;
    /**
     * Scope handed to GoogleCredentials in getAccessToken.
     */
    private static final List<String> SCOPES = Arrays.asList(("https://www.googleapis.com/auth/firebase.messaging"));
    private Bundle extras;
    private JSONObject contenido_notificacion, mensajeEmisor;
    /**
     * Set by the file picker and shown as a preview; on send it is replaced with the placeholder
     * file when null, then cleared once the upload job is queued.
     */
    private Uri selectedFileUri;
    /**
     * nombre_emisor_validacion and nombre_receptor_validacion are overwritten by each row
     * pedirMensajes reads, so afterwards they hold the last row's names; validacionUsuario
     * compares against them.
     */
    private String str_mensaje, strIdConversacion,
            strfirecode_emisor, nombre_str, nombre_emisor_validacion = "", nombre_receptor_validacion = "",
            str_conversacion, str_id_emisor, id_str, strReceptor,
            strIdConversacionDetalle, data, mData, nombre_invitado_str;
    private SharedPreferences token_firebase_sher;
    private String str_token_firebase, clave_token_recibida;
    private ExecutorService executorService;
    private MyBroadcastReceiver myBroadcastReceiver;
    private MyFirebaseMessagingService messagingService;
    /**
     * Sides of the open conversation after normalisation: the emisor fields describe the local
     * user and the receptor fields the other party, whose firecode becomes the push target.
     */
    private String id_conversacio_guardias, id_emisor_final, id_receptor_final, firecode_emisor_final, firecode_receptor_final,
            nombre_emisor_final, nombre_receptor_final;
    // Constraint layout.
    private ConstraintLayout caja_lista_usuarios;
    // Variables de automatizacion (checks, comprobantes, tamaño)
    private int check_usuario =0, check_busqueda = 0;
    private Transition transition_capa;
    private String fragmentActual;
    /**
     * Written by the first executor job and read by createNotificationChannel for the push request
     * header.
     */
    private String token_auth;
    private MyBroadcastReceiver objReciver;
    /**
     * Matches the picker started from adjuntar_archivo and is checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Set to "principal" when onBackPressed restarts this activity, which makes the next back
     * press from the list open Principal.
     */
    private String procedencia ="";
    /**
     * Display name of the local user, compared with message names to work out which side is the
     * other party.
     */
    private String  nombre_formal;
    /**
     * Extension derived from the picked file's MIME type; it forms the uploaded file name and is
     * reset to "" after each upload job.
     */
    private String extensionFinal;

    /**
     * Sets up the window, reads the stored session values, queues the token fetch and first list
     * load, registers the broadcast receiver, opens a conversation directly when launched with
     * notification data, and wires every button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instanciando variables para pantalla completa y pantalla vertical.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to be called before setContentView, so the window setup comes
        // first.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        // asignando los idiomas
        idioma = new Idiomas(this);
        // instanciando servidor
        SERVIDOR = new Servidor().getServidor_https();
        // taking idioma.
        str_idioma = idioma.getLenguaje();
        // update idioma
        this.idioma.actualizarIdioma(str_idioma);
        // The language is applied before the layout is inflated.
        setContentView(R.layout.activity_mensajes_principal);
        // instanciando variables
        caja_conversacion = findViewById(R.id.caja_conversacion);
        caja_recycler_mensajes = findViewById(R.id.caja_recycler_mensajes);
        lista_mensajes_recycler = findViewById(R.id.lista_mensajes_recycler);
        listaCaracteristicasMensajes = new ArrayList<>();
        // Each of the three lists uses a vertical, non-reversed LinearLayoutManager.
        lista_mensajes_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        lista_mensajes_usuario_recycler = findViewById(R.id.lista_mensajes_usuario_recycler);
        listaConversacionUsuarios = new ArrayList<>();
        lista_mensajes_usuario_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recycler_usuarios= findViewById(R.id.recycler_usuarios);
        listaUsuarioMensaje = new ArrayList<>();
        recycler_usuarios.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        mensaje_texto = findViewById(R.id.mensaje_texto);
        enviar_mensaje = findViewById(R.id.enviar_mensaje);
        adjuntar_archivo = findViewById(R.id.adjuntar_archivo);
        nombre_conversacion = findViewById(R.id.nombre_conversacion);
        // Leyendo los sher
        nombre_usuario_sher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        // All session values come from the "Usuario" preferences; missing keys give "no hay", and
        // nombre_formal gives "no_hay".
        nombre_str = nombre_usuario_sher.getString("usuario_nombre", "no hay");
        id_sher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        id_str = nombre_usuario_sher.getString("id","no hay");
        token_sesion_sher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        token_str = nombre_usuario_sher.getString("token_acceso","no hay");
        token_firebase_sher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        str_token_firebase = nombre_usuario_sher.getString("token_firebase","no hay");
        vidSher = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        str_Vid = nombre_usuario_sher.getString("uid","no hay");
        nombre_formal = nombre_usuario_sher.getString("nombre_formal","no_hay");
        // Seccion de usuarios
        btn_agregar_usuario = findViewById(R.id.btn_agregar_usuario);
        agregar_nuevo_usuario_text = findViewById(R.id.agregar_nuevo_usuario_text);
        // Executor service (hilos de proceso en colcada)
        executorService = Executors.newSingleThreadExecutor();
        // Ids de adjutnar elemntos y visualizacion de estos.
        vistaPreviaImagen = findViewById(R.id.vistaPreviaImagen);
        imagen_clip = findViewById(R.id.imagen_clip);
        // Datos para el cliente, mensaje sin mensajes.
        capa_sin_msj = findViewById(R.id.capa_sin_msj);
        sin_msj = findViewById(R.id.sin_msj);
        caja_lista_mensajes_recycler = findViewById(R.id.caja_lista_mensajes_recycler);
        caja_lista_usuarios = findViewById(R.id.caja_lista_usuarios);
        // Memu de usuario o camabiar a mensajes
        btn_ver_lista = findViewById(R.id.btn_ver_lista);
        btn_flotante_msj = findViewById(R.id.btn_flotante_msj);
        tv_nombre_usuario = findViewById(R.id.tv_nombre_usuario);
        buscar_usuario = findViewById(R.id.buscar_usuario);
        et_buscar = findViewById(R.id.et_buscar);
        // seteando la variable de conxto.
        context = this;
        // Inicializando variable correspondiente a un archivo.
        selectedFileUri = null;
        // implementar la animacion de movimiento del layout.
        transition_capa = new Fade();
        // The 160 ms fade is used when switching between the conversation list and the contact
        // list.
        transition_capa.setDuration(160);
        // Varible que indica el estado del fragments
        fragmentActual = "listaMensajes";
        // Token de autorizacion
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                token_auth = null;
                try {
                    token_auth = getAccessToken();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("token!!!!!", token_auth != null ? "token obtenido" : "token nulo");
            }
        });



        // Leyendo la lista de mensajes
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // pedirMensajes only queues the request; the list is filled in its response
                // listener.
                pedirMensajes();
            }
        });
        // Estableciendo el filtro del broadcast.
        IntentFilter intentFilter = new IntentFilter("com.seguridad.broadcastMesagge");
        // Instanciando variable broadcast.
        objReciver = new MyBroadcastReceiver();
        // Validando sdk (compatibilidad)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so the receiver
            // is not registered as exported; older versions use the two-argument form.
            registerReceiver(objReciver, intentFilter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(objReciver, intentFilter);
        }
        // Validacion para servicios.
        Intent intent = getIntent();
        // Capturando la notificacion al iniciar el app.
        String data =  intent.getStringExtra("data");
        intent.getStringExtra("json_data");
        // Capturando el valor de procedencia.
        if(intent.hasExtra("procedencia")){

            procedencia = intent.getStringExtra("procedencia");
        }
        Log.e("procedencia",procedencia+" !!!");
        // A "data" extra means the screen was opened from a message notification, so the
        // conversation panel is shown straight away instead of the list.
        if (data != null) {
            // validacion
            caja_recycler_mensajes.setVisibility(View.GONE);
            caja_conversacion.setVisibility(View.VISIBLE);
            // We received some extras, do something with them
            try {
                // Every one of the seven keys must be present; getString throws JSONException on a
                // missing key, and it is rethrown as a RuntimeException that ends the activity.
                JSONObject contenido_notificacion = new JSONObject(data);
                // asingnando valores a la conversacion desde la notificacion
                id_conversacio_guardias = contenido_notificacion.getString("id_conversacion");
                id_emisor_final = contenido_notificacion.getString("id_emisor");
                nombre_emisor_final = contenido_notificacion.getString("nombre_emisor");
                firecode_emisor_final = contenido_notificacion.getString("firecode_emisor");
                nombre_conversacion.setText(nombre_emisor_final);
                // asignando valores a la varible receptor
                id_receptor_final = contenido_notificacion.getString("id_receptor");
                nombre_receptor_final = contenido_notificacion.getString("nombre_receptor");
                firecode_receptor_final = contenido_notificacion.getString("firecode_receptor");
                // validacion rapida para corregir datos
                if(str_Vid.equals(id_receptor_final)){
                    String id_tmp = id_emisor_final;
                    String nombre_tmp = nombre_emisor_final;
                    String fire_tmp = firecode_emisor_final;
                    id_emisor_final = id_receptor_final;
                    nombre_emisor_final = nombre_receptor_final;
                    firecode_emisor_final = firecode_receptor_final.trim();
                    id_receptor_final = id_tmp;
                    nombre_receptor_final = nombre_tmp;
                    firecode_receptor_final = fire_tmp.trim();
                }

                // Loads the messages for the conversation id just taken from the notification.
                accederConversacion();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        else {
            // Null check if no extras are found
            Log.e("extras_es_nulo", "No se han pasado extras con el intent.");
        }
        // btn agrgar usuario.
        btn_agregar_usuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag goes to 1 before the request and is reset in validacionUsuario's
                // listeners, or right here when the field is blank.
                if(check_usuario == 0) {
                    check_usuario = 1;
                    nombre_invitado_str = agregar_nuevo_usuario_text.getText().toString().trim();
                    if(!nombre_invitado_str.trim().equals("")) {
                        // validacionUsuario reads the field again itself, untrimmed.
                        validacionUsuario();
                    }else{
                        Log.e("Usuario","Vacio");
                        agregar_nuevo_usuario_text.setText("");
                        check_usuario = 0;
                    }
                }
            }
        });
        // click enviar mensaje
        enviar_mensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validaciones
                str_mensaje = mensaje_texto.getText().toString();

                // Empties the list behind the open conversation; it is refilled when
                // accederConversacion runs again.
                listaConversacionUsuarios.clear();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Obtener la fecha y hora actual
                Calendar cal = Calendar.getInstance();
                // fechaActual (with spaces and colons) goes into the payload, while fechaFinal
                // uses only underscores and is used to build the file name.
                String fechaActual = sdf.format(cal.getTime());
                // fecha para el nombre del archivo
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                String fechaFinal = formatter.format(date);
                //validacion de firebase
                str_token_firebase.equals(clave_token_recibida);
                mensajeEmisor = new JSONObject(); // objet json
                try {
                    // Revisando emisor y receptor
                    Log.e("emisor enviar",nombre_emisor_final);
                    Log.e("receptor enviar",nombre_receptor_final);
                    // insertanto datos
                    mensajeEmisor.put("id_conversacion", id_conversacio_guardias);
                    mensajeEmisor.put("id_emisor", id_emisor_final);
                    mensajeEmisor.put("nombre_emisor",nombre_emisor_final);
                    mensajeEmisor.put("firecode_emisor", firecode_emisor_final);
                    mensajeEmisor.put("id_receptor", id_receptor_final);
                    mensajeEmisor.put("nombre_receptor", nombre_receptor_final);
                    mensajeEmisor.put("firecode_receptor", firecode_receptor_final);
                    mensajeEmisor.put(("cuerpo"), str_mensaje);
                    // Stays "vacio.jpg" when no file was picked, so the upload always has a name.
                    String nombre_archivo_final = "vacio.jpg";
                    // crear archivo vacio
                    if(selectedFileUri == null){
                        try {
                            // Obtenemos la carpeta de archivos de la app (como AlertasRapidas).
                            File carpeta = getFilesDir();
                            // Definimos un nombre para la carpeta SeguridadFiles
                            File subCarpeta = new File(carpeta, "seguridadFiles");
                            // mkdirs returns false when the folder already exists, which is
                            // ignored.
                            subCarpeta.mkdirs();
                            // Creamos un objeto File con el nombre vacio a la carpeta seguridadFiles.
                            File archivoVacio = new File(subCarpeta, "vacio.jpg");
                            // Creamos el archivo vacio.
                            boolean wasFileCreated = archivoVacio.createNewFile();
                            // Validamos si se creó el archivo.
                            if (wasFileCreated) {
                                System.out.println("Archivo vacío creado correctamente.");
                                //definiendo el URI
                                URI uri = archivoVacio.toURI();
                                selectedFileUri = Uri.parse(uri.toString());

                            } else {
                                // createNewFile returns false when the file already exists, so the
                                // existing placeholder is reused.
                                if (archivoVacio.exists()) {
                                    URI uri = archivoVacio.toURI();
                                    selectedFileUri = Uri.parse(uri.toString());
                                }
                            }
                        } catch (IOException e) {
                            // Maneja excepciones si ocurre algo durante la creación del archivo.
                            e.printStackTrace();
                        }

                    }
                    // Obtener informacion del archivo para el nombre.
                    ContentResolver contentResolver = getContentResolver();
                    // A null MIME type is treated as image/jpeg.
                    String mimeType = contentResolver.getType(selectedFileUri);
                    // Obtener el tipo MIME del archivo
                    if (mimeType == null) {
                        mimeType = "image/jpeg";
                    }
                    // extrays extension del archivo
                    String tipo_tmp = "";
                    if(mimeType.equals("image/jpeg")){
                        tipo_tmp = ".jpg";
                    }
                    String url_tmp = selectedFileUri.toString();
                    Log.e("url",url_tmp);
                    // The placeholder is recognised by its URI text. Otherwise the payload's
                    // "archivo" is the timestamp plus tipo_tmp, and the upload name is the
                    // timestamp plus extensionFinal; for a picked JPEG both end in .jpg.
                    if(url_tmp.contains("vacio.jpg")){
                        mensajeEmisor.put("archivo", "vacio.jpg");
                    }else{
                        mensajeEmisor.put("archivo", fechaFinal+tipo_tmp);
                        nombre_archivo_final = fechaFinal+extensionFinal;
                    }
                    //Insertar fecha.
                    mensajeEmisor.put("fecha", fechaActual);
                    Log.e("mensajeEmisorFinal",String.valueOf(mensajeEmisor));
                    // envio de notificacion.
                    createNotificationChannel();
                    // The Runnable can only capture effectively final locals, so the name and the
                    // URI are copied here.
                    String finalNombre_archivo_final = nombre_archivo_final;
                    // The file goes with this message only; the next one starts with none.
                    Uri archivoEnviado = selectedFileUri;
                    selectedFileUri = null;
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            SubirArchivoMensaje(archivoEnviado,finalNombre_archivo_final);
                            // Runs on the executor thread after SubirArchivoMensaje has returned.
                            extensionFinal ="";
                        }
                    });
                    // Acciones finales del boton.
                    imagen_clip.setVisibility(View.VISIBLE);
                    vistaPreviaImagen.setVisibility(View.GONE);
                    mensaje_texto.requestFocus();
                    mensaje_texto.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // btn adjuntar archivo.
        adjuntar_archivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick any openable document; the result arrives in onActivityResult
                // under REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        // fin boton adjuntar archivos.
        // instanciar broadcast
        myBroadcastReceiver = new MyBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getIntent().getStringExtra("jsonString");
            }
        };
        // btn ver lista de usuarios.
        btn_ver_lista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only changes made after beginDelayedTransition are animated, so the conversation
                // list disappears at once and the contact list fades in.
                caja_lista_mensajes_recycler.setVisibility(View.GONE);
                ViewGroup transtionsContainer  = (ViewGroup) caja_lista_usuarios.getParent();
                TransitionManager.beginDelayedTransition(transtionsContainer,transition_capa);
                caja_lista_usuarios.setVisibility(View.VISIBLE);
                // actualizando fragmentactual
                fragmentActual = "lista_usuarios";
                // carar listado de usuario.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        cargarContactos();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            }
        });
        // Btn para regrsar a la listaa de mensajes.
        btn_flotante_msj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reverse switch: the contact list disappears at once, the conversation list
                // fades in, and the search state and its icon are reset.
                caja_lista_usuarios.setVisibility(View.GONE);
                ViewGroup transtionsContainer  = (ViewGroup) caja_lista_usuarios.getParent();
                TransitionManager.beginDelayedTransition(transtionsContainer,transition_capa);
                caja_lista_mensajes_recycler.setVisibility(View.VISIBLE);
                buscar_usuario.setImageResource(R.drawable.buscar);
                check_busqueda = 0;
                et_buscar.setText("");
                fragmentActual = "listaMensajes";
            }
        });
        // btn buscar usuario
        buscar_usuario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles. The first press filters contacts by a case-insensitive
                // substring of "nombre" and shows the close icon; the second press restores every
                // entry of json_usuarios. Example: typing " ana " searches for "ana", which
                // matches "Mariana".
                if(check_busqueda == 0){
                    String busqueda_tmp = et_buscar.getText().toString();
                    buscar_usuario.setImageResource(R.drawable.x_a);
                    check_busqueda = 1;
                    listaUsuarioMensaje.clear();
                    int tamano_tmp = json_usuarios.length();
                    for (int i = 0; i < tamano_tmp; i++) {
                        try {
                            JSONObject jsonObject = json_usuarios.getJSONObject(i);
                            Log.e("buscar "+busqueda_tmp,String.valueOf(jsonObject));
                            String str_user = jsonObject.getString("user");
                            String str_nombre = jsonObject.getString("nombre");
                            if(str_nombre.toLowerCase().contains(busqueda_tmp.toLowerCase().trim())){
                                Log.e("encontro",str_nombre);
                                listaUsuarioMensaje.add(new UsuarioMensaje(str_user,str_nombre));
                            }
                        }catch (JSONException e){
                            // An entry without "user" or "nombre" throws a RuntimeException.
                            throw new RuntimeException(e);
                        }
                    }
                    // A new adapter is attached each time rather than notifying the old one.
                    adapterUsuarioMensaje = new AdapterUsuarioMensaje(listaUsuarioMensaje);
                    recycler_usuarios.setAdapter(adapterUsuarioMensaje);
                }else {
                    buscar_usuario.setImageResource(R.drawable.buscar);
                    check_busqueda = 0;
                    listaUsuarioMensaje.clear();
                    int tamano_tmp = json_usuarios.length();
                    for (int i = 0; i < tamano_tmp; i++) {
                        try {
                            JSONObject jsonObject = json_usuarios.getJSONObject(i);
                            Log.e("usuario",String.valueOf(jsonObject));
                            String str_user = jsonObject.getString("user");
                            String str_nombre = jsonObject.getString("nombre");
                            listaUsuarioMensaje.add(new UsuarioMensaje(str_user,str_nombre));
                        }catch (JSONException e){
                            throw new RuntimeException(e);
                        }
                    }
                    adapterUsuarioMensaje = new AdapterUsuarioMensaje(listaUsuarioMensaje);
                    recycler_usuarios.setAdapter(adapterUsuarioMensaje);
                }
            }
        });
        // Listener del btn keyboard
        et_buscar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Verificar si se presionó la tecla Enter
                Log.e("Key", String.valueOf(event));
                // Only a non-null Enter key-down event is handled; IME actions that arrive without
                // a KeyEvent return false. While a search is already active, Enter is consumed
                // without doing anything.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                   if(check_busqueda == 0){
                       buscar_usuario.performClick();
                       // Hides the keyboard once the search runs.
                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(et_buscar.getWindowToken(), 0);
                       // ocultar teclado
                       et_buscar.clearFocus();
                    }
                    return true; // Indica que el evento ha sido manejado por el listener
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            selectedFileUri = data.getData();
            // Mostrar vista previa (opcional)
            vistaPreviaImagen.setImageURI(selectedFileUri);
            vistaPreviaImagen.setVisibility(View.VISIBLE);
            imagen_clip.setVisibility(View.GONE);
            // Obtener informacion del archivo para el nombre.
            ContentResolver contentResolver = getContentResolver();
            String mimeType = contentResolver.getType(selectedFileUri);
            Log.e("uriArchivoSeleccionado",String.valueOf(selectedFileUri));
            Log.e("tipoArchivoSeleccionado",String.valueOf(mimeType));
            // extrays extension del archivo
            extensionFinal = "";
            if(mimeType.equals("video/mp4")){
                extensionFinal = ".mp4";
            }
            if(mimeType.equals("image/jpeg")){
                extensionFinal = ".jpg";
            }
            // excel
            if(mimeType.equals("application/vnd.ms-excel")){
                extensionFinal = ".xlsx";
            }
            // pdf
            if(mimeType.equals("application/pdf")){
                extensionFinal = ".pdf";
            }
            // avi
            if(mimeType.equals("video/x-msvideo")){
                extensionFinal = ".avi";
            }
            // mkv
            if(mimeType.equals("video/x-matroska")){
                extensionFinal = ".mkv";
            }
            // wmv
            if(mimeType.equals("video/x-ms-wmv")){
                extensionFinal = ".wmv";
            }
            // png
            if(mimeType.equals("image/png")){
                extensionFinal = ".png";
            }
            // gif
            if(mimeType.equals("image/gif")){
                extensionFinal = ".gif";
            }
            // bmp
            if(mimeType.equals("image/bmp")){
                extensionFinal = ".bmp";
            }
            Log.e("extensionArchivo",extensionFinal);
        }
    }
    // metodo para devolver arreglo json.
    public void  insertarMensaje(JSONObject arreglo_mensaje){
        String.valueOf(arreglo_mensaje);
    }
    // metodo public para actualizar conversacion.
    public void datosConversacion(String id,String id_conversacion,String id_emisor, String id_receptor, String nombre_emisor,String nombre_receptor,
                                  String fecha, String cuerpo,String archivo,String firecode_emisor,String firecode_receptor){
        listaConversacionUsuarios.clear();
        // asignando el id de coneversacion.
        id_conversacio_guardias = id_conversacion;
        // validacion para asignar el nombre de conversacion correspondiente.
        Log.e("nombreFormal", nombre_formal);
        Log.e("nombreEmisor",nombre_emisor);
        if(!nombre_emisor.equals(nombre_formal)){
            nombre_conversacion.setText(nombre_emisor);
        }else{
            nombre_conversacion.setText(nombre_receptor);
        }
        // Asignando firecodes segun corresponda.
        if(!str_Vid.equals(id_receptor)){
            id_emisor_final = id_emisor;
            firecode_emisor_final = firecode_emisor.trim();
            id_receptor_final = id_receptor;
            firecode_receptor_final = firecode_receptor.trim();
        }else{
            id_emisor_final = id_receptor;
            nombre_emisor_final = nombre_receptor;
            firecode_emisor_final = firecode_receptor.trim();
            id_receptor_final = id_emisor;
            nombre_receptor_final = nombre_emisor;
            firecode_receptor_final = firecode_emisor.trim();
        }
        Log.e("Nombre shared",nombre_str );
        Log.e("Nombre emisor",nombre_emisor);
        Log.e("Nombre receptor",nombre_receptor);
        // This overrides the names set in the swap branch. Example: with nombre_formal "P", a row
        // with emisor "Q" and receptor "P" gives emisor "P" and receptor "Q"; a row with emisor
        // "P" is kept unchanged.
        if(!nombre_formal.equals(nombre_emisor)) {
           nombre_emisor_final = nombre_formal;
           nombre_receptor_final = nombre_emisor;
        }else{
            nombre_emisor_final = nombre_emisor;
            nombre_receptor_final = nombre_receptor;
        }

        //acciones
        imagen_clip.setVisibility(View.VISIBLE);
        vistaPreviaImagen.setVisibility(View.GONE);
        caja_recycler_mensajes.setVisibility(View.GONE);
        caja_conversacion.setVisibility(View.VISIBLE);
        fragmentActual = "conversacionUsuario";
        // llamado al servidor para ingresar
        accederConversacion();
    }
    // metodo de envio
    private void createNotificationChannel() {
        JSONObject notificationData = new JSONObject();
        try {
            notificationData.put("title", "SeguridadApp");
            notificationData.put("body", str_mensaje);
            notificationData.put("click_action", "ABRIR_MENSAJE");
            notificationData.put("data", mensajeEmisor);
            Log.e("mensaje_emisor",String.valueOf(mensajeEmisor));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Obtener la fecha y hora actual
        JSONObject messageData = new JSONObject();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            String fechaActual = sdf.format(cal.getTime());
            Log.e("toFirebase",firecode_receptor_final);
            messageData.put("to", firecode_receptor_final);
            messageData.put("notification", notificationData);
            messageData.put("data", mensajeEmisor);
            Log.e("jsonEMISOR",String.valueOf(mensajeEmisor));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base URL comes from the Config class.
        String fcmUrl = com.obteza.android.trackvigilante.common.Config.getBASE_URL() + "fcm/send";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, fcmUrl, messageData,
                response -> {
                    // Handle successful response
                    Log.d("FCM_SEND_SUCCESS", "Message sent successfully");
                },
                error -> {
                    // Handle error
                    Log.e("FCM_SEND_ERROR", "Error sending FCM message: " + error.getMessage());
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; UTF-8");
                // token_auth is written by the first executor job in onCreate.
                headers.put("Authorization", "Bearer " + token_auth);
                return headers;
            }
        };
        // Add the request to the RequestQueue
        Servidor.colaPeticiones(this).add(request);
    }
    // Clase para broadcast
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Retrieve JSON data from the intent extras
            String jsonString = intent.getStringExtra("data");
            // actualizo lista de conversaciones.
            pedirMensajes();
            // Validacion para asignacion del id conversacion.
            if (jsonString != null) {
                // Leer el mensaje.
                data =  jsonString;
                // elemnto json.
                try {
                    // The payload is parsed only to log it; invalid JSON throws a
                    // RuntimeException.
                    JSONObject mensaje_actual = new JSONObject(data);
                    Log.e("contenidon_onbroad",String.valueOf(mensaje_actual));
                    //actualizando lista de conversaciones.
                    if(arrayConversacionUsuario != null){
                        accederConversacion();
                    }
                    // Attaches the list that accederConversacion refills when its response
                    // arrives.
                    adapterConversacionUsuarios = new AdapterConversacionUsuarios(listaConversacionUsuarios);
                    lista_mensajes_usuario_recycler.setAdapter(adapterConversacionUsuarios);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // retrieve data from the intent
        mData = intent.getStringExtra("data");
    }
    // prueba de metodo publico
    public void funcionPrueba(JSONObject mensajeActual){
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(data != null){
           Log.e("Data", data);
             // Log the received data
        }
    }
    @Override
    protected void onDestroy() {
        // The receiver is registered in onCreate, so it goes with the screen.
        unregisterReceiver(objReciver);
        super.onDestroy();
    }
    // Metodo para identificar cliente. ========================
    public void pedirMensajes(){
        // Leyendo el id del sher.
        Log.e("id_receptor_pedir",str_Vid);
        String url = (SERVIDOR+"/api-mob/messenger/messages?id_receptor="+str_Vid);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("pedirMENSAJES", String.valueOf(response));
                        // insertanto.
                        arrayRespuestaJson = response; // global
                        listaCaracteristicasMensajes.clear();
                        int tamano_tmp = arrayRespuestaJson.length();
                        Log.e("Tamaño",String.valueOf(tamano_tmp));
                        // An empty array hides the list and shows the placeholder text.
                        if(tamano_tmp == 0){
                            capa_sin_msj.setVisibility(View.VISIBLE);
                            // icons
                            lista_mensajes_recycler.setVisibility(View.GONE);
                            sin_msj.setText(getString(R.string.sin_mensajes));
                        }else{
                            // icons
                            capa_sin_msj.setVisibility(View.GONE);
                            lista_mensajes_recycler.setVisibility(View.VISIBLE);
                            // for para mostrar json el json del emisor
                            for (int i = 0; i < tamano_tmp; i++) {
                                // identificando el nombre.
                                try {
                                    JSONObject jsonObject = arrayRespuestaJson.getJSONObject(i);
                                    Log.e("mensaje "+i,String.valueOf(jsonObject));
                                    String str_id_tmp = jsonObject.getString("id");
                                    String str_id_conversacion_tmp = jsonObject.getString("id_conversacion");
                                    String str_id_emisor_tmp = jsonObject.getString("id_emisor");
                                    String str_id_receptor_tmp = jsonObject.getString("id_receptor");
                                    // Nombres
                                    nombre_emisor_validacion = jsonObject.getString("nombre_emisor");
                                    nombre_receptor_validacion = jsonObject.getString("nombre_receptor");
                                    // validacion
                                    Log.e("emisor",nombre_emisor_validacion);
                                    Log.e("formal", nombre_formal);
                                    Log.e("receptor",nombre_receptor_validacion);
                                    // validando
                                    if(nombre_emisor_validacion.equals(nombre_formal)){
                                          nombre_emisor_validacion = nombre_receptor_validacion;
                                    }
                                    String str_fecha_tmp = jsonObject.getString("fecha");
                                    String str_cuerpo_tmp = jsonObject.getString("cuerpo");
                                    String str_archivo_tmp = jsonObject.getString("archivo");
                                    String str_firecode_emisor_tmp = jsonObject.getString("firecode_emisor");
                                    String str_firecode_receptor_tmp = jsonObject.getString("firecode_receptor");
                                    // ingresar a la lista
                                    listaCaracteristicasMensajes.add(new ListaCaracteristicasMensajes (str_id_tmp ,str_id_conversacion_tmp , str_id_emisor_tmp,
                                           str_id_receptor_tmp, nombre_emisor_validacion,
                                            nombre_receptor_validacion,str_fecha_tmp,
                                            str_cuerpo_tmp,str_archivo_tmp,str_firecode_emisor_tmp,
                                            str_firecode_receptor_tmp));
                                    // The adapter is rebuilt after every row; after the loop it
                                    // shows the full list.
                                    adapterCaracteristicasMensajes = new AdapterCaracteristicasMensajes(listaCaracteristicasMensajes);
                                    lista_mensajes_recycler.setAdapter(adapterCaracteristicasMensajes);
                                    // actualizar el fragment actual.
                                    fragmentActual = "listaMensajes";
                                } catch (JSONException e) {
                                    // A row with a missing key is skipped and the loop continues.
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("respuestaERROR", String.valueOf(error));
            }
        }
        ){
            @Override
            public Map<String,String> getHeaders()throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer="+token_str);
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        Servidor.colaPeticiones(this).add(jsonArrayRequest);
    }
    //metodo de validacion de usuario
    public void validacionUsuario(){
        //editText
        String val_tmp = agregar_nuevo_usuario_text.getText().toString();
        Log.e("valor final!!",val_tmp);
        String URL = SERVIDOR+"/api-mob/messenger/validate?id_guardia="+val_tmp;
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        StringRequest eliminarContacto = new StringRequest(
                Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("validacionUsuario",response);
                //JSON
                try {
                    //insertando datos en un json
                    JSONObject jsonRaiz = new JSONObject(response);
                    Log.e("jsonvalidacion",String.valueOf(jsonRaiz));
                    String strFireCodeReceptor = jsonRaiz.getString("firecode_receptor");
                    String strIdReceptor = jsonRaiz.getString("id_receptor");
                    String receptor_validacion = jsonRaiz.getString("nombre_receptor");
                    Log.e("validacionReceptor",nombre_receptor_validacion);
                    Log.e("validacionEmisor",nombre_emisor_validacion);
                    Log.e("validacionRecetorVal",receptor_validacion);
                    // validacion si no existe la conversacion
                    if(nombre_receptor_validacion.equals(receptor_validacion)||(nombre_emisor_validacion.equals(receptor_validacion))){
                         Toast.makeText(MensajesPrincipal.this, getString(R.string.ya_existe_conversacion), Toast.LENGTH_SHORT).show();
                    }else{
                        // The reload goes through the executor, after any jobs already queued.
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                pedirMensajes();
                            }
                        });
                    }
                    //json
                    if(!strFireCodeReceptor.isEmpty()){
                        Toast.makeText(MensajesPrincipal.this, getString(R.string.conversacion_creada), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // otras acciones
                check_usuario = 0;
                agregar_nuevo_usuario_text.setText("");
                tv_nombre_usuario.setText(getString(R.string.agregar_usuario));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("respuesta4Error:",error+"error");
                // On error only the flag is reset; the typed id stays in the field.
                check_usuario = 0;
            }
        }){
            //headers
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer="+token_str);
                return params;
            }
        };
        requestQueue.add(eliminarContacto);
    }
    // metodo para acceder a conversacion desde la notificacion
    public void accederConversacion(){
        String url = (SERVIDOR+"/api-mob/messenger/conversation?id_conversacion="+id_conversacio_guardias);
        // leyendo el json.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // insertando la conversacion
                        Log.e("mensajesCOnversacion", String.valueOf(response));
                        // The array is turned into text and parsed again, and the copy is kept in
                        // arrayConversacionUsuario, which the receiver checks.
                        str_conversacion = String.valueOf(response);
                        // proceso
                        listaConversacionUsuarios.clear();
                        try {
                            arrayConversacionUsuario = new JSONArray(str_conversacion);
                            for (int i = 0; i < arrayConversacionUsuario.length(); i++) {
                                JSONObject jsonObject = arrayConversacionUsuario.getJSONObject(i);
                                String strIdConversacion = jsonObject.getString("id_conversacion");
                                jsonObject.getString("id_conversacion");
                                String strEmisorUsuario = jsonObject.getString("nombre_emisor");
                                String str_id_emisor = jsonObject.getString("id_emisor");
                                jsonObject.getString("id_receptor");
                                jsonObject.getString("firecode_emisor");
                                jsonObject.getString("firecode_receptor");
                                String strCuerpoMensajeUsuario = jsonObject.getString("cuerpo");
                                String strArchivoUsuario = jsonObject.getString("archivo");
                                String strFecha_hora2 = (jsonObject.getString("fecha"));

                                // validacion para mostrar solo lasd conversaciones solicitadas segun el id solicitado.
                                if(strIdConversacion.equals(id_conversacio_guardias)) {
                               // extrayendo conversaciones
                                        listaConversacionUsuarios.add(new ListaConversacionUsuario(strIdConversacion,str_id_emisor,
                                                strEmisorUsuario,strFecha_hora2,strCuerpoMensajeUsuario,strArchivoUsuario));
                                        adapterConversacionUsuarios = new AdapterConversacionUsuarios(listaConversacionUsuarios);
                                        lista_mensajes_usuario_recycler.setAdapter(adapterConversacionUsuarios);
                                        // definiendo logica scroll.
                                    int lastPosition = listaConversacionUsuarios.size() - 1;

                                    lista_mensajes_usuario_recycler.scrollToPosition(lastPosition);
                                }

                            }
                        } catch (JSONException e) {
                            // A row with a missing key throws a RuntimeException.
                            throw new RuntimeException(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //mostrar error
                Log.e("respuestaERROR", String.valueOf(error));
            }
        }
        ){
            @Override
            public Map<String,String> getHeaders()throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer="+token_str);
                return params;
            }
        };
        Servidor.colaPeticiones(this).add(jsonArrayRequest);
    }
    // tecla regresar
    @Override
    public void onBackPressed() {
        if(fragmentActual.equals("listaMensajes")){
            // Regresar a principal
            if(!procedencia.equals("principal")) {
                super.onBackPressed();
            }else{
                Intent reiniciar = new Intent(this,Principal.class);
                startActivity(reiniciar);
            }
        }
        // The listaMensajes check comes first, so the state set here does not also trigger it in
        // the same call.
        if(fragmentActual.equals("conversacionUsuario")){
            caja_recycler_mensajes.setVisibility(View.VISIBLE);
            caja_conversacion.setVisibility(View.GONE);
            fragmentActual = "listaMensajes";
            // Restarting with procedencia "principal" makes a later back press from that
            // instance's list open Principal.
            Intent reiniciar = new Intent(this,MensajesPrincipal.class);
            reiniciar.putExtra("procedencia", "principal");
            startActivity(reiniciar);
        }
        // regresar
        if(fragmentActual.equals("lista_usuarios")){
            // Reuses the floating button handler to switch panels and reset the search.
            btn_flotante_msj.performClick();
        }
    }
    // metodo de prueba para archivo.
    public void SubirArchivoMensaje(Uri uriArchivo,String nombreF){
        // fecha actual del sistema
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String fechaActual = sdf.format(cal.getTime());
        // The conversation fields and str_mensaje are read when this job runs, not when the send
        // click queued it.
        Log.e("emisor subir",nombre_emisor_final);
        Log.e("receptor subir",nombre_receptor_final);
        SubirArchivoMensaje uploader = new SubirArchivoMensaje(SERVIDOR+"/api-mob/messenger/send",nombreF,
                token_str,id_conversacio_guardias,id_emisor_final,id_receptor_final,
                nombre_emisor_final,nombre_receptor_final,str_mensaje,
                fechaActual,firecode_emisor_final,firecode_receptor_final,
                context , new UploadCallback() {
            @Override
            public void onUploadSuccess(String response) {
                Log.e("Respuesta 1111", response);
                if(response.equals("success")){
                    Log.e("Respuesta 1235451", String.valueOf(uriArchivo));
                }

            }

            @Override
            public void onUploadError(Exception e) {
                Log.e("Respuesta eee", e.getMessage());
            }
        });

        try {
            // The ContentResolver opens both the picker's content URIs and the file URI of the
            // placeholder; a FileNotFoundException is only logged and no upload starts.
            ParcelFileDescriptor pfd = getApplicationContext().getContentResolver().
                    openFileDescriptor(uriArchivo, "r");
            FileInputStream fis2 = new FileInputStream(pfd.getFileDescriptor());

             uploader.doStart(fis2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    // metodo para abrir archivos
    public void abrirArchivos(String urlArchivo){
        // buscar el servicio para abrir el archvio descargado o la ruta.
        String abrirArchivo = urlArchivo;
        Log.e("pruebaDireccion",abrirArchivo);
        Uri uri = Uri.parse(abrirArchivo);
        Intent archivoAbrir = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(archivoAbrir);
    }
    // metodo para cargar tods los usuarios y enviar por el apt
    public void cargarContactos(){
        String URL = SERVIDOR+"/api-mob/messenger/contacts";
        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        StringRequest eliminarContacto = new StringRequest(
                Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Respuestas",response);
                Log.e("NOMBRE_FOR",nombre_formal);
                Log.e("mensajesCOnversacion", String.valueOf(response));
                listaUsuarioMensaje.clear();
                try {
                    json_usuarios = new JSONArray(response);
                    int tamano_tmp = json_usuarios.length();
                    for (int i = 0; i < tamano_tmp; i++) {
                        JSONObject jsonObject = json_usuarios.getJSONObject(i);
                        Log.e("usuario",String.valueOf(jsonObject));
                        String str_user = jsonObject.getString("user");
                        String str_nombre = jsonObject.getString("nombre");
                        // validando nombre si es el mismo del usuario activo .
                        if(!nombre_formal.trim().equals(str_nombre)) {
                            listaUsuarioMensaje.add(new UsuarioMensaje(str_user,str_nombre));
                        }
                    }
                    adapterUsuarioMensaje = new AdapterUsuarioMensaje(listaUsuarioMensaje);
                    recycler_usuarios.setAdapter(adapterUsuarioMensaje);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("respuesta4Error:",error+"error");
            }
        }){
            //headers de validas data.
            @Override
            public Map<String,String> getHeaders()throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer="+token_str);
                return params;
            }
        };
        requestQueue.add(eliminarContacto);
    }
    // metodo public seleccionar usuario
    public void seleccionarUsuario(String id_user, String nombre){
        Log.e("nombre_seleccion",nombre);
        agregar_nuevo_usuario_text.setText(id_user);
        tv_nombre_usuario.setText(nombre);
        // activando btn.
        if(check_busqueda == 1){
            buscar_usuario.performClick();
        }
        // activando btn_flotantes.
        btn_flotante_msj.performClick();
    }

    /**
     * Loads the service-account credentials from a raw resource, restricts them to SCOPES and
     * refreshes the token when needed; the refresh can reach the network, so it is called from the
     * executor rather than the main thread. Loading or refresh failures come out as IOException.
     */
    private String getAccessToken() throws IOException {
        // taking the json file key
        GoogleCredentials googleCredentials = GoogleCredentials
                .fromStream(getResources().openRawResource(R.raw.service_account))
                .createScoped(SCOPES);

        googleCredentials.refreshIfExpired();

        AccessToken token = googleCredentials.getAccessToken();
        Log.e("token!!!!", String.valueOf(token != null ? token.getExpirationTime() : null));
        return token.getTokenValue();
    }
}
