/*
 * Serves as a focus callback: it mirrors focus into focusedState, forwards it to onFocusChange,
 * and, on gaining focus with selectAllOnFocus set, selects all the text.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

private class FocusChangeHandler(
    private val onFocusChange: (Boolean) -> Unit,
    private val selectAllOnFocus: Boolean,
    private val focusedState: MutableState<Boolean>,
    private val textState: MutableState<TextFieldValue>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        focusedState.value = focusState.isFocused
        onFocusChange(focusState.isFocused)
        // Empty text is skipped; for "abc" the selection becomes TextRange(0, 3).
        if (focusState.isFocused && selectAllOnFocus && textState.value.text.isNotEmpty()) {
            textState.value = textState.value.copy(selection = TextRange(0, textState.value.text.length))
        }
    }
}
