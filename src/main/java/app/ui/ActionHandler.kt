/*
 * Implements a no-argument click handler whose behaviour is chosen by an integer kind. The public
 * constructor taking an ActionRequest and a Context stores a caller-chosen kind; invoke then
 * clears the shared mode string, turns route editing off, clears focus and passes a
 * LocationActions built with that kind to the request's callback. The constructor taking a Place
 * fixes the kind at 3, and invoke then routes the place by the current mode value before clearing
 * mode.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.common.ActionRequest
import ru.allelin.core.Place

/**
 * target and extra hold different types by kind: an ActionRequest and a Context for kinds 0 to 2,
 * and a Place and a Boolean state otherwise.
 */
class ActionHandler private constructor(
    private val kind: Int,
    private val viewModel: OrderViewModel,
    private val focusManager: FocusManager,
    private val target: Any,
    private val mode: MutableState<String>,
    private val extra: Any,
) : () -> Unit {
    constructor(
        viewModel: OrderViewModel,
        focusManager: FocusManager,
        request: ActionRequest,
        mode: MutableState<String>,
        context: Context,
        kind: Int,
    ) : this(kind, viewModel, focusManager, request, mode, context)

    constructor(
        viewModel: OrderViewModel,
        place: Place,
        focusManager: FocusManager,
        mode: MutableState<String>,
        panelVisible: MutableState<Boolean>,
    ) : this(3, viewModel, focusManager, place, mode, panelVisible)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                mode.value = ""
                viewModel.setRouteEditing(false)
                focusManager.clearFocus()
                ((target as ActionRequest).callback as (Any) -> Unit).invoke(LocationActions(extra as Context, viewModel, 0))
            }
            1 -> {
                mode.value = ""
                viewModel.setRouteEditing(false)
                focusManager.clearFocus()
                ((target as ActionRequest).callback as (Any) -> Unit).invoke(LocationActions(extra as Context, viewModel, 1))
            }
            2 -> {
                mode.value = ""
                viewModel.setRouteEditing(false)
                focusManager.clearFocus()
                ((target as ActionRequest).callback as (Any) -> Unit).invoke(LocationActions(extra as Context, viewModel, 2))
            }
            else -> {
                // Mode is read before the reset at the end of this branch, so the choice below
                // uses its value at click time.
                val value = mode.value
                val place = target as Place
                val panelVisible = extra as MutableState<Boolean>
                // For example, with mode "to" the place becomes the current place and false is
                // passed to setPendingFlag with panelVisible.
                if (value == "to") {
                    viewModel.selectCurrentPlace(place)
                    setPendingFlag(panelVisible, false)
                } else {
                    if (value == "stop") {
                        viewModel.addStop(place)
                        setPendingFlag(panelVisible, false)
                    } else {
                        // Any other mode, including "", selects the place with true and leaves
                        // panelVisible unchanged.
                        viewModel.selectPlace(place, true)
                    }
                }
                mode.value = ""
                focusManager.clearFocus()
            }
        }
    }
}
