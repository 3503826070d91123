/*
 * Draws a text label or a play icon, picked by kind, with the highlighted flag switching colors.
 * Kind 0 is centered text, white or Accent, on up to two lines with an ellipsis. Kind 1 is 17sp
 * text in TextPrimary or Accent. Any other kind is a PlayArrow icon whose content description puts
 * "Прослушать:" before the text, tinted TextPrimary when highlighted and TextSecondary otherwise.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class TextOrIconLambda(
    private val kind: Int,
    private val text: String,
    private val highlighted: Boolean,
) {
    /**
     * The two-argument constructor sets kind 2, which falls through to the else branch and draws
     * the icon.
     */
    constructor(text: String, highlighted: Boolean) : this(2, text, highlighted)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Box(contentAlignment = Alignment.Center) {
                Text(
                    text,
                    color = if (highlighted) Accent else Color.White,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            1 -> Box(contentAlignment = Alignment.Center) {
                Text(
                    text,
                    color = if (highlighted) Accent else TextPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            else -> Icon(
                Icons.Filled.PlayArrow,
                "Прослушать: $text",
                tint = if (highlighted) TextPrimary else TextSecondary,
            )
        }
    }
}
