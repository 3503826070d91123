/*
 * Implements three UI callbacks in one class: saving the edited profile, opening the system
 * ringtone picker for an alert kind, and submitting an order rating. The three constructors fix
 * caseIndex at 0, 2 and 1 in that order, and spread their inputs over valueState and arg1 to arg4,
 * which invoke() casts back for that case. Profile saving and rating submission run as coroutines
 * in the view model's scope, so invoke() returns before either one finishes.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.map.AlertSoundKind
import app.settings.AlertPrefs
import kotlinx.coroutines.launch
import ru.allelin.core.Order

/** Shared body of the profile-save, ringtone-picker and rating callbacks; [caseIndex] selects which one runs. */
class ProfileSoundRatingAction : () -> Unit {
    /**
     * 0 saves the profile and 1 opens the picker. Any other value runs the rating branch.
     */
    val caseIndex: Int
    val viewModel: OrderViewModel
    val valueState: MutableState<*>
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?

    constructor(
        viewModel: OrderViewModel,
        valueState: MutableState<*>,
        arg1: MutableState<*>,
        arg2: MutableState<*>,
        arg3: MutableState<*>,
        arg4: MutableState<*>
    ) {
        this.caseIndex = 0
        this.viewModel = viewModel
        this.valueState = valueState
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    constructor(
        viewModel: OrderViewModel,
        valueState: MutableState<*>,
        arg1: MutableState<*>,
        arg2: MutableState<*>,
        arg3: MutableState<*>,
        order: Order
    ) {
        // The order goes into arg4, where the rating branch reads it. The remaining states carry
        // the rating, the comment, the tags and a state that is cleared after submission.
        this.caseIndex = 2
        this.viewModel = viewModel
        this.arg4 = order
        this.valueState = valueState
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    constructor(
        kind: AlertSoundKind,
        label: String,
        context: Context,
        pickerKind: MutableState<*>,
        launcher: ManagedActivityResultLauncher<*, *>,
        viewModel: OrderViewModel
    ) {
        this.caseIndex = 1
        this.arg1 = kind
        this.arg2 = label
        this.arg3 = context
        this.valueState = pickerKind
        this.arg4 = launcher
        this.viewModel = viewModel
    }

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // The birth date is passed on untrimmed.
                val lastName = (this.valueState.value as String).trim()
                val firstName = ((arg1 as MutableState<*>).value as String).trim()
                val middleName = ((arg2 as MutableState<*>).value as String).trim()
                val birthDate = (arg3 as MutableState<*>).value as String
                val email = ((arg4 as MutableState<*>).value as String).trim()
                // All fields are read and trimmed before the launch, so edits made while the
                // coroutine runs do not change what is sent.
                viewModel.viewModelScope.launch {
                    viewModel.updateProfile(lastName, firstName, middleName, birthDate, email)
                }
            }
            // Opens the system ringtone picker for the tapped alert kind.
            1 -> {
                // The tapped kind is written into the shared picker state before the launch, so
                // that state holds the kind the picker was opened for.
                val launcher = arg4 as ManagedActivityResultLauncher<Intent, *>
                val kind = arg1 as AlertSoundKind
                (this.valueState as MutableState<Any?>).value = kind

                // An empty URI means this kind has no stored selection, and in that case no
                // existing URI is passed to the picker.
                val current = AlertPrefs.ringtoneUri(arg3 as Context, kind)
                val label = arg2 as String
                val pickerIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL)
                    // The picker leaves out the default entry but offers a silent one.
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Звук: $label")
                    if (current != Uri.EMPTY) {
                        putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current)
                    }
                }
                // A failed launch, for example when no activity handles the picker intent, is
                // caught and shown as an error instead of being thrown.
                runCatching { launcher.launch(pickerIntent) }.onFailure {
                    viewModel.setError("Не удалось открыть выбор звука. Откройте настройки звука телефона")
                }
            }
            // Submits the rating when it is between 1 and 5.
            else -> {
                // Fractional ratings are truncated. For example, 4.9 becomes 4 and is submitted,
                // while 0.5 becomes 0 and nothing happens.
                val intRating = (this.valueState.value as Number).toInt()
                if (intRating in 1..5) {
                    val comment = (arg1 as MutableState<*>).value as String
                    val tags = (arg2 as MutableState<*>).value as List<*>
                    val order = arg4 as Order
                    viewModel.viewModelScope.launch {
                        // The launched coroutine passes its own scope to the action returned by
                        // submitRatingAction.
                        submitRatingAction(viewModel, order, intRating, comment, tags as List<String>).invoke(this)
                    }
                    (arg3 as MutableState<Any?>).value = null

                    // The arg3 state is cleared and, for any payment type other than CASH, the
                    // order is set as paymentOrder right away, before the submission coroutine has
                    // finished.
                    if (order.paymentType != "CASH") viewModel.paymentOrder.value = order
                }
            }
        }
    }
}
