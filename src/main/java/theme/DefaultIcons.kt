package theme

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** Small shared pieces of the screens, under the names the compiled Java callers use. */
object DefaultIcons {
    @JvmStatic
    @Composable
    fun icon(icon: ImageVector) = Icon(icon, null)

    /** An icon given as a character (an emoji or a letter). */
    @JvmStatic
    @Composable
    fun icon(text: String) = Text(text)
}
