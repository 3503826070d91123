/*
 * Serves as a one-argument callback whose effect on a shared state holder is chosen by an integer
 * kind. Most kinds write the argument, sometimes trimmed, into the state and return Unit. Kinds 3
 * and 4 instead read the state to set an accessibility state description, and any other kind
 * registers a dispose action that clears the state.
 */
package app.ui

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp

class FieldChangeHandler(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val collapsed = "Свёрнуто"
        // Every listed kind returns Unit; the else branch returns the result of onDispose instead.
        when (kind) {
            0 -> {
                state.value = p1 as Int
                return Unit
            }
            1 -> {
                state.value = p1 as Int
                return Unit
            }
            2 -> {
                state.value = p1 as Int
                return Unit
            }
            3 -> {
                // The state must hold a MessageKind or the cast throws; HINT gives the expanded
                // text, any other value the collapsed one.
                val v = if (state.value as MessageKind == MessageKind.HINT) "Развёрнуто" else collapsed
                (p1 as SemanticsPropertyReceiver).stateDescription = v
                return Unit
            }
            4 -> {
                val v = if (state.value as MessageKind == MessageKind.COMMENT) "Развёрнуто" else collapsed
                (p1 as SemanticsPropertyReceiver).stateDescription = v
                return Unit
            }
            5 -> {
                // For example, "12a-34567" keeps the digits "1234567" and then the first five,
                // "12345".
                state.value = (p1 as String).filter { it.isDigit() }.take(5)
                return Unit
            }
            6 -> {
                // Input longer than 500 characters is cut to 500, and shorter input is stored
                // unchanged.
                state.value = (p1 as String).take(500)
                return Unit
            }
            7 -> {
                state.value = p1 as Boolean
                return Unit
            }
            8 -> {
                state.value = p1 as Dp
                return Unit
            }
            else -> return (p1 as DisposableEffectScope).onDispose { state.value = null }
        }
    }
}
