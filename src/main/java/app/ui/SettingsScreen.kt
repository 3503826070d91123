/*
 * Builds the app's settings screens in Compose: the general settings, the sound and vibration
 * screen, and the ringtone screen for each alert kind. SettingsPage wraps all three, clears the
 * view model's error on entry and shows any later error above the cards. Each screen keeps its
 * state in remembered MutableState holders and hands them, once per remember key, to content
 * objects, so edits made there reach the screen through the same holders. The Context extensions
 * read and set the notification stream and store the choices in the app preferences. applyToggle
 * saves the marketing opt-in through the api and shows the profile the server returns.
 */
package app.ui

import android.content.Context
import android.media.AudioManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.outlined.LibraryMusic
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.map.AlertSoundKind
import app.settings.AlertPrefs
import app.settings.appPrefs
import app.settings.defaultAlertOutput
import kotlin.math.roundToInt

/** One choice of the sound output. */
@Composable
fun OutputOption(label: String, selected: Boolean, onClick: () -> Unit) {
    // Only the selected chip gets the accent container and white label; unselected chips keep the
    // muted label colour.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        colors = FilterChipDefaults.filterChipColors(
            labelColor = TextMuted,
            selectedContainerColor = Accent,
            selectedLabelColor = Color.White,
        ),
    )
}

/** A settings screen: the top bar, the view model's error, then the cards. */
@Composable
private fun SettingsPage(
    viewModel: OrderViewModel,
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // An error of the screen left behind is not this screen's.
    LaunchedEffect(title) { viewModel.setError("") }
    // The Column scrolls vertically, so a long run of cards stays reachable, and systemBarsPadding
    // keeps it clear of the status and navigation bars.
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState())) {
            SettingsTopBar(title, subtitle, onBack)
            // The banner appears only for a non-blank error, so the empty string set by the
            // LaunchedEffect above hides it.
            if (viewModel.error.isNotBlank()) {
                Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.errorContainer) {
                    Text(viewModel.error, modifier = Modifier.padding(12.dp))
                }
            }
            // The content runs in the Column's scope, so its cards stack below the top bar and the
            // error banner.
            content()
        }
    }
}

@Composable
private fun SettingsCard(content: @Composable () -> Unit) {
    // Each card has 6 dp above and below, so two cards in a row sit 12 dp apart, the same as the
    // 12 dp side margin.
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        color = AppColors.cardBackground,
    ) {
        Column { content() }
    }
}

/** Settings ("settings"): sounds and vibration, the system's push settings, the marketing opt-in. */
@Suppress("UNCHECKED_CAST")
@Composable
fun SettingsScreen(viewModel: OrderViewModel) {
    val context = LocalContext.current
    // The opt-in switch shows the profile's consent, so the profile is loaded when missing.
    LaunchedEffect(viewModel) {
        // The effect is keyed on the view model, so the check runs once for it, and a profile that
        // is already loaded is not fetched again.
        if (viewModel.profile == null) viewModel.loadProfile()
    }
    SettingsPage(viewModel, "Настройки приложения", "Уведомления и реклама", onBack = ViewModelActions(viewModel, 4) as () -> Unit) {
        // Keyed on viewModel and context, the row content is built once and not again on each
        // recomposition.
        val rows = remember(viewModel, context) { ScreenRowContent(viewModel, 4, context) }
        SettingsCard(rememberComposableLambda(-1460031547, true, rows) as @Composable () -> Unit)
        val profile = viewModel.profile
        // Keyed on the profile, so the profile returned by applyToggle or loadProfile builds a
        // fresh row, and the switch follows the server's answer.
        val marketing = remember(profile, viewModel) { ScreenRowContent(profile, 5, viewModel) }
        SettingsCard(rememberComposableLambda(-1460027215, true, marketing) as @Composable () -> Unit)
    }
}

/** Sound and vibration ("sound"): the notification volume, ringtones, vibration, voice and the output. */
@Composable
fun NotificationSettingsScreen(viewModel: OrderViewModel) {
    val context = LocalContext.current
    val prefs = remember(context) { appPrefs(context) }
    // The slider starts from the stream's current level, not from the stored percentage, so a
    // change made elsewhere in the system shows here.
    val volume = remember { mutableIntStateOf(context.notificationVolumePercent()) }
    // An absent key leaves vibration on and voice off.
    val vibrationEnabled = remember { mutableStateOf(prefs.getBoolean("alertVibration", true)) }
    val voiceEnabled = remember { mutableStateOf(prefs.getBoolean("alertVoice", false)) }
    val voiceEngineMissing = remember { mutableStateOf(false) }
    val audioOutput = remember { mutableStateOf(defaultAlertOutput(context)) }
    // Turning the voice on checks, a moment later, that the speech engine came up.
    LaunchedEffect(voiceEnabled.value) {
        // The effect restarts on every change of the voice switch, which cancels a check that is
        // still running.
        ConnectionCheckCoroutine(voiceEngineMissing, voiceEnabled).invoke()
    }
    SettingsPage(viewModel, "Звуки и вибрация", "Рингтон, громкость, вибрация", onBack = ViewModelActions(viewModel, 14) as () -> Unit) {
        // The state holders are the same remembered objects on every pass, so the content needs
        // rebuilding only for a new viewModel or context.
        val content = remember(viewModel, context) {
            TripScreenContent(viewModel, context, volume, vibrationEnabled, voiceEnabled, voiceEngineMissing, audioOutput)
        }
        SettingsCard { content.Content() }
    }
}

