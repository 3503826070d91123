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
                scope.f(alphaState.value)
                scope.g(alphaState.value)
            }
            else -> {
                scope.f(alphaState.value)
                scope.g(alphaState.value)
            }
        }
    }
}
