/*
 * Runs the sign-in screen and sends the user on to either Principal or WorkShiftActivity. onCreate
 * sets up a fullscreen portrait layout in the stored language, reads the device's Android ID, and
 * starts an asynchronous fetch of the Firebase messaging token into strTokenFirebase. Each onStart
 * checks permissions. Once they are granted it waits for a location callback, and only then does
 * checkSesion validate any access token saved in the "Usuario" preferences and open the next
 * screen. The enter button instead hands hacerPeticion to a one-thread executor. That method posts
 * the credentials, Android ID and token with Volley, saves the returned user data to the same
 * preferences and picks the next screen from isStartedDay.
 */
package com.zalritor.trackvigilante;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalritor.trackvigilante.workshift.WorkShiftActivity;
import com.obteza.andriod.trackvigilante.domain.SessionDataSource;
import com.obteza.andriod.trackvigilante.domain.data.AuthService;
import com.obteza.andriod.trackvigilante.domain.data.RetrofitClient;
import com.obteza.andriod.trackvigilante.domain.model.ValidSession;
import com.obteza.android.trackvigilante.common.BaseActivity;
import com.obteza.android.trackvigilante.common.LocationViewModel;
import com.obteza.android.trackvigilante.common.util.AndroidUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Login extends BaseActivity
{
    private TextView btn_info;
    private static String SERVIDOR_CONTROLADOR;
    /**
     * Base URL taken from Servidor in onCreate. hacerPeticion appends the login path to it, so it
     * must be set before the first request.
     */
    private String SERVIDOR ;
    private EditText usuario, contrasena;
    private TextView ingresar, recuperarContra, mensaje;
    private String valUsuario, valContra;
    private boolean correo_exitoso, contrasena_exitoso;
    private JSONObject json_datos_usuario;
    private String correo_final, stridSesion;
    /**
     * The Firebase callback writes strTokenFirebase at some point after onCreate, and
     * hacerPeticion reads it. strInicio holds the access token read in checkSesion and used by
     * that method's background task.
     */
    private String strUsuario, strId, strImei, strToken, strInicio, strTokenFirebase; //Valores para datos de usuario
    private SharedPreferences datosUsuario; // Preferencia
    /**
     * Every preference write in this class goes through this single editor, which is created in
     * onCreate.
     */
    private SharedPreferences.Editor editor; // Editor de preferencias
    private final static int PERMISO_LOCALIZACION = 1; // Código al solicitar permisos
    private final static int PERMISO_NOTIFICACIONES = 2;
    private final static int PERMISO_ALMACENAMIENTO = 3;
    private int check = 0;
    private ImageView btn_en, btn_es;
    private Context context;
    private Idiomas idioma;
    private String str_idioma;
    private static final int PERMISSION_REQUEST_READ_PHONE_STATE = 1;
    /**
     * Fixed value that the login success handler stores under the "imei" preference key. The
     * request body itself sends idAndroid under "imei", not this field.
     */
    private String imei = "1000000000000001";
    /**
     * A single worker thread, so login attempts run one after another. It is created in onCreate
     * and shut down in onDestroy.
     */
    private ExecutorService executorService;
    private String idAndroid;
    private TextView tv_android_id;

    private LocationViewModel locationViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        FirebaseApp.initializeApp(this);

        SERVIDOR = new Servidor().getServidor_https();



        idioma = new Idiomas(this);
        str_idioma = idioma.getLenguaje();
        // The language is applied before setContentView inflates the layout. It is read again on
        // every recreate triggered by the flag buttons.
        idioma.actualizarIdioma(str_idioma);

        setContentView(R.layout.activity_login);

        // Read once per creation. The same value is shown in the ID label and sent as "imei" in
        // the login body.
        idAndroid = getAndroidId(this);
        context = this;

        Log.e("idioma!!!",str_idioma + " !!!");
        Log.e("gatess!!!",idAndroid + " !!!");
        // Obtiene el token de registro actual del dispositivo
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>()
                {
                    @Override
                    public void onComplete(@NonNull Task<String> task)
                    {
                        // On failure strTokenFirebase stays null. A login sent without a token
                        // then omits the firecode key, because JSONObject.put with a null value
                        // removes the mapping.
                        if (!task.isSuccessful())
                        {
                            System.out.println("Fetching FCM registration token failed");
                            return;
                        }
                        // Obtiene el token de registro
                        String token = task.getResult();
                        strTokenFirebase = token;
                    }
                });

        // Inicializar editor de preferencias
        datosUsuario = getSharedPreferences("Usuario", Context.MODE_PRIVATE);
        editor = datosUsuario.edit();

        executorService = Executors.newSingleThreadExecutor();

        usuario = findViewById(R.id.usuario);
        contrasena = findViewById(R.id.contrasena);
        ingresar = findViewById(R.id.ingresar);
        tv_android_id = findViewById(R.id.tv_android_id);
        btn_info = findViewById(R.id.btn_info);
        btn_en = findViewById(R.id.btn_en);
        btn_es = findViewById(R.id.btn_es);

        // copyToClipboard strips this "ID: " prefix again.
        tv_android_id.setText("ID: "+idAndroid);

        mensaje = findViewById(R.id.mensaje);

        // Only "en" changes the flags. For any other language, both flags keep the alpha set in
        // the layout.
        if (str_idioma.equals("en"))
        {
            btn_es.setAlpha((float) 0.5);
            btn_en.setAlpha((float) 1);
        }

        /*Iniciar sesión al dar en el Boton ingresar*/
        ingresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Field values are read here on the main thread, so the background task works only
                // with plain strings.
                valUsuario = usuario.getText().toString();
                valContra = contrasena.getText().toString();
                // The button stays hidden until the request fails or its response cannot be read.
                ingresar.setVisibility(View.GONE);
                mensaje.setText(getString(R.string.iniciando_sesion));
                mensaje.setVisibility(View.VISIBLE);
                // hacerPeticion only builds and enqueues a Volley request, so this worker returns
                // quickly. Volley performs the network call and delivers both listeners on the
                // main thread, which is why they can change views directly.
                executorService.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hacerPeticion();
                    }
                });

            }
        });

        btn_info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // The ID label stays hidden until this button is pressed. Once visible, tapping it
                // copies the bare ID.
                tv_android_id.setVisibility(View.VISIBLE);
            }
        });

        tv_android_id.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                copyToClipboard();
                Toast.makeText(context, (getString(R.string.copiado_portapapeles)), Toast.LENGTH_LONG).show();
            }
        });

        btn_en.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The alpha changes mark the chosen flag, but recreate() rebuilds the activity
                // right away. onCreate then runs again and sets the flags from the stored
                // language.
                btn_es.setAlpha((float) 0.5);
                btn_en.setAlpha((float) 1);
                idioma.actualizarIdioma("en");
                Log.e("lenguage","english");
                recreate();
            }
        });
        btn_es.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same sequence as the English button, with the roles of the two flags reversed.
                btn_en.setAlpha((float) 0.5);
                btn_es.setAlpha((float) 1);
                idioma.actualizarIdioma("es");
                Log.e("lenguage","english");
                recreate();
            }
        });

        TextView tv_app_version = findViewById(R.id.tv_app_version);
        // Literal label text. It is not read from the package info, so it must be edited by hand
        // whenever the build changes.
        tv_app_version.setText("2.10.3(41) ");
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from the settings page opened by
        // showAlertDialog, so granting permissions there resumes the flow.
        super.onStart();
        // The callback is a Kotlin function returning Unit, so from Java it must return null.
        // Granted permissions lead to requestLocationUpdate, whose result arrives in
        // onLocationObtained.
        AndroidUtils.INSTANCE.checkPermissions(this, aBoolean -> {
            if (aBoolean) {
                showLoader("Obteniendo localización ...");
                requestLocationUpdate();
            } else {
                showAlertDialog();
            }
            return null;
        });
    }

    @Override
    protected void onLocationObtained(@Nullable Location location) {
        hideLoader();
        checkSesion();
    }

    private void showAlertDialog() {
        // Not cancelable, so the user must pick a button: Cancelar closes this screen, and Activar
        // permisos opens the app's page in system settings.
        new AlertDialog.Builder(this)
                .setTitle("Conceder permisos")
                .setMessage("Es necesario habilitar los permisos manualmente")
                .setNegativeButton("Cancelar", (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                })
                .setPositiveButton("Activar permisos", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {
    }
    /*====================================================================================*/
    //PETICION DE INICIO DE SESION
    /*====================================================================================*/
    public void hacerPeticion()
    {
        // Device details are only logged and are not part of the request.
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String manufacturer = Build.MANUFACTURER;
        Log.i("BaseActivity", "Manufacturer: " + manufacturer);
        Log.i("BaseActivity", "Brand: " + brand);
        Log.i("BaseActivity", "Model: " + model);
        Log.i("BaseActivity", "Device: " + device);

        RequestQueue requestQueue = Servidor.colaPeticiones(this);
        String url = SERVIDOR + "/api-mob/login";
        JSONObject requestData = new JSONObject();
        try
        {
            requestData.put("username", valUsuario);
            requestData.put("password", valContra);
            requestData.put("imei", idAndroid);
            requestData.put("firecode",strTokenFirebase);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, requestData, response ->
        {
            try
            {
                String str_user_name, str_id, str_acces_token, str_cambio_actividad, str_jornada, str_nombre_formal;

                // getString throws JSONException when username, uid, name, access_token or
                // isStartedDay is missing. All five reads come before the first putString, so a
                // missing key stores nothing.
                json_datos_usuario = new JSONObject(String.valueOf(response));
                str_user_name = json_datos_usuario.getString("username");
                str_id = json_datos_usuario.getString("uid");
                str_nombre_formal = json_datos_usuario.getString("name");
                str_acces_token = json_datos_usuario.getString("access_token");
                // The same fixed value is written on every successful login.
                str_cambio_actividad = "entrando";
                str_jornada = json_datos_usuario.getString("isStartedDay");
                editor.putString("usuario_nombre", str_user_name);
                editor.putString("uid", str_id);
                editor.putString("token_acceso", str_acces_token);
                editor.putString("cambio_actividad", str_cambio_actividad);
                editor.putString("token_firebase", strTokenFirebase);
                editor.putString("imei", imei);


                editor.putString("nombre_formal", str_nombre_formal);
                editor.putString("jornada", str_jornada);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next screen already sees these values.
                editor.apply();
                Log.e("respuestaLogin", str_jornada);
                Log.e("respuestaLogin", str_user_name);
                Log.e("respuestaLogin", str_id);

                Intent valcuacion;

                // Plain string comparison: only exactly "true" counts as a started day. "True",
                // "1" or "false" all lead to WorkShiftActivity.
                if (!str_jornada.equals("true")) {
                    valcuacion = new Intent(Login.this, WorkShiftActivity.class);
                } else {
                    // Only this branch resets the sync flag. checkSesion's route to Principal does
                    // not touch it.
                    SessionDataSource.INSTANCE.setSyncData(false);
                    valcuacion = new Intent(Login.this, Principal.class);
                }
                // Login is not finished here, so it stays under the new screen in the back stack.
                startActivity(valcuacion);

            } catch (JSONException e)
            {
                e.printStackTrace();

                Log.e("error", String.valueOf(e));
                ingresar.setVisibility(View.VISIBLE);
                mensaje.setVisibility(View.GONE);
            }
        }, error ->
        {
            // Only an answer with a body is reported as a wrong password. A failure with no
            // response is logged. Both bring the button back.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // La respuesta del servidor contiene datos
                String errorResponse = new String(error.networkResponse.data);
                Log.e("Error de solicitud", errorResponse);
                ingresar.setVisibility(View.VISIBLE);
                mensaje.setText(getString(R.string.password_incorrecto));
                mensaje.setVisibility(View.VISIBLE);
            } else {
                // No hay datos en la respuesta del servidor
                Log.e("Error de solicitud", error.toString());
                ingresar.setVisibility(View.VISIBLE);
                mensaje.setVisibility(View.GONE);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        requestQueue.add(request);
    }
    @Override
    protected void onDestroy() {
        // shutdown refuses new tasks but still lets an already queued hacerPeticion run. A request
        // already handed to Volley is not cancelled here.
        executorService.shutdown();
        super.onDestroy();
    }
    private void solicitarPermisosNotificaciones()
    {
        //SE CREA UN CANAL DE NOTIFICACIONES
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on, the channel is created before the notification permission is
        // requested under PERMISO_NOTIFICACIONES. Creating a channel with an existing id is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("creathor_chanel", "Seguridad Notificaciones", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.getImportance();
            notificationManager.createNotificationChannel(notificationChannel);
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},PERMISO_NOTIFICACIONES);
    }
    private void solicitarPermisoAlmacenamiento()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISO_ALMACENAMIENTO);
    }
    private void checkSesion()
    {
        // The default "no" stands for a missing token. When none is stored, nothing happens and
        // the screen waits for a manual login.
        strInicio = datosUsuario.getString("token_acceso", "no");
        if(!strInicio.equals("no"))
        {
            // Validation runs on the AsyncTask's background thread. onPostExecute then runs on the
            // main thread and opens the next screen.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... video) {
                    try {
                        final String baseUrl = com.obteza.android.trackvigilante.common.Config.getBASE_URL();
                        AuthService service = RetrofitClient.INSTANCE.apiInterface(baseUrl, AuthService.class, true);
                        // runBlocking lets Java call the suspending validateSession by passing the
                        // continuation through. It blocks this background thread until the reply
                        // arrives.
                        Response<ValidSession> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (CoroutineScope scope, Continuation<? super Response<ValidSession>> continuation) -> {
                            return service.validateSession("Bearer=" + strInicio, continuation);
                        });
                        ValidSession session = result.body();
                        // Three outcomes reach onPostExecute. A successful call with a body
                        // returns the server's boolean. An error status, an empty body or any
                        // exception returns null.
                        if (result.isSuccessful() && session != null) {
                            Log.i("Login", "Session valid: " + session.getValue());
                            return session.getValue();
                        } else {
                            ResponseBody errorBody = result.errorBody();
                            String cause = "null";
                            if (errorBody != null) {
                                // An error body can be read only once, and here the text is used
                                // just for logging.
                                cause = errorBody.string();
                            }
                            Log.w("Login", "Cannot validate session, cause: " + cause);
                            return null;
                        }
                    } catch (Exception e) {
                        Log.wtf("Login", "Cannot validate session, cause: ", e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Boolean isValidSession) {
                    // null keeps the user on this screen with a toast. true opens Principal and
                    // false opens WorkShiftActivity, the same split hacerPeticion makes on
                    // isStartedDay.
                    if (isValidSession == null) {
                        Toast.makeText(Login.this, "Es necesario que vuelva a iniciar sesión.", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent;
                        if (isValidSession) {
                            intent = new Intent(Login.this, Principal.class);

                        } else {

                            intent = new Intent(Login.this, WorkShiftActivity.class);

                        }
                        startActivity(intent);
                    }
                }
            }.execute();


        }
        else
        {
            Log.d("Login", "Wait for user to login...");

        }
    }
    /**
     * Encodes the text as ISO-8859-1 and returns the SHA-1 digest as 40 lowercase hex characters.
     * Characters outside that charset are encoded as '?' before hashing, so different strings with
     * such characters can produce the same hash.
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] textBytes = text.getBytes("iso-8859-1");
        md.update(textBytes, 0, textBytes.length);
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // b is sign-extended when widened to int, so the 0x0F mask is required. For b = 0xA3
            // (-93), b >>> 4 gives 0x0FFFFFFA, and the mask leaves 0xA.
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            // The body runs twice per byte, high nibble first and then low nibble, because
            // two_halfs++ < 1 is true only on the first check. 0xA3 therefore becomes "a3".
            do {
                // Values 0–9 map to '0'–'9' and 10–15 map to 'a'–'f'.
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
    public void copyToClipboard()
    {
        // Obtener el texto del TextView que queremos copiar
        String textToCopy = tv_android_id.getText().toString().replaceAll("ID:","").trim();

        // Crear el ClipboardManager
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Crear un objeto ClipData con el texto del TextView
        ClipData clipData = ClipData.newPlainText("text", textToCopy);

        // Establecer el objeto ClipData como el contenido del portapapeles
        clipboardManager.setPrimaryClip(clipData);

    }

}
