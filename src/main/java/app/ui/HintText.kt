/*
 * Stacks a placeholder of up to two lines under a text field's content and shows it only while the
 * field's text is empty.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit
import app.ui.AppColors

/**
 * Decoration for a text field: shows [text] as a placeholder while the field is empty.
 */
@Composable
fun HintText(text: String, fontSize: TextUnit, textState: MutableState<TextFieldValue>, content: @Composable () -> Unit) {
    Box(modifier = Modifier, contentAlignment = Alignment.CenterStart) {
        // Only the characters are checked, so a selection or composition range on an empty value
        // still shows the hint.
        if (textState.value.text.length == 0) {
            Text(
                text = text,
                fontSize = fontSize,
                color = AppColors.surface,
                maxLines = 2,
                modifier = Modifier
            )
        }
        // Drawn after the hint, so the field sits above it in the same box.
        content()
    }
}
