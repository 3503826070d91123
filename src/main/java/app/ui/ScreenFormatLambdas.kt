/*
 * Collects small one-argument functions used across the screens, picked by kind. They cover key
 * and text formatters, semantics setters, animation transforms, slide offset dividers, Json
 * configuration steps, sound timestamp setters and WebView teardown. Each branch casts the item to
 * the type it expects and throws ClassCastException on anything else. Kinds 4 and 12 create kind 5
 * and kind 13 instances to compute their slide offsets. Branches that only set properties return
 * Unit.
 */
package app.ui

import android.webkit.WebView
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.IntOffset
import app.map.OrderSounds
import java.util.Locale
import kotlinx.serialization.json.JsonBuilder
import ru.allelin.core.Place

/**
 * Any kind not listed, including every kind above 28, falls into the last branch and casts the
 * item to JsonBuilder. New kinds must go before that branch.
 */
class ScreenFormatLambdas(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                val entry = item as Pair<*, *>
                // This is the list key used by OrderScreenCallbacks kind 0. Only the first
                // component counts, so entries with equal first values produce the same key.
                entry.first.toString()
            }
            1 -> {
                val module = item as SemanticsPropertyReceiver
                // Polite asks accessibility services to announce changes to this node without
                // interrupting speech already in progress.
                module.liveRegion = LiveRegionMode.Polite
                Unit
            }
            2 -> {
                // Kinds 2 and 3 build identical fades: 160 ms in and 120 ms out.
                val spec1 = tween<Float>(160)
                val enter = fadeIn(spec1)
                val spec2 = tween<Float>(120)
                val exit = fadeOut(spec2)
                ContentTransform(enter, exit)
            }
            3 -> {
                val spec1 = tween<Float>(160)
                val enter = fadeIn(spec1)
                val spec2 = tween<Float>(120)
                val exit = fadeOut(spec2)
                ContentTransform(enter, exit)
            }
            4 -> {
                val spec1 = tween<Float>(160)
                val enter = fadeIn(spec1)
                // Passes ScreenFormatLambdas(5) into slideInVertically, so changing kind 5 changes
                // this transition. Kind 12 does the same with kind 13.
                val expandedEnter = slideInVertically(
                    spring(stiffness = 400.0f, visibilityThreshold = IntOffset(1, 1)),
                    ScreenFormatLambdas(5) as (Int) -> Int
                )
                val combinedEnter = enter.plus(expandedEnter)
                val spec3 = tween<Float>(110)
                val exit = fadeOut(spec3)
                ContentTransform(combinedEnter, exit)
            }
            5 -> {
                val keyCode = item as Int
                // Integer division of the full height: a height of 300 starts the slide 100 px
                // below its final spot, and 301 also gives 100. Kinds 15 and 16 compute the same
                // value.
                keyCode / 3
            }
            6 -> {
                item as Long
                Unit
            }
            7 -> {
                val secs = item as Int
                val m = secs / 60
                val s = secs % 60
                // Example: 125 seconds gives 2 and 5, printed as 2:05. Minutes are not capped, so
                // 3600 prints as 60:00.
                String.format("%d:%02d", m, s)
            }
            8 -> {
                item as Boolean
                val f = GeoMath.activeStatuses
                Unit
            }
            9 -> {
                val key = item as String
                // An empty string makes first() throw NoSuchElementException.
                key.first().toString().uppercase()
            }
            10 -> {
                val module = item as SemanticsPropertyReceiver
                module.contentDescription = "Загрузить фото"
                // Together with the description, this lets accessibility services announce the
                // node as a button.
                module.role = Role.Button
                Unit
            }
            11 -> {
                // The item is ignored and a new MediaPlayerReleaser is returned on each call.
                MediaPlayerReleaser()
            }
            12 -> {
                val spec1 = tween<Float>(180)
                val enter = fadeIn(spec1)
                // Unlike kind 4's spring, this slide uses a 220 ms tween, so it runs longer than
                // the 180 ms fade.
                val spec2 = tween<IntOffset>(220)
                val delay = spec2
                val slideEnter = slideInVertically(
                    delay,
                    ScreenFormatLambdas(13) as (Int) -> Int
                )
                val combinedEnter = enter.plus(slideEnter)
                val spec3 = tween<Float>(120)
                val exit = fadeOut(spec3)
                ContentTransform(combinedEnter, exit)
            }
            13 -> {
                val keyCode = item as Int
                // Example: a height of 360 starts the slide 20 px below its final spot.
                keyCode / 18
            }
            14 -> {
                val module = item as SemanticsPropertyReceiver
                module.contentDescription = "Громкость уведомлений"
                Unit
            }
            15 -> {
                val keyCode = item as Int
                keyCode / 3
            }
            16 -> {
                val keyCode = item as Int
                keyCode / 3
            }
            17 -> {
                val session = item as JsonBuilder
                // This makes the Json instance write properties even when they hold their default
                // values.
                session.encodeDefaults = true
                Unit
            }
            18 -> {
                val coords = item as Place
                // Locale.US keeps a dot as the decimal separator, so the comma between the values
                // stays clear. Longitude comes first: lon 20.5 and lat 10.12346 give
                // 20.5000,10.1235.
                val lon = String.format(Locale.US, "%.4f", coords.lon)
                val lat = String.format(Locale.US, "%.4f", coords.lat)
                "$lon,$lat"
            }
            19 -> {
                val view = item as WebView
                // The bridge is removed and loading stopped before destroy, because the view must
                // not be used after destroy. The branch returns Unit from destroy.
                view.removeJavascriptInterface("AndroidBridge")
                view.stopLoading()
                view.destroy()
            }
            20 -> {
                val byte = item as Byte
                // Example: 10 formats as 0a and -1 as ff, because %x prints a negative Byte as its
                // low 8 bits. Kind 21 gives the same output.
                String.format("%02x", byte)
            }
            21 -> {
                val byte = item as Byte
                String.format("%02x", byte)
            }
            22 -> {
                val session = item as JsonBuilder
                // Keys in the input with no matching property are skipped instead of failing
                // decoding.
                session.ignoreUnknownKeys = true
                Unit
            }
            23 -> {
                val entry = item as Pair<*, *>
                "${entry.first},${entry.second}"
            }
            24 -> {
                val session = item as JsonBuilder
                session.ignoreUnknownKeys = true
                session.encodeDefaults = true
                Unit
            }
            25 -> {
                val ts = item as Long
                // Kinds 25 to 28 write the given time into fields of the OrderSounds object, so
                // every caller overwrites the same stored value.
                OrderSounds.lastPromptTime = ts
                Unit
            }
            26 -> {
                // Kinds 26 and 27 both write lastAlertTime.
                val ts = item as Long
                OrderSounds.lastAlertTime = ts
                Unit
            }
            27 -> {
                val ts = item as Long
                OrderSounds.lastAlertTime = ts
                Unit
            }
            28 -> {
                val ts = item as Long
                OrderSounds.lastSoundTime = ts
                Unit
            }
            else -> {
                val session = item as JsonBuilder
                session.ignoreUnknownKeys = true
                // isLenient also accepts relaxed JSON input, such as unquoted strings.
                session.isLenient = true
                session.encodeDefaults = true
                Unit
            }
        }
    }
}
