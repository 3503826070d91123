// MenuLambdas' fields are ComposableLambdaImpl, which Kotlin sees as internal to the runtime.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

// Slot contents of buttons, icon buttons and text fields, built once. Where a ButtonLabels or
// ScreenContentLambda instance draws the label, the slot runs it on the current composer (with no
// changed flags, so it always draws), as the Java holders' ComposableLambdaImpl wrappers do. A
// ComposableLambdaImpl itself can't be cast to a Kotlin composable function type: the cast checks
// the arity and finds Function2 first.

private fun buttonLabel(label: ButtonLabels): @Composable RowScope.() -> Unit = { label(this, currentComposer, 0) }

private fun content(lambda: ScreenContentLambda): @Composable () -> Unit = { lambda(currentComposer, 0) }

/** A MenuLambdas field as a button's label. */
private fun menuLabel(lambda: ComposableLambda): @Composable RowScope.() -> Unit = { lambda(this, currentComposer, 0) }

/** A MenuLambdas field as a dialog's title or text, or a field's label. */
internal fun menuContent(lambda: ComposableLambda): @Composable () -> Unit = { lambda(currentComposer, 0) }

/** The profile menu's dialogs and the promo sheet. */
object ProfileLabels {
    /** Closes the message dialog. */
    val understoodLabel = buttonLabel(ButtonLabels.UNDERSTOOD)

    /** Confirms signing out. */
    val logoutLabel = menuLabel(MenuLambdas.logoutLabel)

    /** Keeps the session (sign-out dialog). */
    val logoutCancelLabel = menuLabel(MenuLambdas.logoutCancelLabel)

    /** Confirms deleting the account. */
    val deleteAccountLabel = menuLabel(MenuLambdas.deleteAccountLabel)

    /** Keeps the account (delete dialog). */
    val deleteAccountCancelLabel = menuLabel(MenuLambdas.deleteAccountCancelLabel)

    /** Closes the receipt dialog and a past order's. */
    val closeLabel = buttonLabel(ButtonLabels.CLOSE)

    /** Clears the search. */
    val dismissIcon = content(ScreenContentLambda.clearAddressButton)

    /** Drops the promo code. */
    val promoCancelLabel = menuLabel(MenuLambdas.promoCancelLabel)

    /** The promo code field's label ("Код"). */
    val promoFieldLabel = menuContent(MenuLambdas.codePrompt)

    /** The dialogs' titles and the account deletion's text. */
    val logoutTitle = menuContent(MenuLambdas.logoutDialog)
    val deleteAccountTitle = menuContent(MenuLambdas.deleteAccountDialog)
    val deleteAccountText = menuContent(MenuLambdas.credentialsDialog)
    val promoTitle = menuContent(MenuLambdas.promoCodePrompt)

    /** The profile's photo upload icon, "Удалить фото", the e-mail field's label and "Удалить аккаунт". */
    val photoIcon = menuContent(MenuLambdas.photoButton)
    val deletePhotoLabel = menuLabel(MenuLambdas.deletePhotoLabel)
    val emailLabel = menuContent(MenuLambdas.emailHint)
    val deleteAccountButtonLabel = menuLabel(MenuLambdas.deleteAccountButtonLabel)
}

/** The order sheet over the map. */
object MapSheetLabels {
    /** Resets the pickup time to "now". */
    val closeIcon: @Composable () -> Unit = { RideScreenLambda.resetTimeIcon() }

    val collapseLabel = buttonLabel(ButtonLabels.MINIMIZE)

    val cancelIcon: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Отменить выбор точки") }

    val cancelLabel = buttonLabel(ButtonLabels.CANCEL_FILLED)

    /** The new-order button's icon and label. */
    val newOrderLabel = menuLabel(MenuLambdas.newOrderLabel)
}

/** The dialog that links a driver's account to a new passenger account. */
object AuthLabels {
    val secondaryButtonLabel = buttonLabel(ButtonLabels.CANCEL_ACTION)

    val passwordLabel: @Composable () -> Unit = { RideScreenLambda.driverPasswordLabel() }
}

/** The places screen's "save the current pickup as" buttons. */
object PlacesLabels {
    val homeLabel = buttonLabel(ButtonLabels.HOME)
    val workLabel = buttonLabel(ButtonLabels.WORK)
}

object NoticeLabels {
    /** Retries loading the profile. */
    val actionLabel = buttonLabel(ButtonLabels.REPEAT_PLAIN)
}

object OrderFieldSlots {
    /** The button under the payment choice. */
    val payButtonContent = buttonLabel(ButtonLabels.DONE)
}

/** The date button of SectionContent's last kind. */
object SectionLambdas {
    val buttonContent = buttonLabel(ButtonLabels.DONE)
}
