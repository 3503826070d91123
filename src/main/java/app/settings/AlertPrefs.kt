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
    fun audioUsage(context: Context, kind: AlertSoundKind): Int = alertUsage(context, kind)
}
