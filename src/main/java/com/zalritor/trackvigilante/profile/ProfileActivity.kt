/*
 * Shows the formal name and user name stored in the "Usuario" preferences. When the slide control
 * completes, it clears three preference files and all of the app's notifications, then starts
 * LoginActivity in a new task.
 */
package com.zalritor.trackvigilante.profile

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.chinalwb.slidetoconfirmlib.ISlideListener
import com.zalritor.trackvigilante.databinding.ActivityProfileBinding
import com.zalritor.trackvigilante.login.ui.login.LoginActivity

/**
 * Shows the logged-in user; sliding the control to the end logs out and opens the login form.
 */
class ProfileActivity : AppCompatActivity(), ISlideListener {

    private lateinit var binding: ActivityProfileBinding

    /**
     * Lazy, so the preferences are fetched on first use in onCreate, once the activity has a
     * usable context.
     */
    private val prefs by lazy { getSharedPreferences("Usuario", MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing key shows an empty string rather than null.
        binding.tvName.text = prefs.getString("nombre_formal", "")
        binding.tvUserName.text = prefs.getString("usuario_nombre", "")
        binding.stcLogout.setSlideListener(this)
    }

    /**
     * Only completion acts. Start, move and cancel are required by ISlideListener and do nothing
     * here.
     */
    override fun onSlideStart() {
    }

    override fun onSlideMove(percent: Float) {
    }

    override fun onSlideCancel() {
    }

    override fun onSlideDone() {
        // Same session wipe as the older settings screen.
        prefs.edit().clear().apply()
        getSharedPreferences("Informe", MODE_PRIVATE).edit().clear().apply()
        getSharedPreferences("Reporte", MODE_PRIVATE).edit().clear().apply()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so Back
        // from the login form cannot return to a signed-in screen.
        startActivity(Intent(this, LoginActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
