/*
 * Checks the app's location, camera and audio permissions. When any is missing, it asks for all of
 * them at once through a one-off registered launcher.
 */
package com.obteza.android.trackvigilante.common.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object AndroidUtils {
    /**
     * Both fine and coarse location are listed; the request covers the whole array, even the
     * permissions already granted.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Asks for the permissions the app's screens need that are not granted yet; [callback] gets
     * true when all of them are granted.
     */
    fun checkPermissions(activity: ComponentActivity, callback: (Boolean) -> Unit) {
        if (PERMISSIONS.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
            return
        }
        // The launcher is declared first so the result callback can unregister it. Registering
        // through the registry, rather than registerForActivityResult, is allowed after the
        // activity has started.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            callback(result.values.all { it })
        }
        launcher.launch(PERMISSIONS)
    }
}
