package app.map

import android.Manifest
import android.content.Context
import android.content.Intent
import c.i_2
import L.c0_2
import app.location.appSettingsIntent
import app.location.hasLocationPermission
import app.location.isPermanentlyDenied
import app.location.launchAppSettings

/**
 * Запрашивает разрешение или открывает настройки, если разрешение постоянно запрещено.
 */
internal class PermissionRequestAction(
    private val context: Context,
    private val permissionLauncher: i_2,
    private val readyState: c0_2<Boolean>,
    private val enabledState: c0_2<Boolean>,
    private val pendingCallback: c0_2<(() -> Unit)?>,
    private val settingsLauncher: i_2,
) : kotlin.jvm.functions.Function1<() -> Unit, Unit> {
    /**
     * Four outcomes: granted runs p1 at once; permanently denied stores p1 and opens settings
     * through the launcher; an enabledState of true opens settings directly without storing p1;
     * otherwise p1is stored and both location permissions are requested.
     */
    override fun invoke(p1: () -> Unit) {
        if (hasLocationPermission(context)) {
            readyState.value = true
            p1()
        } else if (context.isPermanentlyDenied()) {
            pendingCallback.value = p1
            launchAppSettings(settingsLauncher, context)
        } else if (enabledState.value) {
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
            permissionLauncher.D0(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
        }
    }
}
