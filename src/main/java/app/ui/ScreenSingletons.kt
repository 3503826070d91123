package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

object ScreenSingletons {
    /** The app's root screen. */
    val content: @Composable () -> Unit = { AppScreen() }
}

/** Sign-in and registration until a session exists, then the main screens. */
@Composable
fun AppScreen(viewModel: OrderViewModel = viewModel()) {
    val isRegisterMode = rememberSaveable { mutableStateOf(false) }
    if (!viewModel.isLoggedIn) {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            renderAuthScreen(if (viewModel.paymentId.isEmpty()) 0 else 1, viewModel, isRegisterMode, LocalContext.current)
        }
    } else {
        OrderMapRoot(viewModel)
    }
}
