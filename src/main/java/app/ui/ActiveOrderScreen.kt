package app.ui

import androidx.compose.runtime.Composable

/** The screen pieces under the names the compiled Java callers use. */
object ActiveOrderScreen {
    @JvmStatic
    @Composable
    fun sectionHeader(text: String) = SectionTitle(text)
}
