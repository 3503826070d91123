package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAlphaScale(
    private val alphaState: State<Float>,
    private val kind: Int,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        // Both branches make the same two calls, so kind does not change the result.
        when (kind) {
            0 -> {
                scope.scaleX = alphaState.value
                scope.scaleY = alphaState.value
            }
            else -> {
                scope.scaleX = alphaState.value
                scope.scaleY = alphaState.value
            }
        }
    }
}
