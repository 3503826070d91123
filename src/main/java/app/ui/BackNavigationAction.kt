/*
 * Runs several navigation and sheet actions as one no-argument callback, choosing among them by
 * the integer action code fixed at construction. Every constructor fills the same five fields.
 * payload and extra are typed Any? and are cast inside invoke to suit the code, so a code given
 * the wrong payload or extra type throws ClassCastException only when the callback runs. Code 0
 * applies a saved address, 1 opens the date picker, 2 cancels an order, 3 handles the system Back
 * press, and any other code postpones a rating, all through OrderViewModel state.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.map.AlertNotifier
import kotlinx.coroutines.launch
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Collections
import ru.allelin.core.Order
import ru.allelin.core.Place
import ru.allelin.core.SavedAddress

class BackNavigationAction : () -> Unit {
    /**
     * Selects the branch in invoke. Codes 0 to 3 have their own branches, and any other value
     * falls to the rating-postponement branch.
     */
    val action: Int
    val viewModel: OrderViewModel
    val payload: Any?
    val pendingState: MutableState<Any?>
    val extra: Any?

    constructor(
        address: SavedAddress,
        viewModel: OrderViewModel,
        field: MutableState<Any?>,
        pendingState: MutableState<Any?>,
    ) : super() {
        // For code 0 the field argument becomes pendingState, which invoke reads as the
        // "from"/"to" selector. The pendingState argument is kept in extra and later set to false
        // as a Boolean flag.
        this.action = 0
        this.viewModel = viewModel
        this.payload = address
        this.pendingState = field
        this.extra = pendingState
    }

    constructor(
        viewModel: OrderViewModel,
        context: Context,
        pendingState: MutableState<Any?>,
        timer: MutableLongState,
    ) : super() {
        // For code 3, payload is the Context used for the toast and for finish, and extra is the
        // MutableLongState holding the time of the last Back press in milliseconds.
        this.action = 3
        this.viewModel = viewModel
        this.payload = context
        this.pendingState = pendingState
        this.extra = timer
    }

    constructor(
        viewModel: OrderViewModel,
        payload: Any?,
        extra: Any?,
        pendingState: MutableState<Any?>,
        action: Int,
    ) : super() {
        // Used for the remaining codes. The caller must pass payload and extra of the types that
        // the chosen branch casts to, for example Order and String for code 2.
        this.action = action
        this.viewModel = viewModel
        this.payload = payload
        this.extra = extra
        this.pendingState = pendingState
    }

    override fun invoke() {
        val place: Place
        when (action) {
            0 -> {
                val address = payload as SavedAddress
                place = Place(address.lat, address.lon, address.addressText)
                if (pendingState.value as String? == "from") {
                    viewModel.selectPlace(place, true)
                } else {
                    // When the selector is not "from", the address normally goes to
                    // selectCurrentPlace and clears the flag. The exception is when no from-place
                    // is set yet and the service type is anything but SHOPPING; then it goes to
                    // selectPlace(place, true), as in the "from" case.
                    val isDestination = pendingState.value as String? == "to"
                    val flagState = extra as MutableState<Any?>
                    if (isDestination) {
                        viewModel.selectCurrentPlace(place)
                        setPendingFlag(flagState as MutableState<Boolean>, false)
                    } else if (viewModel.getFromPlace() == null && viewModel.getServiceType() != "SHOPPING") {
                        viewModel.selectPlace(place, true)
                    } else {
                        viewModel.selectCurrentPlace(place)
                        setPendingFlag(flagState as MutableState<Boolean>, false)
                    }
                }
            }

            1 -> {
                // The sheet section is switched to "when" before the picker is shown, and
                // pendingState is handed to showDatePicker as a MutableState<ZonedDateTime?>.
                viewModel.orderSheetSection.value = "when"
                showDatePicker(payload as ZoneId, extra as Context, pendingState as MutableState<ZonedDateTime?>)
            }

            2 -> {
                val order = payload as Order
                val reason = extra as String
                val task = CancelOrderCoroutine(viewModel, order, reason)
                // The cancel runs asynchronously in viewModelScope, so pendingState is cleared
                // immediately, before the request finishes or fails.
                viewModel.viewModelScope.launch { task.invoke() }
                pendingState.value = null
            }

            3 -> {
                // Each press closes one layer, in this priority: pending order, opened order, the
                // Boolean pendingState, orderCancelable, map pick target, map search, sheet
                // section. After those, sub-screens step back toward "order".
                val now = System.currentTimeMillis()
                if (viewModel.pendingOrder.value != null) {
                    viewModel.pendingOrder.value = null
                } else if (viewModel.openedOrder.value != null) {
                    viewModel.openedOrder.value = null
                } else if (pendingState.value as Boolean) {
                    pendingState.value = false
                } else if (viewModel.orderCancelable.value as Boolean) {
                    viewModel.orderCancelable.value = false
                } else if (viewModel.getMapPickTarget() != null) {
                    viewModel.clearRoute()
                } else if (viewModel.isShowingMap()) {
                    viewModel.cancelSearch()
                } else if (viewModel.getOrderSheetSection().length > 0) {
                    viewModel.orderSheetSection.value = ""
                } else if (viewModel.getOrderType() == "ringtones") {
                    viewModel.setOrderType("sound")
                } else if (viewModel.getOrderType() == "sound") {
                    viewModel.setOrderType("settings")
                } else if (viewModel.getOrderType() == "delivery") {
                    viewModel.setOrderType("order")
                } else if (viewModel.getOrderType() == "profile" || viewModel.getOrderType() == "settings") {
                    viewModel.setOrderType("order")
                    // Leaving profile or settings sets pendingState to true, so the next Back
                    // press clears that flag first.
                    pendingState.value = true
                } else if (viewModel.getOrderType() != "order") {
                    viewModel.setOrderType("order")
                } else if (now - (extra as MutableLongState).longValue < 2000L) {
                    val activity = payload as? Activity
                    activity?.finish()
                } else {
                    (extra as MutableLongState).longValue = now
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast
                        .makeText(
                            payload as Context,
                            "Нажмите «Назад» ещё раз, чтобы выйти",
                            0,
                        ).show()
                }
            }

            else -> {
                // Records the postponement time per order id. A new map is always assigned: an
                // empty map becomes a singleton map, and otherwise a LinkedHashMap copy keeps
                // insertion order and overwrites an existing entry for the same id.
                val pendingMap = viewModel.postponedRatings
                val value = pendingMap.value as Map<String, Long>
                val order = payload as Order
                val timestamp = System.currentTimeMillis()
                val map =
                    if (value.isEmpty()) {
                        Collections.singletonMap(order.id, timestamp)
                    } else {
                        val updated = LinkedHashMap(value)
                        updated.put(order.id, timestamp)
                        updated
                    }
                pendingMap.value = map
                // pendingState is cleared, then a notification tagged "rate-" plus the order id is
                // shown.
                pendingState.value = null
                AlertNotifier.show(
                    extra as Context,
                    "Оценка отложена",
                    "Напомним через 20 минут · поездка #" + order.number,
                    "rate-" + order.id,
                    false,
                    null,
                    null,
                    false,
                )
            }
        }
    }
}
