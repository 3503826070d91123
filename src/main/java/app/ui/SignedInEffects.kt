package app.ui

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope

/**
 * Beside the signed-in screens: the system Back steps back through them ([menuState] is the side
 * menu's flag), and the notification and location permissions are asked for after sign-in.
 */
@Composable
fun SignedInEffects(viewModel: OrderViewModel, menuState: MutableState<Any?>) {
    val context = LocalContext.current
    // The time of the last Back on the order screen: a second one within 2 s leaves the app.
    val lastBack = remember { mutableLongStateOf(0L) }
    BackHandler { BackNavigationAction(viewModel, context, menuState, lastBack).invoke() }
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    val locationRequest = rememberLocationRequest(context)
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(
        viewModel,
        block = RequestNotificationPermissionCoroutine(viewModel, context, notificationLauncher, locationRequest, null)
            as suspend CoroutineScope.() -> Unit,
    )
}
