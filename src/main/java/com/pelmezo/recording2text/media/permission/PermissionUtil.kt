package com.pelmezo.recording2text.media.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.pelmezo.recording2text.settings.AppContext

/**
 * Runtime permission checks: granted states, the system settings page of the app, and the outcome of a request.
 */
object PermissionUtil {

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Checked with the application context. */
    @JvmStatic
    fun hasNecessaryPermissions(permissions: Array<out String>): Boolean = hasPermissions(AppContext.context, permissions)

    @JvmStatic
    fun isGranted(permissions: Array<out String>): Boolean = hasNecessaryPermissions(permissions)

    @JvmStatic
    fun isGranted(context: Context, permissions: Array<out String>): Boolean = hasPermissions(context, permissions)

    @JvmStatic
    fun isAllGranted(permissions: Array<out String>): Boolean = hasNecessaryPermissions(permissions)

    /** Opens the system settings page of this app, where the user can grant what was refused. */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Asks the system for the permissions not granted yet; the result goes to the activity. */
    @JvmStatic
    fun requestPermission(activity: Activity, permissions: Array<out String>, requestCode: Int) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    /**
     * Reports the outcome of a request that has been answered: [callback] gets the request code (0), whether all
     * [permissions] are granted, and whether one refused permission may no longer be asked for (the user chose
     * "don't ask again").
     */
    @JvmStatic
    fun requestNecessaryPermissions(
        activity: Activity,
        callback: (requestCode: Int, finished: Boolean, neverRemind: Boolean) -> Unit,
        vararg permissions: String
    ) {
        val refused = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        val neverRemind = refused.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        callback(0, refused.isEmpty(), neverRemind)
    }
}
