package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The composable lambdas that MenuLambdas, AlertLambdas and SnackbarLambdas wrap; each is drawn
 * where its wrapper sits among the wrapped pieces beside it. The sign-out and account deletion
 * confirmations' buttons (MenuLambdas logoutLabel, logoutCancelLabel and deleteAccountLabel,
 * deleteAccountCancelLabel, before the dialogs' titles) and the promo
 * sheet's "Отмена" (MenuLambdas promoCancelLabel, before its title) are button labels, and so are the profile's
 * "Удалить фото" (MenuLambdas deletePhotoLabel, between the photo icon and the e-mail label) and its "Выйти" and
 * "Удалить аккаунт" (MenuLambdas profileLogoutLabel, deleteAccountButtonLabel, after the e-mail label); the profile draws its "Выйти"
 * with LogoutContent. MenuLambdas newOrderLabel, after the
 * locate button's icon, is the new-order button's label beside it, and MenuLambdas placesTitle, between
 * the places screen's back icon and its add icon, that screen's title.
 */
object ScreenActionLambdas {
    /**
     * A button label as its MenuLambdas wrapper runs it (RowScope button content). A composable
     * lambda literal would itself be a ComposableLambdaImpl, which the wrapper's arity check takes
     * for a Function2.
     */
    private class Label(private val content: @Composable () -> Unit) : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.emit(content)
    }

    @JvmField val actionLambda1: @Composable () -> Unit = {}
    @JvmField val actionLambda2: Function3<RowScope, Composer, Int, Unit> = Label {
        Icon(Icons.Filled.Add, null)
        Text("Новый заказ", Modifier.padding(start = 8.dp))
    }
    @JvmField val actionLambda3: @Composable () -> Unit = { Text("Мои адреса", style = MaterialTheme.typography.titleLarge) }
    @JvmField val actionLambda4: Function3<RowScope, Composer, Int, Unit> = Label { Text("Выйти") }
    @JvmField val actionLambda5: @Composable () -> Unit = {}
    @JvmField val actionLambda6: @Composable () -> Unit = {}
    @JvmField val actionLambda7: Function3<RowScope, Composer, Int, Unit> = Label { Text("Отмена") }
    @JvmField val actionLambda8: Function3<RowScope, Composer, Int, Unit> = Label { Text("Удалить фото") }
    @JvmField val actionLambda9: Function3<RowScope, Composer, Int, Unit> = Label { Text("Отмена") }
    @JvmField val actionLambda10: Function3<RowScope, Composer, Int, Unit> = Label { Text("Выйти") }
    @JvmField val actionLambda11: Function3<RowScope, Composer, Int, Unit> = Label { Text("Удалить аккаунт", color = MaterialTheme.colorScheme.error) }
    @JvmField val actionLambda12: Function3<RowScope, Composer, Int, Unit> = Label { Text("Удалить", color = Dimens.dangerColor) }
    @JvmField val actionLambda13: Function3<RowScope, Composer, Int, Unit> = Label { Text("Отмена") }
    @JvmField val actionLambda14: @Composable () -> Unit = {}
    @JvmField val actionLambda15: @Composable () -> Unit = {}
    @JvmField val actionLambda16: @Composable () -> Unit = {}
    @JvmField val actionLambda17: @Composable () -> Unit = {}
}
