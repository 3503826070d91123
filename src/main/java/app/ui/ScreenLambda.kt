/*
 * Provides fixed pieces of Compose UI as shared instances, each picked by an integer kind: a
 * camera icon, several text labels, the app screen and the themed content from ScreenSingletons.
 * The two-argument invoke lets an instance stand in for a composable lambda that takes a composer
 * and change flags. It calls emit on that composer with a block that runs the composable invoke,
 * which switches on kind.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

class ScreenLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    /** As the content that MenuLambdas and DialogLambdas wrap: draws the same piece. */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        (composerArg as androidx.compose.runtime.Composer).emit { this() }
        // changedArg is not read, so this instance draws its piece on every call.
        return Unit
    }

    @Composable
    operator fun invoke() {
        // Kinds 6 and above fall to the else branch, which wraps ScreenSingletons.content in
        // AppTheme.
        when (kind) {
            // The 18 dp camera icon is centred in a Box with no size of its own.
            0 -> Box(Modifier, contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.PhotoCamera, "Загрузить фото", Modifier.size(18.dp))
            }
            1 -> Text("E-mail для чеков (необязательно)")
            2 -> Text("Выйти из аккаунта?")
            3 -> Text("Удалить аккаунт?")
            4 -> Text("Имя, пароль и сохранённые адреса будут удалены. История поездок хранится в обезличенном виде столько, сколько требует закон. Восстановить аккаунт нельзя.")
            5 -> AppScreen()
            else -> AppTheme(content = ScreenSingletons.content)
        }
    }

    /**
     * One instance exists for each kind from 0 to 6. What is drawn follows the kind, not the field
     * name: simpleDialog draws AppScreen, bottomBar draws the themed ScreenSingletons content, and
     * credentialsDialog draws the long account-deletion text.
     */
    companion object {
        @JvmField val photoButton = ScreenLambda(0)
        @JvmField val emailHint = ScreenLambda(1)
        @JvmField val logoutDialog = ScreenLambda(2)
        @JvmField val deleteAccountDialog = ScreenLambda(3)
        @JvmField val credentialsDialog = ScreenLambda(4)
        @JvmField val simpleDialog = ScreenLambda(5)
        @JvmField val bottomBar = ScreenLambda(6)
    }
}
