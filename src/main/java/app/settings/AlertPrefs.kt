package app.settings

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import app.map.AlertSoundKind

/** The private "allelin" preferences that hold the alert, sound and voice settings. */
fun appPrefs(context: Context): SharedPreferences = context.getSharedPreferences("allelin", Context.MODE_PRIVATE)

/** "media" plays alerts as media; anything else, and no setting, as notifications. */
fun alertUsage(context: Context, kind: AlertSoundKind): Int =
    if (appPrefs(context).getString("alertOutput", "notification") == "media") AudioAttributes.USAGE_MEDIA
    else AudioAttributes.USAGE_NOTIFICATION

fun fallbackSoundUri(context: Context, kind: AlertSoundKind): Uri =
    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

/** The chosen sound of [kind]: "-" is silence ([Uri.EMPTY]), no choice is the system sound. */
fun alertSoundUri(context: Context, kind: AlertSoundKind): Uri {
    val chosen = appPrefs(context).getString("alertSound_${kind.key}", null)
    return when {
        chosen == "-" -> Uri.EMPTY
        chosen.isNullOrBlank() -> fallbackSoundUri(context, kind)
        else -> Uri.parse(chosen)
    }
}

/** Everything a notification channel fixes when it is created: a change asks for new channels. */
fun alertChannelSignature(context: Context): String {
    val prefs = appPrefs(context)
    return AlertSoundKind.entries.joinToString("|") { alertSoundUri(context, it).toString() } +
        "|vibration=" + prefs.getBoolean("alertVibration", true) +
        "|output=" + prefs.getString("alertOutput", "notification") +
        "|long=" + prefs.getBoolean("alertLongOrder", false)
}

/** The same settings for the callers that reach them through one object. */
object AlertPrefs {
    // The rows of the alert settings, called from the compiled Java lambdas.

    /** A row with the alert's label; a tap runs [confirm]. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun ActionRow(viewModel: app.ui.OrderViewModel, label: String, confirm: () -> Unit) {
        androidx.compose.material3.TextButton(onClick = confirm) { androidx.compose.material3.Text(label) }
    }

    /** The alert's label as a caption. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun LabelRow(viewModel: app.ui.OrderViewModel, label: String, modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier) {
        androidx.compose.material3.Text(label, modifier, style = androidx.compose.material3.MaterialTheme.typography.bodySmall)
    }

    fun audioUsage(context: Context, kind: AlertSoundKind): Int = alertUsage(context, kind)

    /** The player volume of the alert sounds: the "Громкость уведомлений" percentage, full when unset. */
    fun volume(context: Context): Float = appPrefs(context).getInt("alertVolumePercent", 100).coerceIn(0, 100) / 100f

    fun soundUri(context: Context, kind: AlertSoundKind): Uri = alertSoundUri(context, kind)

    fun preferences(context: Context): SharedPreferences = appPrefs(context)

    /** The sound chosen for [kind] in the picker, or [Uri.EMPTY] while none (or silence) is chosen. */
    fun ringtoneUri(context: Context, kind: AlertSoundKind): Uri =
        appPrefs(context).getString("alertSound_${kind.key}", null)
            ?.takeIf { it.isNotBlank() && it != "-" }?.let { Uri.parse(it) } ?: Uri.EMPTY

    /** The name of the sound chosen for [kind], or null for the standard one. */
    fun sound(context: Context, kind: AlertSoundKind): String? =
        appPrefs(context).getString("alertSoundName_${kind.key}", null)
}

/** The sound output of the alerts: "notification" (the default) or "media". */
fun defaultAlertOutput(context: Context): String =
    appPrefs(context).getString("alertOutput", "notification") ?: "notification"
