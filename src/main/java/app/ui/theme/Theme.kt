package app.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.AppColors

/** Info notices on the sign-in forms ("Код отправлен…"). */
val InfoTextColor = Color(0xFF8AB4F8)

/** The app's dark Material theme around a full-screen surface; the blue primary carries white text. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = darkColorScheme(primary = AppColors.accent, onPrimary = Color.White, secondary = AppColors.secondary)) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) { content() }
    }
}
