/*
 * Bundles four callbacks behind one function object, where kind picks the branch and decides how
 * first, second and third are cast. Kind 0 fills a LazyListScope with one item per list entry.
 * Kind 1 stores text field edits and forwards changed text. Kind 2 applies a chosen price to an
 * order. Any other kind hands a picked Uri to a coroutine. Kinds 2 and above start coroutines
 * instead of doing the work inline.
 */
package app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.allelin.core.Order

class OrderScreenCallbacks(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The argument order changes here: query goes to first, state to second and listener to third,
     * which matches what the kind 1 branch reads.
     */
    constructor(query: String, listener: (Any?) -> Any?, state: MutableState<Any?>) : this(query, state, listener, 1)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val list = first as ArrayList<*>
                val count = list.size
                val key = ScreenFormatLambdas(0)
                // Keys come from ScreenFormatLambdas(0), so each entry must be a Pair and each
                // first component must turn into a distinct string, because a lazy list rejects
                // duplicate keys.
                val keyFn = { index: Int -> key(list[index]) as Any }
                val contentTypeFn = IndexedItemAction(1, list)
                val renderer = ListItemRenderer(
                    0,
                    list,
                    second as Int?,
                    third as (Any?) -> Any?
                )
                (value as LazyListScope).items(count, keyFn, contentTypeFn) { index -> renderer(index) }
            }
            1 -> {
                val newValue = value as TextFieldValue
                (second as MutableState<Any?>).value = newValue
                val newText = newValue.annotatedString.text
                val originalQuery = first as String?
                if (newText == originalQuery) return Unit
                (third as (Any?) -> Any?).invoke(newText)
            }
            2 -> {
                val price = value as Int
                val viewModel = first as OrderViewModel
                val order = second as Order
                // The price update is launched only while no raise is being sent. The flag below is
                // set to false either way.
                if (!viewModel.isFareRaiseSending()) {
                    viewModel.viewModelScope.launch {
                        updateOrderPrice(viewModel, order, price)
                    }
                }
                (third as MutableState<Boolean>).value = false
            }
            else -> {
                val uri = value as Uri?
                if (uri == null) return Unit
                val viewModel = second as OrderViewModel
                val context = third as Context
                val scope = first as CoroutineScope
                // This runs in the scope from first, so it is cancelled with that scope, while
                // kind 2 uses the view model's scope.
                scope.launch {
                    handlePickedUri(viewModel, context, uri)
                }
            }
        }
        return Unit
    }
}
