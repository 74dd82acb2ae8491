/*
 * Runs the sign-in screen: it builds a full-screen form in Spanish or English, reads the device's
 * ANDROID_ID and a Firebase messaging token, and passes the typed credentials to LoginViewModel. A
 * successful login is saved to the "Usuario" shared preferences and opens WorkShiftActivity or
 * Principal, depending on whether the workday was already started. On each start, once permissions
 * are granted and a location arrives, a stored access token is checked through the view model's
 * sessionState, which routes to the same two screens. The view model's androidId and firebaseToken
 * are filled here, and the token arrives asynchronously, so it may not yet be set when login
 * succeeds.
 */
package com.zalritor.trackvigilante.login.ui.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.content.Context
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.zalritor.trackvigilante.Idiomas
import com.zalritor.trackvigilante.Principal
import com.zalritor.trackvigilante.R
import com.zalritor.trackvigilante.databinding.ActivityLoginBinding
import com.zalritor.trackvigilante.workshift.WorkShiftActivity
import com.obteza.andriod.trackvigilante.domain.SessionDataSource
import com.obteza.andriod.trackvigilante.domain.model.LoginResponse
import com.obteza.android.trackvigilante.common.BaseActivity
import com.obteza.android.trackvigilante.common.util.AndroidUtils

class LoginActivity : BaseActivity() {
    /**
     * Assigned in onCreate, before onStart or any click can use it, and shared by the login flow
     * and the session check.
     */
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: ActivityLoginBinding

    private lateinit var idioma: Idiomas
    private lateinit var language: String

