package permissions

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.map.AlertNotifier

// Notification-policy ("Do Not Disturb") access, which lets the trip alerts sound through DND.

/** The app has notification-policy access. */
fun hasPermission(context: Context): Boolean =
    context.getSystemService(NotificationManager::class.java)?.isNotificationPolicyAccessGranted == true

/** The system has a screen where the access can be granted. */
fun canRequestPermission(context: Context): Boolean =
    Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).resolveActivity(context.packageManager) != null

/** Opens the access screen through the launcher (an activity-for-result launcher). */
@Suppress("UNCHECKED_CAST")
fun requestPermission(launcher: ManagedActivityResultLauncher<*, *>, context: Context) {
    (launcher as ManagedActivityResultLauncher<Intent, *>).launch(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
}

/**
 * With the access granted, the trip and preliminary channels are set to bypass DND. [access] gets
 * whether the access is granted and [bypass] whether the trip channel now bypasses DND.
 */
fun applyPermissionState(access: MutableState<Any?>, bypass: MutableState<Any?>, context: Context) {
    access.value = hasPermission(context)
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    val (trips, _, preliminary) = AlertNotifier.createChannels(context, manager, false)
    AlertNotifier.enableDndBypass(manager, listOf(trips, preliminary))
    bypass.value = manager.getNotificationChannel(trips)?.canBypassDnd() == true
}
