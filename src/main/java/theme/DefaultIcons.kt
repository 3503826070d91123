package theme

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.choiceChip

/** Small shared pieces of the screens, under the names the compiled Java callers use. */
object DefaultIcons {
    /** The same chip as the order form's choiceChip. */
    @JvmStatic
    @Composable
    fun chipOption(label: String, value: String, selected: Boolean, onClick: () -> Unit) =
        choiceChip(label, value, selected, onClick)

    @JvmStatic
    @Composable
    fun icon(icon: ImageVector) = Icon(icon, null)

    /** An icon given as a character (an emoji or a letter). */
    @JvmStatic
    @Composable
    fun icon(text: String) = Text(text)

    /** A duration choice: [label] is shown, [value] is the duration it stands for. */
    @JvmStatic
    @Composable
    fun durationOption(label: String, value: Long, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
        FilterChip(selected = selected, onClick = onClick, label = { Text(label) }, modifier = modifier)
    }
}
