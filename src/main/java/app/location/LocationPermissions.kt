package app.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/** Fine or coarse location is granted. */
fun hasLocationPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/** Location services are switched on in the system settings. */
fun isLocationEnabled(context: Context): Boolean {
    val manager = context.getSystemService(LocationManager::class.java) ?: return false
    return LocationManagerCompat.isLocationEnabled(manager)
}

/**
 * Re-reads the permission after a return from the settings; once it is granted and location is on,
 * the pending callback runs, and it is cleared before it runs so it fires at most once.
 */
fun refreshLocationState(granted: MutableState<Boolean>, pending: MutableState<(() -> Unit)?>, context: Context) {
    granted.value = hasLocationPermission(context)
    if (granted.value && isLocationEnabled(context)) {
        val callback = pending.value
        pending.value = null
        callback?.invoke()
    }
}

/**
 * The location permission can no longer be asked for ("don't ask again"). Android tells that apart
 * from "never asked" only after a first request (both give no rationale), so the first check,
 * which the caller follows with a request, is remembered in the prefs. Without an Activity the
 * answer is false.
 */
fun Context.isPermanentlyDenied(): Boolean {
    if (hasLocationPermission(this)) return false
    val activity = findActivity() ?: return false
    val prefs = getSharedPreferences("allelin", Context.MODE_PRIVATE)
    if (!prefs.getBoolean("locationAsked", false)) {
        prefs.edit().putBoolean("locationAsked", true).apply()
        return false
    }
    return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
        !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
}

/** This app's page in the system settings. */
fun Context.appSettingsIntent(): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))

/** Opens this app's settings page through the launcher; a failure to start it is ignored. */
fun launchAppSettings(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, context: Context) {
    runCatching { launcher.launch(context.appSettingsIntent()) }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
