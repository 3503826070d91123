/*
 * Scales a graphics layer uniformly: each call reads the current float from the state and writes
 * it to both scaleX and scaleY.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerScale(
    private val scaleState: State<Float>,
    private val kind: Int,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        // Both branches set the same two values, so kind does not change the result.
        when (kind) {
            0 -> {
                scope.scaleX = scaleState.value
                scope.scaleY = scaleState.value
            }
            else -> {
                scope.scaleX = scaleState.value
                scope.scaleY = scaleState.value
            }
        }
    }
}
