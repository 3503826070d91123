package app.ui

import android.webkit.WebView
import ru.allelin.core.Place

/**
 * Any kind not listed, including every kind above 28, falls into the last branch and casts the
 * item to s3.h_2. New kinds must go before that branch.
 */
class ScreenFormatLambdas(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                val entry = item as G2.k_2
                entry.f.toString()
            }
            1 -> {
                val module = item as C0.j_2
                C0.u_2.e(module)
                Unit
            }
            2 -> {
                val spec1 = m.e_2.q(160, 0, null, 6)
                val enter = l.B_2.c(spec1, 2)
                val spec2 = m.e_2.q(120, 0, null, 6)
                val exit = l.B_2.d(spec2, 2)
                l.w_2(enter, exit)
            }
            3 -> {
                val spec1 = m.e_2.q(160, 0, null, 6)
                val enter = l.B_2.c(spec1, 2)
                val spec2 = m.e_2.q(120, 0, null, 6)
                val exit = l.B_2.d(spec2, 2)
                l.w_2(enter, exit)
            }
            4 -> {
                val spec1 = m.e_2.q(160, 0, null, 6)
                val enter = l.B_2.c(spec1, 2)
                m.x0.a
                // Passes ScreenFormatLambdas(5) into V.c_2, so changing kind 5 changes this
                // transition. Kind 12 does the same with kind 13.
                val expandedEnter = l.G(l.S_2(null, l.O_2(
                    V.c_2(5, ScreenFormatLambdas(5)),
                    m.e_2.p(0.0f, 400.0f, Q0.h_2(V2.a_2.c(1, 1)), 1)
                ), null, null, false, null, 61))
                val combinedEnter = enter.a(expandedEnter)
                val spec3 = m.e_2.q(110, 0, null, 6)
                val exit = l.B_2.d(spec3, 2)
                l.w_2(combinedEnter, exit)
            }
            5 -> {
                // Integer division truncates toward zero: 10 gives 3, and -10 gives -3.
                val keyCode = item as Int
                keyCode / 3
            }
            6 -> {
                // Only the type is checked. Any non-Long item throws ClassCastException.
                item as Long
                Unit
            }
            7 -> {
                val secs = item as Int
                // Expects non-negative seconds: 125 gives "2:05", and 59 gives "0:59".
                val m = secs / 60
                val s = secs % 60
                String.format("%d:%02d", m, s)
            }
            8 -> {
                item as Boolean
                val f = GeoMath.activeStatuses
                Unit
            }
            9 -> {
                val key = item as String
                // An empty key throws NoSuchElementException.
                key.first().toString().uppercase()
            }
            10 -> {
                val module = item as C0.j_2
                C0.u_2.d(module, "Загрузить фото")
                C0.u_2.f(module, 0)
                Unit
            }
            11 -> {
                // Ignores the item and returns a new MediaPlayerReleaser on every call.
                MediaPlayerReleaser()
            }
            12 -> {
                val spec1 = m.e_2.q(180, 0, null, 6)
                val enter = l.B_2.c(spec1, 2)
                val spec2 = m.e_2.q(220, 0, null, 6)
                val delay = spec2
                val slideEnter = l.G(l.S_2(null, l.O_2(
                    A.I_2(24, ScreenFormatLambdas(13)),
                    delay
                ), null, null, false, null, 61))
                val combinedEnter = enter.a(slideEnter)
                val spec3 = m.e_2.q(120, 0, null, 6)
                val exit = l.B_2.d(spec3, 2)
                l.w_2(combinedEnter, exit)
            }
            13 -> {
                val keyCode = item as Int
                keyCode / 18
            }
            14 -> {
                val module = item as C0.j_2
                C0.u_2.d(module, "Громкость уведомлений")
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
                val session = item as s3.h_2
                session.a = true
                Unit
            }
            18 -> {
                val coords = item as Place
                // Longitude comes first, each rounded to four decimals: (37.61731, 55.75583) gives
                // "37.6173,55.7558".
                val lon = String.format("%.4f", coords.getLon())
                val lat = String.format("%.4f", coords.getLat())
                "$lon,$lat"
            }
            19 -> {
                val view = item as WebView
                view.removeJavascriptInterface("AndroidBridge")
                // destroy comes last, and the view must not be used after it.
                view.stopLoading()
                view.destroy()
            }
            20 -> {
                val byte = item as Byte
                // A negative byte prints as its unsigned value: -1 gives "ff", and 10 gives "0a".
                String.format("%02x", byte)
            }
            21 -> {
                val byte = item as Byte
                String.format("%02x", byte)
            }
            22 -> {
                val session = item as s3.h_2
                session.c = true
                Unit
            }
            23 -> {
                val entry = item as G2.k_2
                "${entry.f},${entry.g}"
            }
            24 -> {
                val session = item as s3.h_2
                session.c = true
                session.a = true
                Unit
            }
            25 -> {
                val ts = item as Long?
                OrderSounds.lastPromptTime = ts
                Unit
            }
            26 -> {
                // Kinds 26 and 27 both write lastAlertTime. A null item is stored as null.
                val ts = item as Long?
                OrderSounds.lastAlertTime = ts
                Unit
            }
            27 -> {
                val ts = item as Long?
                OrderSounds.lastAlertTime = ts
                Unit
            }
            28 -> {
                val ts = item as Long?
                OrderSounds.lastSoundTime = ts
                Unit
            }
            else -> {
                val session = item as s3.h_2
                session.c = true
                session.d = true
                session.a = true
                Unit
            }
        }
    }
}