/** Ringtones ("ringtones"): the sound of each alert kind, its preview, and the way back to the standard sounds. */
@Composable
fun soundSettings(viewModel: OrderViewModel) {
    val context = LocalContext.current
    val names: MutableState<Any?> = remember {
        // Every AlertSoundKind gets an entry, so the rows can look up any kind without a missing
        // key.
        mutableStateOf(AlertSoundKind.entries.associateWith { AlertPrefs.sound(context, it) })
    }
    val silent: MutableState<Any?> = remember {
        // A kind is silent only when its stored value is exactly "-"; a missing key reads as null,
        // so that kind is not silent.
        mutableStateOf(AlertSoundKind.entries.associateWith { appPrefs(context).getString("alertSound_${it.key}", null) == "-" })
    }
    // The kind whose sound the picker is choosing.
    val pickerKind: MutableState<Any?> = remember { mutableStateOf(null) }
    // The callback gets the same pickerKind, names and silent holders, so a picked result updates
    // the row of the kind being chosen.
    val onPicked = remember(context) { SoundPickerCallback(context, pickerKind, names, silent, 0) }
    // The launcher is registered on every composition, before anything can launch it, and it
    // passes each result to the remembered callback.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onPicked(result)
    }
    SettingsPage(viewModel, "Рингтоны", "Поездки и сообщения", onBack = ViewModelActions(viewModel, 10) as () -> Unit) {
        val rows = remember(context, launcher, viewModel) {
            SoundSettingsContent(context, launcher, viewModel, names, silent, pickerKind)
        }
        SettingsCard { rows() }
        // Reset shares the names and silent holders, so the rows show the standard sounds as soon
        // as it runs.
        val reset = remember(context) { ActionRunner(names, silent, context) }
        TextButton(onClick = reset, modifier = Modifier.padding(horizontal = 12.dp)) {
            Text("Вернуть стандартные звуки", color = Accent)
        }
    }
}

/** The level of the notification stream in percent. */
fun Context.notificationVolumePercent(): Int {
    // Without an AudioManager the level is reported as full.
    val audio = getSystemService(AudioManager::class.java) ?: return 100
    // Clamping the maximum to at least 1 keeps the division below from dividing by zero.
    val max = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION).coerceAtLeast(1)
    // Example: level 5 of a maximum of 7 gives 500 / 7 = 71.4, which rounds to 71.
    return (audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION) * 100f / max).roundToInt().coerceIn(0, 100)
}

/**
 * Sets the notification stream to [percent] of its range and keeps the percentage, with whether
 * the stream took that level.
 */
fun Context.saveNotificationVolume(percent: Int) {
    val safe = percent.coerceIn(0, 100)
    val audio = getSystemService(AudioManager::class.java)
    var streamOk = false
    if (audio != null) {
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION).coerceAtLeast(1)
        // Example: 71 % of a maximum of 7 gives 4.97, which rounds to level 5, the level the read
        // above started from.
        val level = (safe * max / 100f).roundToInt().coerceIn(0, max)
        // The level is read back after setting it, so a stream that refuses the level, or a call
        // that throws, records false.
        streamOk = runCatching {
            audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, level, 0)
            audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == level
        }.getOrDefault(false)
    }
    // The clamped percentage is stored even when the stream did not take it; the flag beside it
    // records whether the stream did, and apply writes asynchronously.
    appPrefs(this).edit().putInt("alertVolumePercent", safe).putBoolean("alertVolumeStreamOk", streamOk).apply()
}

/** Keeps the vibration setting and sets the notification channels up again. */
fun Context.saveVibrationEnabled(enabled: Boolean) = AlertToggleAction(this, mutableStateOf(enabled), 0).invoke(enabled)

/** Keeps the voice setting; turning it on says so. */
fun Context.saveVoiceEnabled(enabled: Boolean) = AlertToggleAction(this, mutableStateOf(enabled), 1).invoke(enabled)

/** Keeps the sound output ("notification" or "media") and plays the trip sound through it. */
fun Context.saveAudioOutput(output: String) =
    AlertOutputAction(this, mutableStateOf(output), if (output == "media") 1 else 0).invoke()

/** Saves the marketing opt-in on the server; the switch then shows the profile it answers with. */
suspend fun OrderViewModel.applyToggle(enabled: Boolean) {
    // A success clears any earlier error before showing the new profile; a failure without a
    // message falls back to the fixed text.
    runCatching { api.updateSettings(enabled) }
        .onSuccess { setError(""); profile = it }
        .onFailure { setError(it.message ?: "Не удалось сохранить настройку") }
}
