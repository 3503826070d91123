package app.ui

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import java.util.concurrent.atomic.AtomicBoolean

/** Мост JS ↔ Kotlin для подтверждения телефона: один раз передаёт токен и телефон из WebView в главный поток. */
class PhoneVerifyBridge(@JvmField val host: (String, String) -> Unit) {
    private val verifying = AtomicBoolean(false)
    @JavascriptInterface
    fun onPhoneVerified(token: String, phone: String) {
        // A blank token returns before the flag is set, so it does not use up the single allowed
        // call.
        if (token.isBlank()) return
        // The flag is never reset, so only the first accepted call reaches host.
        if (!verifying.compareAndSet(false, true)) return
        // JavascriptInterface methods run off the main thread, so host is posted to the main
        // looper.
        android.os.Handler(android.os.Looper.getMainLooper()).post { host(token, phone) }
    }
}