    companion object {
        private const val TAG = "LoginActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView, which is why this comes before
        // the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Oculta la barra de acciones.
        supportActionBar?.hide()

        // Easy way to initialise the Firebase.
        FirebaseApp.initializeApp(this)


        // Para cambio de idioma.
        idioma = Idiomas(this)
        // The saved language is applied before the binding is inflated, so the recreated screen
        // uses the chosen language.
        language = idioma.getLenguaje() // "en" // "es"
        idioma.actualizarIdioma(language)

        // Visualizar el cambio.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Cambia al idioma preferido por el usuario anteriormente.
        if (language == "en") {
            // Only "en" changes the default look; for "es" or any other value the button opacities
            // stay as the layout sets them.
            binding.btnEs.alpha = 0.5f
            binding.btnEn.alpha = 1.0f
        }

        binding.btnEn.setOnClickListener() {
            binding.btnEs.alpha = 0.5f
            binding.btnEn.alpha = 1.0f
            idioma.actualizarIdioma("en")
            Log.d(TAG, "english")
            // Recreating the activity runs onCreate again, which reads and applies the language
            // just saved.
            recreate()
        }

        binding.btnEs.setOnClickListener() {
            binding.btnEn.alpha = 0.5f
            binding.btnEs.alpha = 1.0f
            idioma.actualizarIdioma("es")
            Log.d(TAG, "english")
            recreate()
        }

        // Muestra el identificador del dispositivo.
        binding.btnInfo.setOnClickListener {
            binding.tvAndroidId.visibility = View.VISIBLE
        }


        // The !! throws at startup if either input layout has no EditText child.
        val username = binding.username.editText!!
        val password = binding.password.editText!!

        loginViewModel =
            ViewModelProvider(this, LoginViewModelFactory()).get(LoginViewModel::class.java)

        binding.tvAndroidId.setOnClickListener {
            copyToClipboard()
            Toast.makeText(this, getString(R.string.copiado_portapapeles), Toast.LENGTH_LONG)
                .show()
        }

        // Null results are ignored, and error and success are checked separately, so a result
        // carrying both would show the toast and still log in.
        loginViewModel.loginResult.observe(this, Observer {
            val loginResult = it ?: return@Observer

            //to hide loader dialog
            hideLoader()

            if (loginResult.error != null) {
                showLoginFailed(loginResult.error)
            }
            if (loginResult.success != null) {
                // The fields are emptied after success so the credentials are gone if the user
                // comes back to this screen.
                username.text?.clear()
                username.clearFocus()
                password.text?.clear()
                password.clearFocus()

                updateUiWithUser(loginResult.success)
            }
        })

        binding.login.setOnClickListener {
            // The loader shown here is hidden by the loginResult observer above when the result
            // arrives.
            showLoader("Espere por favor ... ")
            loginViewModel.login(username.text.toString(), password.text.toString())
        }

        // Set during onCreate, so the ID is ready before the user can press login, and
        // updateUiWithUser stores it under "imei".
        loginViewModel.androidId = this.getAndroidId(this)
        val appVersion = "2.15.0(61) "
        val currentDeviceId = "ID: ${loginViewModel.androidId}"
        binding.tvAndroidId.text = currentDeviceId
        binding.tvAppVersion.text = appVersion

        // Firebase Token.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(object : OnCompleteListener<String?> {
                // On failure the method returns early, so firebaseToken stays unset and is stored
                // that way if the user logs in.
                override fun onComplete(task: Task<String?>) {
                    if (!task.isSuccessful) {
                        Log.d("LoginActivity", "Firebase token failed: " + task.exception)
                        return
                    }

                    // Get new FCM registration token
                    val token = task.result

                    loginViewModel.firebaseToken = token

                    // Log
                    Log.d("LoginActivity", "Token obtained")
                }
            })
    }

    /**
     * Copies the device ID shown on screen, taken from the label text rather than from the view
     * model.
     */
    fun copyToClipboard() {
        var textToCopy = binding.tvAndroidId.text.toString()

        // Removes every "ID:" and the surrounding spaces, so "ID: 1a2b" is copied as "1a2b".
        textToCopy = textToCopy.replace("ID:".toRegex(), "").trim()

        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", textToCopy)

        clipboardManager.setPrimaryClip(clip)
    }

    /**
     * Saves the login data with apply(), which writes in the background, and then opens the next
     * screen.
     */
    private fun updateUiWithUser(model: LoginResponse) {
        val spam =
            getSharedPreferences("Usuario", Context.MODE_PRIVATE)
        val editor = spam.edit()

        editor.putString("usuario_nombre", model.username)
        editor.putString("uid", model.uid)
        editor.putString("token_acceso", model.accessToken)
        editor.putString("cambio_actividad", "entrando")
        editor.putString("token_firebase", loginViewModel.firebaseToken)
        editor.putString("imei", loginViewModel.androidId)
        editor.putString("nombre_formal", model.name)
        editor.putString("jornada", model.isStartedDay)
        editor.apply()

        val intent: Intent =
            if (model.isStartedDay != "true") {
                Intent(this, WorkShiftActivity::class.java)
            } else {
                // Sync is turned off only on the route that goes straight to Principal.
                SessionDataSource.syncData = false
                Intent(this, Principal::class.java)
            }
        startActivity(intent)
    }

    private fun showLoginFailed(errorString: String) {
        Toast.makeText(applicationContext, errorString, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns "???" instead of throwing if the secure setting cannot be read, so the label and
     * stored ID still get a value.
     */
    private fun getAndroidId(context: Context): String {
        return try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            Log.e(
                TAG,
                "Cannot load ANDROID_ID, cause: ",
                e
            )
            "???"
        }
    }

    /**
     * This runs every time the activity becomes visible, including on return from the settings
     * screen, so permissions are checked again.
     */
    override fun onStart() {
        super.onStart()

        // Solicitud de permisos.
        AndroidUtils.checkPermissions(this) { permissionGranted ->
            if (permissionGranted) {
                // Obtenemos la locación del dispositivo.
                showLoader("Obteniendo localización ...")
                //Con la locación obtenemos la sesión del usuario.
                requestLocationUpdate()
            } else {
                // Sin permisos, el usuario tendrá que activarlos manualmente.
                showAlertDialog()
            }
        }
    }

    /**
     * The session is checked only after a location arrives, so a stored token is not validated
     * until a location is available.
     */
    override fun onLocationObtained(location: Location) {
        // Con la ubicación obtenida, validamos la sesión.
        checkSession()
    }

    /**
     * Uses "no" as the default value to mean no saved token, and starts server validation only
     * when a token is found.
     */
    private fun checkSession() {
        val usuario =
            this.getSharedPreferences("Usuario", Context.MODE_PRIVATE)
        val token = usuario.getString("token_acceso", "no")

        if (token != "no") {
            // Validation of token.
            loginViewModel.sessionState.removeObservers(this)
            loginViewModel.sessionState.observe(this, Observer { sessionState ->
                hideLoader()
                // On failure the user stays on this screen and can log in again.
                if (sessionState.isFailure) {
                    Toast.makeText(
                        this,
                        "Es necesario que vuelva a iniciar sesión.",
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else {
                    val validSession = sessionState.getOrNull()

                    // The !! throws if a successful result holds null; true opens Principal and
                    // false opens WorkShiftActivity.
                    val intent = if (validSession!!) {
                        Intent(this, Principal::class.java)
                    } else {
                        Intent(this, WorkShiftActivity::class.java)
                    }

                    startActivity(intent)
                }
            })

            // The observer is registered before the request, so the result is not missed.
            showLoader("Validando inicio de sesión ...")
            // A stored token "abc" is sent as "Bearer=abc".
            loginViewModel.checkSession("Bearer=" + token)
        } else {
            hideLoader()
            Log.d("Login", "Wait for user to login...")
        }
    }

    /**
     * Shown when permissions are refused; the dialog cannot be dismissed by tapping outside it, so
     * the user must pick a button.
     */
    private fun showAlertDialog() {
        val activity = this
        val builder = AlertDialog.Builder(this)
            .setTitle("Conceder permisos")
            .setMessage("Es necesario habilitar los permisos manualmente")
            .setNegativeButton("Cancelar") { dialog, _ ->
                activity.finish()
                // Cancelling closes the login screen, because the app cannot go on without the
                // permissions.
                dialog.dismiss()
            }
            .setPositiveButton("Activar permisos") { dialog, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a "package:" URI for this app so the settings screen opens this app's
                // detail page.
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()

        builder.show()

    }

    // it's only for change event.
    fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        // Only afterTextChanged does any work, passing the edited text as a String; the other two
        // callbacks do nothing.
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                afterTextChanged.invoke(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // no-op
            }
        })
    }
}
