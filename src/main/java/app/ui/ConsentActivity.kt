package app.ui

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity

/** The separate consent to personal data processing, as the site publishes it. */
class ConsentActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Согласие на обработку персональных данных"
        setContentView(WebView(this).apply { loadUrl("https://ride-service.example/get/consent.html") })
    }
}
