package app.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Shared helpers of the screens, called from Kotlin and Java. */
object ComposeDecoder {
    /** Opens the page in a Custom Tab (the browser when none supports it); without a browser nothing opens. */
    @JvmStatic
    fun openCustomTab(context: Context, url: String) {
        val tab = CustomTabsIntent.Builder().build()
        // Outside an Activity the tab needs a task of its own.
        if (context !is Activity) {
            tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        runCatching { tab.launchUrl(context, Uri.parse(url)) }
    }
}
