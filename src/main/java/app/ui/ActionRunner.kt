/*
 * Implements several no-argument callbacks in one class. Each constructor fixes caseIndex and
 * stores its inputs in three untyped slots, which invoke() casts back for that case. The first two
 * constructors choose cases 3 and 4 themselves, while the other two take the case from the caller,
 * so the type each slot holds depends on which constructor and case were used together. A mismatch
 * shows up only as a ClassCastException when invoke() runs. The cases act on Compose state, the
 * order view model, alert sound preferences and a WebView.
 */
package app.ui

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.map.AlertNotifier
import app.map.AlertSoundKind
import app.map.OrderSounds
import app.settings.AlertPrefs
import kotlinx.coroutines.launch
import ru.allelin.core.Order
import java.time.ZoneId
import java.time.ZonedDateTime

/** Shared body of several no-argument callbacks; [caseIndex] selects which one runs. */
class ActionRunner : () -> Unit {
    /**
     * Chooses the branch of invoke(). Any value without a branch of its own, such as 8 or -1, runs
     * the else branch.
     */
    val caseIndex: Int
    /**
     * The three slots hold different types in each case. For example, case 4 keeps the sound kind
     * in arg1 and the view model in valueState, while case 3 keeps a state in arg1.
     */
    val arg2: Any?
    val valueState: Any?
    val arg1: Any?

    constructor(valueState: MutableState<*>, arg1: MutableState<*>, context: Context) {
        this.caseIndex = 3
        this.arg2 = context
        this.valueState = valueState
        this.arg1 = arg1
    }

    constructor(context: Context, kind: AlertSoundKind, viewModel: OrderViewModel) {
        this.caseIndex = 4
        this.arg2 = context
        this.arg1 = kind
        this.valueState = viewModel
    }

    constructor(arg1: Any?, valueState: MutableState<*>, arg2: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.arg1 = arg1
        this.valueState = valueState
        this.arg2 = arg2
    }

    constructor(arg1: Any?, arg2: Any?, valueState: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.arg1 = arg1
        this.arg2 = arg2
        this.valueState = valueState
    }

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                showDatePicker(
                    arg1 as ZoneId,
                    arg2 as Context,
                    this.valueState as MutableState<ZonedDateTime?>
                )
            }
            // Raises the pending flag and turns on the view model's locating mode, writes "stop"
            // into the arg2 state, and then turns on route editing.
            1 -> {
                setPendingFlag(this.valueState as MutableState<Boolean>, true)
                val vm = arg1 as OrderViewModel
                vm.setLocating(true)
                (arg2 as MutableState<Any?>).value = "stop"
                vm.setRouteEditing(true)
            }
            2 -> {
                (this.valueState as MutableState<Boolean>).value = false
                // The order id is read before the launch, so the coroutine captures only the id
                // and not the Order.
                val orderId = (arg2 as Order).id
                val vm = arg1 as OrderViewModel
                // The loop runs in viewModelScope, so it keeps going after this callback returns
                // and is cancelled when the view model is cleared.
                vm.viewModelScope.launch { SendSosLoop(vm, orderId) }
            }
            3 -> {
                // Resets every alert sound to its default and republishes the sound and mute maps.
                val context = arg2 as Context
                val sp = context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                val ed = sp.edit()
                for (kind in AlertSoundKind.entries) {
                    ed.remove("alertSound_${kind.key}")
                    ed.remove("alertSoundName_${kind.key}")
                }
                // apply() updates the in-memory preferences before it returns, so the reads below
                // already see the removed keys even though the disk write finishes later.
                ed.apply()
                AlertNotifier.ensureChannels(context)
                val uris = mutableMapOf<AlertSoundKind, String?>()
                for (kind in AlertSoundKind.entries) {
                    uris[kind] = AlertPrefs.sound(context, kind)
                }
                (this.valueState as MutableState<MutableMap<AlertSoundKind, String?>>).value = uris
                // A kind counts as muted only when its stored sound value is exactly "-". A
                // missing key, such as one removed above, gives false.
                val off = mutableMapOf<AlertSoundKind, Boolean>()
                for (kind in AlertSoundKind.entries) {
                    val pref = context.getSharedPreferences("allelin", Context.MODE_PRIVATE)
                    val value = pref.getString("alertSound_${kind.key}", null)
                    off[kind] = (value == "-")
                }
                (arg1 as MutableState<MutableMap<AlertSoundKind, Boolean>>).value = off
            }
            4 -> {
                val kind = arg1 as AlertSoundKind
                val context = arg2 as Context
                val ok = OrderSounds.playOrderSound(context, kind)
                // playOrderSound reports failure by returning false rather than throwing, and only
                // then is a user-facing error set on the view model.
                if (!ok) {
                    (this.valueState as OrderViewModel).setError("Звук не выбран или недоступен")
                }
            }
            5 -> {
                // Builds location actions over the context and view model with the fixed variant
                // 4, then hands them to the request's callback.
                val actions = LocationActions(arg2 as Context, this.valueState as OrderViewModel, 4)
                ((arg1 as app.common.ActionRequest).callback as (LocationActions) -> Unit).invoke(actions)
            }
            6 -> {
                (this.valueState as MutableState<Boolean>).value = false
                (arg2 as MutableState<Boolean>).value = true
                (arg1 as WebView).reload()
            }
            7 -> {
                // Both counters are read when the callback runs, not when the runner was built, so
                // the callback gets their current values.
                val first = (arg2 as MutableIntState).intValue
                val second = (this.valueState as MutableIntState).intValue
                (arg1 as (Any?, Any?) -> Unit).invoke(first, second)
            }
            else -> {
                (arg1 as (String) -> Unit).invoke(arg2 as String)
                (this.valueState as () -> Unit).invoke()
            }
        }
    }
}
