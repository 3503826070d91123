package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Slot contents of buttons, icon buttons and text fields, built once. Where a ButtonLabels or
// ScreenContentLambda instance draws the label, the slot runs it on the current composer (with no
// changed flags, so it always draws), as the Java holders' ComposableLambdaImpl wrappers do. A
// ComposableLambdaImpl itself can't be cast to a Kotlin composable function type: the cast checks
// the arity and finds Function2 first.

private fun buttonLabel(label: ButtonLabels): @Composable RowScope.() -> Unit = { label(this, currentComposer, 0) }

private fun content(lambda: ScreenContentLambda): @Composable () -> Unit = { lambda(currentComposer, 0) }

/** The profile menu's dialogs and the promo sheet. */
object ProfileLabels {
    /** Closes the message dialog. */
    val topMenuLabel = buttonLabel(ButtonLabels.UNDERSTOOD)

    /** Confirms signing out. */
    val logoutLabel: @Composable RowScope.() -> Unit = { Text("Выйти") }

    /** Keeps the session (sign-out dialog). */
    val centerMenuLabel = buttonLabel(ButtonLabels.CANCEL)

    /** Confirms deleting the account. */
    val deleteAccountLabel: @Composable RowScope.() -> Unit = { Text("Удалить", color = Dimens.dangerColor) }

    /** Keeps the account (delete dialog). */
    val lowerMenuLabel = buttonLabel(ButtonLabels.CANCEL_SECONDARY)

    /** Closes the receipt dialog. */
    val bottomMenuLabel = buttonLabel(ButtonLabels.CLOSE)

    /** Clears the search. */
    val dismissIcon = content(ScreenContentLambda.clearAddressButton)

    /** Drops the promo code. */
    val promoSecondaryLabel = buttonLabel(ButtonLabels.CANCEL_DIALOG)

    val promoFieldLabel = content(ScreenContentLambda.promoCodePrompt)
}

/** The order sheet over the map. */
object MapSheetLabels {
    /** Resets the pickup time to "now". */
    val closeIcon: @Composable () -> Unit = { RideScreenLambda.resetTimeIcon() }

    val collapseLabel = buttonLabel(ButtonLabels.MINIMIZE)

    val cancelIcon: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Отменить выбор точки") }

    val cancelLabel = buttonLabel(ButtonLabels.CANCEL_FILLED)
}

/** The dialog that links a driver's account to a new passenger account. */
object AuthLabels {
    val secondaryButtonLabel = buttonLabel(ButtonLabels.CANCEL_ACTION)

    val passwordLabel: @Composable () -> Unit = { RideScreenLambda.driverPasswordLabel() }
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
