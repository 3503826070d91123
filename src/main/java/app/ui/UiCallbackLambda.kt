/*
 * Implements many unrelated Compose callbacks in one class. Kind picks the branch and decides how
 * callback and state are cast, so one field can be a function, a density, a view model or a mutex.
 * Every branch returns Unit except the lifecycle branch, which returns its disposable result.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import app.map.LifecycleAdapter
import app.map.UpdateManager
import java.time.LocalDate
import kotlinx.coroutines.sync.Mutex
import ru.allelin.core.Place

class UiCallbackLambda(
    private val callback: Any?,
    private val kind: Int,
    private val state: Any?,
) : Function1<Any?, Any?> {
    /**
     * Builds the service-type branch, with the view model stored in state.
     */
    constructor(viewModel: OrderViewModel, callback: Function1<*, *>) : this(callback, 1, viewModel)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // LocalDate.toString gives ISO-8601, so 7 May 1990 becomes "1990-05-07"; this
                // happens before the dialog state is set to false.
                val iso = (p1 as LocalDate).toString()
                (callback as Function1<Any?, Any?>).invoke(iso)
                (state as MutableState<Boolean>).value = false
            }
            1 -> {
                val type = p1 as String
                val viewModel = state as OrderViewModel
                // Only a changed type resets the service fields and order state and recomputes the
                // route; callback still receives false either way.
                if (viewModel.serviceType != type) {
                    viewModel.serviceType = type
                    viewModel.resetServiceFields()
                    viewModel.clearOrderState()
                    viewModel.updateRoute()
                    // Every non-taxi service type opens the "wish" section of the order sheet.
                    if (type != "TAXI") viewModel.orderSheetSection.value = "wish"
                }
                (callback as Function1<Any?, Any?>).invoke(false)
            }
            2 -> {
                val size = p1 as LayoutCoordinates
                // Height in pixels becomes Dp through this density; for example, 96 px at density
                // 2.0 gives 48 dp.
                val density = state as Density
                // lower 32 bits of the packed size value
                val value = with(density) { size.size.height.toDp() }
                (callback as Function1<Any?, Any?>).invoke(value)
            }
            3 -> {
                val size = p1 as LayoutCoordinates
                // The same conversion as kind 2 with the roles swapped: density comes from
                // callback and the result goes into state.
                val density = callback as Density
                val value = with(density) { size.size.height.toDp() }
                (state as MutableState<Dp>).value = value
            }
            4 -> {
                val scope = p1 as LazyListScope
                val history = callback as List<*>
                val itemContent = OrderItemContent(history, state as OrderViewModel, 1)
                // The item count equals the list size, a null key falls back to position-based
                // keys, and IndexedItemAction is passed as the content-type function.
                scope.items(
                    history.size,
                    null,
                    IndexedItemAction(2, history),
                ) { index -> itemContent(this, index, currentComposer, 0) }
            }
            5 -> {
                val scope = p1 as LazyListScope
                val viewModel = callback as OrderViewModel
                val results = viewModel.searchResults.value as List<Place>
                // state holds the currently selected place, possibly null, which is passed to the
                // row renderer.
                val renderer = ListItemRenderer(1, results, state as Place?, viewModel)
                scope.items(
                    results.size,
                    null,
                    IndexedItemAction(1, results),
                ) { index -> renderer(index) }
            }
            6 -> {
                val scope = p1 as DisposableEffectScope
                val owner = callback as LifecycleOwner
                val observer = LifecycleAdapter(0, state as UpdateManager)
                owner.lifecycle.addObserver(observer)
                // Removing the observer on dispose pairs each registration with one removal when
                // the effect leaves composition or restarts.
                return object : DisposableEffectResult {
                    override fun dispose() { owner.lifecycle.removeObserver(observer) }
                }
            }
            7 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // as binds tighter than +, so "A" and "B" give "A, B".
                receiver.contentDescription = callback as String + ", " + state as String
            }
            8 -> {
                val throwable = p1 as Throwable?
                // kotlinx.coroutines' HandlerContext keeps its Handler private, so it is read by
                // reflection.
                val handler = callback!!.javaClass.getDeclaredField("handler").apply { isAccessible = true }.get(callback) as android.os.Handler
                // Drops the pending runnable from the dispatcher's Handler once this handler is
                // invoked.
                handler.removeCallbacks(state as Runnable)
            }
            else -> {
                // Releases the mutex on behalf of the owner recorded in state, passing that owner
                // so the unlock matches the lock holder.
                val throwable = p1 as Throwable?
                // MutexImpl's CancellableContinuationWithOwner is private, so its owner is read by
                // reflection.
                (callback as Mutex).unlock(state!!.javaClass.getField("owner").apply { isAccessible = true }.get(state))
            }
        }
        return Unit
    }
}
