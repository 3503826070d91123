package app.map

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.location.appSettingsIntent
import app.location.hasLocationPermission
import app.location.isPermanentlyDenied
import app.location.launchAppSettings

/**
 * Запрашивает разрешение или открывает настройки, если разрешение постоянно запрещено.
 */
internal class PermissionRequestAction(
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val granted: MutableState<Boolean>,
    private val askedBefore: MutableState<Boolean>,
    private val pendingCallback: MutableState<(() -> Unit)?>,
    private val settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : kotlin.jvm.functions.Function1<() -> Unit, Unit> {
    /**
     * Four outcomes: granted runs p1 at once; permanently denied stores p1 and opens settings
     * through the launcher; an askedBefore of true opens settings directly without storing p1;
     * otherwise p1is stored and both location permissions are requested.
     */
    override fun invoke(p1: () -> Unit) {
        if (hasLocationPermission(context)) {
            granted.value = true
            p1()
        } else if (context.isPermanentlyDenied()) {
            pendingCallback.value = p1
            launchAppSettings(settingsLauncher, context)
        } else if (askedBefore.value) {
            // Открываем настройки приложения
            runCatching {
                // NEW_TASK is needed when context is not an Activity; any failure to start
                // settings is swallowed.
                context.startActivity(
                    context.appSettingsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        } else {
            pendingCallback.value = p1
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
        }
    }
}
