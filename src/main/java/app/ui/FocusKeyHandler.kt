@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import android.view.FocusFinder
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusPropertiesImpl
import androidx.compose.ui.focus.FocusPropertiesModifierNode
import androidx.compose.ui.focus.calculateBoundingRect
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.platform.AndroidComposeView
import kotlinx.coroutines.CancellableContinuation

// Ссылка на функцию с одним аргументом; конкретная ветка выбирается по kind
@OptIn(ExperimentalComposeUiApi::class)
class FocusKeyHandler(private val receiver: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
            (receiver as OrderViewModel).search(p1 as String)
            Unit
            }
            1 -> {
            val direction = p1 as FocusDirection
            val host = receiver as FocusPropertiesModifierNode
            // This is FocusGroupPropertiesNode.onEnter, which is not public (nor are the node's
            // view and the focus helpers it uses), so it runs through the enter property that
            // the node's public applyFocusProperties hands out. There, when the embedded view
            // already holds focus, no focus request is made.
            val properties = FocusPropertiesImpl()
            host.applyFocusProperties(properties)
            properties.enter.invoke(direction)
            }
            2 -> {
            val direction = p1 as FocusDirection
            val host = receiver as FocusPropertiesModifierNode
            // FocusGroupPropertiesNode.onExit, through the exit property in the same way. There,
            // a direction with no view equivalent falls back to FOCUS_DOWN, and when the next
            // view is missing or outside the embedded view, the host view takes focus.
            val properties = FocusPropertiesImpl()
            host.applyFocusProperties(properties)
            properties.exit.invoke(direction)
            }
            3 -> {
            (receiver as CancellableContinuation<*>).cancel(p1 as Throwable)
            Unit
            }
            4 -> {
            @Suppress("UNCHECKED_CAST")
            val listener = p1 as () -> Unit
            // AndroidComposeView's listener list is private; its registerOnEndApplyChangesListener
            // adds the task only if it is not already there.
            (receiver as AndroidComposeView).registerOnEndApplyChangesListener(listener)
            Unit
            }
            5 -> {
            val direction = p1 as FocusDirection
            val composeView = receiver as AndroidComposeView
            var focusMoved = false
            // Directions 7 and 8 (Enter and Exit) skip the search and return false.
            if (direction != FocusDirection.Enter && direction != FocusDirection.Exit) {
                // Unlike branch 2, an unmapped direction throws here instead of defaulting.
                val interopDirection = direction.toAndroidFocusDirection() ?: throw IllegalStateException("Invalid focus direction")
                // AndroidComposeView.onFetchFocusRect (private): the owner's focus rect while the
                // view is focused, otherwise the bounds of the focused view.
                val globalBounds = (if (composeView.isFocused) composeView.focusOwner.getFocusRect() else composeView.findFocus()?.calculateBoundingRect())?.let { it.toAndroidRect() }
                val finder = FocusFinder.getInstance()
                // Without known bounds, the search starts from the currently focused view.
                val nextView = if (globalBounds == null) {
                    finder.findNextFocus(composeView, composeView.findFocus(), interopDirection)
                } else {
                    finder.findNextFocusFromRect(composeView, globalBounds, interopDirection)
                }
                // Передаём фокус найденному view
                if (nextView != null) {
                    focusMoved = nextView.requestInteropFocus(interopDirection, globalBounds)
                }
            }
            focusMoved
            }
            else -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val keyInput = receiver as TextFieldKeyInput
                // This is TextFieldKeyInput.process, whose dead-key combiner, key mapping and edit
                // helpers are private, so it runs through process itself. There, text is committed
                // only when editable is true; otherwise the event is not consumed. Commands in
                // 18..25 and 44..48 run only when editable is true; all other commands run
                // regardless. The result follows the handled flag, which the key action may clear
                // to leave the event unhandled.
                keyInput.process(androidx.compose.ui.input.key.KeyEvent(event))
            }
        }
    }
}
