/*
 * Draws a button label in one of three styles, picked by kind. 0 fills the available width, 1 uses
 * the theme's secondary color, and any other value centers the text on up to two lines in
 * labelLarge.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

class ButtonLabelLambda(private val text: String, private val kind: Int) {

    @Composable
    operator fun invoke(scope: RowScope) {
        when (kind) {
            0 -> Text(text, Modifier.fillMaxWidth())

            1 -> Text(text, color = MaterialTheme.colorScheme.secondary)

            else -> Text(
                text,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
