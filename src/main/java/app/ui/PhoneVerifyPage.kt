package app.ui

import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.util.loadingIndicator
import app.util.retryButton
import kotlinx.coroutines.CoroutineScope

/** The phone confirmation page; the allelin.web.url setting points it elsewhere (the stand-in server in tests). */
fun phoneVerifyUrl(phone: String): String =
    (System.getProperty("allelin.web.url") ?: "https://rides.example/verify-phone") + "?phone=" + Uri.encode(phone.trim())

/**
 * Confirms the phone on the web page instead of an SMS code: the page's script hands the token to
 * the "AndroidBridge" interface, which opens the new password stage and closes the page.
 */
@Composable
fun PhoneVerifyPage(viewModel: OrderViewModel, open: MutableState<Boolean>) {
    val context = LocalContext.current
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    // Set once the page has left the screen, so a confirmation still on its way is dropped.
    val closed = remember { mutableStateOf(false) }
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = AuthWebViewClient(loading, error, context)
            addJavascriptInterface(PhoneVerifyBridge(GuardedPhoneVerifiedHandler(closed, PhoneVerifiedHandler(viewModel, open))), "AndroidBridge")
        }
    }
    val url = phoneVerifyUrl(viewModel.phone)
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(webView, url, block = LoadUrlCoroutine(webView, url, null) as suspend CoroutineScope.() -> Unit)
    DisposableEffect(webView) {
        onDispose {
            closed.value = true
            ScreenFormatLambdas(19).invoke(webView)
        }
    }
    Column(Modifier.fillMaxSize()) {
        TextButton(onClick = { open.value = false; viewModel.cancelSms() }, content = { ButtonLabels.BACK_TO_LOGIN(this, currentComposer, 0) })
        if (error.value) {
            Text("Не удалось открыть страницу", Modifier.padding(horizontal = 20.dp), color = MaterialTheme.colorScheme.error)
            retryButton(ActionRunner(webView, error, loading, 6))
        } else if (loading.value) {
            loadingIndicator(Modifier)
        }
        AndroidView({ webView }, Modifier.fillMaxWidth().weight(1f))
    }
}
