/*
 * Maps a fixed numeric action id to one click handler, exposed as a no-argument function object.
 * Each id leads to phoning support through OrderUtils, opening a web page in a custom tab through
 * ComposeDecoder, or launching an activity directly. Every direct launch here sits inside
 * runCatching, so a missing target activity or other failure is dropped silently and the click
 * does nothing.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.compose.ComposeDecoder
import app.map.OrderUtils

/**
 * actionId is read only in invoke; any id outside 0 to 20, negatives included, falls to the else
 * branch.
 */
class ClickAction(
    private val context: Context,
    private val actionId: Int,
) : () -> Unit {

    override fun invoke() {
        // Several ids share a target: 0, 2, 4, 5, 6 and 20 all call support, 3 and 8 open the same
        // page, as do 16 and 19, so changing one id's target leaves its twins unchanged.
        when (actionId) {
            0 -> {
                OrderUtils.callSupport(context)
            }
            // A plain ACTION_VIEW intent lets the system choose the handler for the page, unlike
            // the custom tab used by the ids below.
            1 -> {
                runCatching {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://ride-service.example/get/consent.html"),
                        ),
                    )
                }
            }
            2 -> OrderUtils.callSupport(context)
            3 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/terms.html")
            4 -> OrderUtils.callSupport(context)
            5 -> {
                OrderUtils.callSupport(context)
            }
            6 -> OrderUtils.callSupport(context)
            7 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/")
            8 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/terms.html")
            9 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/privacy.html")
            10 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/consent.html")
            11 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/marketing.html")
            12 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/refunds.html")
            13 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/safety.html")
            14 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/driver-terms.html")
            15 -> ComposeDecoder.openCustomTab(context, "https://ride-service.example/get/contacts.html")
            16 -> ComposeDecoder.openCustomTab(context, "https://yandex.ru/legal/maps_termsofuse")
            17 -> {
                // The extra key is the string value of Settings.EXTRA_APP_PACKAGE, naming the app
                // whose notification settings open; NEW_TASK lets the launch work from a
                // non-Activity context.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { context.startActivity(intent) }
            }
            18 -> {
                // The URI is "package:" plus this app's package name, for example
                // package:com.sample.app, which selects this app's details page.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.packageName),
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { context.startActivity(intent) }
            }
            19 -> ComposeDecoder.openCustomTab(context, "https://yandex.ru/legal/maps_termsofuse")
            20 -> OrderUtils.callSupport(context)
            else -> {
                // Notification settings without FLAG_ACTIVITY_NEW_TASK
                runCatching {
                    // Building the intent inside runCatching means any exception from building it
                    // is swallowed as well, not just one from the launch.
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                    context.startActivity(intent)
                }
            }
        }
    }
}
