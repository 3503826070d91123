/*
 * Turns a vertical drag into a choice between onMove and onDone, based on how far the drag went
 * compared with peekHeight.
 */
package app.ui

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.ScrollAnimationLoop(
    minHeight: MutableFloatState,
    peekHeight: Float,
    onMove: () -> Unit,
    onDone: () -> Unit,
) {
    // Each drag delta is consumed and added to minHeight, which resets at start and end. For
    // example, net deltas of 120 with peekHeight 100 call onMove, while 80 calls onDone.
    detectVerticalDragGestures(
        onDragStart = { minHeight.floatValue = 0f },
        onDragEnd = {
            if (minHeight.floatValue > peekHeight) onMove() else onDone()
            minHeight.floatValue = 0f
        },
        onVerticalDrag = { change, drag ->
            change.consume()
            minHeight.floatValue += drag
        },
    )
}
