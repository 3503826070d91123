package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

class TextFieldUpdateCoroutine(
    private val text: String,
    private val textState: MutableState<TextFieldValue>,
    private val selectAll: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Writes only when the text differs, so equal text keeps the user's cursor. When selectAll is
     * set, the cursor goes after the last character, e.g. 5 for a five-letter text.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The cursor goes to the end or the start of the new text
        if (textState.value.text.toString() != text) textState.value =
            TextFieldValue(text,
                TextRange(if (selectAll.value) text.length else 0))
    }
}
