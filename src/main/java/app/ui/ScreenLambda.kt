package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * One class serves several composable bodies; kind picks which one, and any value outside 0–5
 * renders the themed ScreenSingletons content.
 */
class ScreenLambda(private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Box(Modifier, contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.PhotoCamera, "Загрузить фото", Modifier.size(18.dp))
            }
            1 -> Text("E-mail для чеков (необязательно)")
            2 -> Text("Выйти из аккаунта?")
            3 -> Text("Удалить аккаунт?")
            4 -> Text("Имя, пароль и сохранённые адреса будут удалены. История поездок хранится в обезличенном виде столько, сколько требует закон. Восстановить аккаунт нельзя.")
            5 -> showOrderScreen(null)
            else -> AppTheme(content = ScreenSingletons.content)
        }
    }

    /**
     * Shared instances, so each kind is built once; bottomBar uses 6 and so falls to the else
     * branch.
     */
    companion object {
        val photoButton = ScreenLambda(0)
        val emailHint = ScreenLambda(1)
        val logoutDialog = ScreenLambda(2)
        val deleteAccountDialog = ScreenLambda(3)
        val credentialsDialog = ScreenLambda(4)
        val simpleDialog = ScreenLambda(5)
        val bottomBar = ScreenLambda(6)
    }
}
