/*
 * Renders one of two Compose blocks, picked by a mode number fixed when the object is built: an
 * extra-stop address search with an add button, or trip sound settings. Each public constructor
 * packs its arguments into the shared untyped slots primary, secondary and tertiary plus the two
 * Boolean states, and Content casts them back according to mode, so the slot order in each
 * constructor must match the casts. The stop block hands query edits, submit, search, suggestion
 * picks and adding a stop to OrderViewModel, along with the focus and keyboard handles and
 * secondState. The settings block writes each change to its in-memory state first, then saves it
 * through Context extension functions.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

// mode 0: extra stop search block, mode 1: trip sound settings block
class TripScreenContent private constructor(
    val mode: Int,
    val viewModel: OrderViewModel,
    val context: Context,
    val primary: Any?,
    val firstState: MutableState<Boolean>,
    val secondState: MutableState<Boolean>,
    val secondary: Any?,
    val tertiary: Any?
) {

    /**
     * Builds the sound settings block (mode 1): volume goes to primary, vibration to firstState,
     * voice to secondState, the missing-engine flag to secondary and the output choice to
     * tertiary, which is the order the settings branch of Content reads them back in.
     */
    constructor(
        viewModel: OrderViewModel,
        context: Context,
        volume: MutableIntState,
        vibrationEnabled: MutableState<Boolean>,
        voiceEnabled: MutableState<Boolean>,
        voiceEngineMissing: MutableState<Boolean>,
        audioOutput: MutableState<String>
    ) : this(1, viewModel, context, volume, vibrationEnabled, voiceEnabled, voiceEngineMissing, audioOutput)

    /**
     * Builds the stop search block (mode 0): focusManager goes to primary, the nullable keyboard
     * controller to secondary and focusRequester to tertiary, matching the casts in the mode 0
     * branch.
     */
    constructor(
        viewModel: OrderViewModel,
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?,
        context: Context,
        firstState: MutableState<Boolean>,
        focusRequester: FocusRequester,
        secondState: MutableState<Boolean>
    ) : this(0, viewModel, context, focusManager, firstState, secondState, keyboardController, focusRequester)

    /**
     * Draws the block for the current mode; any mode other than 0 takes the settings branch, whose
     * casts fail with ClassCastException if the slots hold the stop search arguments.
     */
    @Composable
    fun Content() {
        when (mode) {
            0 -> {
                // The casts rely on the mode 0 constructor's slot order; the nullable cast on
                // secondary lets a missing keyboard controller pass through as null.
                val focusManager = primary as FocusManager
                val keyboardController = secondary as SoftwareKeyboardController?
                val focusRequester = tertiary as FocusRequester
                Column(Modifier.padding(bottom = 4.dp)) {
                    // The address is read again on every composition and shown as the field's
                    // current query.
                    val toAddress = viewModel.toAddressState.value
                    // Stop mode is on only when orderType is exactly "stop".
                    val isStopMode = viewModel.orderType == "stop"
                    // Each remember keeps one lambda instance across recompositions and builds a
                    // new one only when a listed key changes, so StopSearchField sees the same
                    // callbacks between key changes.
                    val onQueryChange = remember(viewModel) {
                        { query: String -> viewModel.onStopQueryChange(query) }
                    }
                    // Submit and search both pass secondState so the view model can update the
                    // shared flag this object holds.
                    val onSubmit = remember(viewModel, focusManager) {
                        { viewModel.submitStop(focusManager, secondState) }
                    }
                    val onSearch = remember(viewModel, focusManager, keyboardController, context) {
                        { viewModel.searchStop(focusManager, keyboardController, secondState, context) }
                    }
                    // Picking a suggestion receives both Boolean states, so the view model can
                    // change either one as part of the pick.
                    val onSuggestionPick = remember(firstState, viewModel) {
                        { suggestion: String -> viewModel.pickStopSuggestion(suggestion, firstState, secondState) }
                    }
                    StopSearchField(
                        query = toAddress,
                        onQueryChange = onQueryChange,
                        accentColor = StopAccent,
                        action = "Заехать по пути",
                        hint = "Введите адрес остановки",
                        onSubmit = onSubmit,
                        onSearch = onSearch,
                        isStop = isStopMode,
                        onSuggestionPick = onSuggestionPick,
                        focusRequester = focusRequester
                    )
                    // The add button runs the view model's addStop with the same focus manager and
                    // secondState that the field callbacks use.
                    val onAddStop = remember(viewModel, focusManager) {
                        { viewModel.addStop(focusManager, secondState) }
                    }
                    Button(
                        onClick = onAddStop,
                        modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp)
                    ) {
                        AddStopButtonContent()
                    }
                }
            }

            else -> {
                // These casts mirror the mode 1 constructor: primary holds the volume, firstState
                // vibration, secondState voice.
                val volume = primary as MutableIntState
                val vibrationEnabled = firstState
                val voiceEnabled = secondState
                // Generic types are erased at runtime, so this cast checks only that the object is
                // a MutableState, not that it holds a Boolean; a wrong type would fail later, when
                // the value is read.
                @Suppress("UNCHECKED_CAST")
                val voiceEngineMissing = secondary as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val audioOutput = tertiary as MutableState<String>
                // The same color marks both warnings in this block: zero volume and the missing
                // voice engine.
                val errorColor = Color(0xFFFF8A80)

                // The header row shows the current volume as a number next to the title.
                Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Громкость уведомлений",
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = "${volume.intValue} %",
                            color = TextMuted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Created once with no keys, so the listener keeps the volume state it
                    // captured on first composition.
                    val onVolumeChange = remember {
                        SliderChangeListener(volume, 0) as (Float) -> Unit
                    }
                    // Saves only when the drag ends, reading volume.intValue at that moment, so
                    // intermediate slider positions are not written to storage.
                    val onVolumeChangeFinished = remember(context) {
                        { context.saveNotificationVolume(volume.intValue) }
                    }
                    // With valueRange 0..100 and steps = 9 there are 9 inner stops plus the two
                    // ends, 11 values spaced 10 apart: 0, 10, 20 … 100.
                    Slider(
                        value = volume.intValue.toFloat(),
                        onValueChange = onVolumeChange,
                        modifier = Modifier.semantics(properties = ScreenFormatLambdas(14) as SemanticsPropertyReceiver.() -> Unit),
                        valueRange = 0f..100f,
                        steps = 9,
                        onValueChangeFinished = onVolumeChangeFinished,
                        colors = SliderDefaults.colors(
                            thumbColor = Accent,
                            activeTrackColor = Accent,
                            activeTickColor = Color.Transparent,
                            inactiveTrackColor = Color(0xFF4A5666),
                            inactiveTickColor = Color.Transparent,
                            disabledThumbColor = Color.Transparent,
                            disabledActiveTrackColor = Color.Transparent,
                            disabledActiveTickColor = Color.Transparent,
                            disabledInactiveTrackColor = Color.Transparent,
                            disabledInactiveTickColor = Color.Transparent
                        )
                    )
                    // At zero volume a warning appears, and its text depends on whether vibration
                    // is still enabled.
                    if (volume.intValue == 0) {
                        Text(
                            text = if (vibrationEnabled.value) "Звук выключен — вибрация и карточка в шторке" else "Звук и вибрация выключены — только карточка в шторке",
                            color = errorColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                HorizontalDivider(color = DividerColor)

                // Opening ringtones is delegated to the view model; the row shows an arrow to mark
                // it as navigation.
                val onRingtonesClick = remember(viewModel) {
                    { viewModel.openRingtones() }
                }
                SettingsNavRow(
                    icon = RingtonesIcon,
                    title = "Рингтоны",
                    onClick = onRingtonesClick,
                    subtitle = "Поездки и сообщения",
                    showArrow = true
                )

                // Updates the state first so the switch redraws at once, then saves the value; the
                // lambda is rebuilt only when context changes and keeps the vibrationEnabled it
                // captured.
                val onVibrationChange = remember(context) {
                    { checked: Boolean ->
                        vibrationEnabled.value = checked
                        context.saveVibrationEnabled(checked)
                    }
                }
                SettingsSwitchRow("Вибрация", "Короткая вибрация", vibrationEnabled.value, onVibrationChange)

                // Same pattern as vibration: set the voice flag in memory, then save it through
                // context.
                val onVoiceChange = remember(context) {
                    { checked: Boolean ->
                        voiceEnabled.value = checked
                        context.saveVoiceEnabled(checked)
                    }
                }
                SettingsSwitchRow("Голосовое сопровождение", "Проговаривать статус поездки", voiceEnabled.value, onVoiceChange)

                // The notice appears only while voiceEngineMissing is true; nothing in this block
                // sets that flag.
                if (voiceEngineMissing.value) {
                    Text(
                        text = "Нет русского голосового движка",
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 4.dp),
                        color = errorColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "Звуковой выход",
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // The two options act as a single choice: each shows as selected only when
                    // audioOutput equals its exact string.
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Selecting writes "notification" to the state and saves the same string;
                        // a stored value other than "notification" or "media" would leave neither
                        // option selected.
                        val onNotificationClick = remember(context) {
                            {
                                audioOutput.value = "notification"
                                context.saveAudioOutput("notification")
                            }
                        }
                        OutputOption("Звонок", audioOutput.value == "notification", onClick = onNotificationClick)
                        // Mirrors the notification option with "media"; the strings written here
                        // must match the comparisons used for the selected flags.
                        val onMediaClick = remember(context) {
                            {
                                audioOutput.value = "media"
                                context.saveAudioOutput("media")
                            }
                        }
                        OutputOption("Медиа", audioOutput.value == "media", onClick = onMediaClick)
                    }
                    // A short hint under the two options explains how the outputs differ in
                    // loudness.
                    Text(
                        text = "Звонок — тише, Медиа — громче",
                        modifier = Modifier.padding(top = 6.dp),
                        color = TextMuted,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
