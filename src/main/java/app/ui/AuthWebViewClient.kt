/*
 * Keeps https pages of one host inside the WebView and sends every other link to an external app.
 * It also mirrors page progress into two Compose flags: loading rises on each page start and falls
 * on finish or on a main-frame error, while error is cleared on start and raised only for
 * main-frame failures.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class AuthWebViewClient(
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val context: Context,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val requestUrl = request.url
        // Свой сайт открывается внутри WebView, остальные ссылки уходят во внешнее приложение.
        if (requestUrl.scheme == "https" && requestUrl.host == "rides.example") return false
        // If no app can open the link, the exception is swallowed, and returning true still stops
        // the WebView from loading it.
        return runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, requestUrl)); true }.getOrDefault(true)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) { loading.value = true; error.value = false }
    override fun onPageFinished(view: WebView?, url: String?) { loading.value = false }
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, webError: WebResourceError?) { if (request?.isForMainFrame == true) { loading.value = false; error.value = true } }
}
