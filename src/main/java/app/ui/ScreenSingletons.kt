package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.lifecycle.viewmodel.compose.viewModel

object ScreenSingletons {
    /** The app's root screen. */
    val content: @Composable () -> Unit = { AppScreen() }
}

/** Sign-in and registration until a session exists, then the main screens. */
@Composable
fun AppScreen(viewModel: OrderViewModel = viewModel()) {
    val isRegisterMode = rememberSaveable { mutableStateOf(false) }
    if (!viewModel.isLoggedIn && viewModel.phoneWebOpen.value) {
        PhoneVerifyPage(viewModel, viewModel.phoneWebOpen)
    } else if (!viewModel.isLoggedIn) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            renderAuthScreen(if (viewModel.authStage.isEmpty()) 0 else 1, viewModel, isRegisterMode, LocalContext.current)
        }
        // The phone is a driver's: its password links the new passenger account (PhoneRegisterCoroutine).
        if (viewModel.isLinkPromptOpen()) {
            AlertDialog(
                onDismissRequest = ViewModelActionRunner(viewModel, 10),
                confirmButton = { RideScreenContent(viewModel, 0).invoke(currentComposer, 0) },
                dismissButton = { RideScreenContent(viewModel, 1).invoke(currentComposer, 0) },
                title = { RideScreenLambda.phoneAlreadyDriverLabel() },
                text = { RideScreenContent(viewModel, 2).invoke(currentComposer, 0) },
            )
        }
    } else {
        // Support opens over the signed-in screens, which stay as they are under it (and out of
        // the accessibility tree) for when it closes.
        val supportOpen = viewModel.supportOpen.value
        Box(Modifier.fillMaxSize().then(if (supportOpen) Modifier.clearAndSetSemantics {} else Modifier), propagateMinConstraints = true) {
            OrderMapRoot(viewModel)
        }
        if (supportOpen) {
            Surface(Modifier.fillMaxSize()) { SupportChatScreen(viewModel) }
        }
        // A message such as the cancel's refund notice (CancelOrderCoroutine); "Понятно" clears it.
        if (viewModel.toastMessage.value.isNotEmpty()) {
            AlertDialog(
                onDismissRequest = ViewModelActions(viewModel, 15) as () -> Unit,
                confirmButton = { RideScreenContent(viewModel, 10).invoke(currentComposer, 0) },
                text = { Text(viewModel.toastMessage.value) },
            )
        }
    }
    UpdatePromptDialog(viewModel)
}
