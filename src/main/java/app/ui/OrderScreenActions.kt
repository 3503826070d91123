/*
 * Routes one value from the order screen's UI into OrderViewModel, and the constructor's kind
 * fixes which view model member receives it. Each instance is a function of one argument, so a
 * single class serves text fields, a tab handler, a toggle and a lazy list builder. The argument's
 * runtime type must match the kind, or the cast throws ClassCastException.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Callbacks of the order screen passed to its text fields, tabs and lists; [kind] selects the action. */
class OrderScreenActions(
    private val viewModel: OrderViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> viewModel.inputText.value = arg as String
            1 -> viewModel.setNote(arg as String)
            2 -> viewModel.setCommentText(arg as String)
            3 -> viewModel.searchAddress("from", arg as String)
            4 -> viewModel.searchAddress("to", arg as String)
            5 -> viewModel.searchAddress("stop", arg as String)
            6 -> viewModel.orderChatText.value = arg as String
            7 -> viewModel.setSupportText(arg as String)
            8 -> viewModel.reviewText.value = arg as String
            9 -> {
                // Entries are keyed by id, and Compose lazy lists reject duplicate keys, so ids
                // must be unique within listEntries.
                val list = viewModel.listEntries()
                (arg as LazyListScope).items(list, key = { it.id }) { item ->
                    ListEntryRow(item, viewModel)
                }
            }
            // Names longer than 40 characters are cut, not rejected.
            10 -> viewModel.profileName.value = (arg as String).take(40)
            11 -> {
                val tab = arg as String
                // Selection is cleared before the type switch for every tab except "order".
                if (tab != "order") {
                    viewModel.clearSelection()
                }
                viewModel.setOrderType(tab)
            }
            12 -> {
                val enabled = arg as Boolean
                // The toggle is applied in a coroutine, so invoke returns at once, and the work is
                // cancelled if the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.applyToggle(enabled) }
            }
            else -> viewModel.promoCode.value = (arg as String).uppercase().take(32)
        }
    }
}
