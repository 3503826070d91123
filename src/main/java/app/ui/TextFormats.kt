package app.ui

import java.util.Locale
import kotlin.math.roundToInt

/**
 * Russian mobile numbers as +7 900 000-00-00; other input is shown as typed (trimmed). The same
 * rule as VmAuth.formatPhone, for screens that have no view model at hand.
 */
fun formatPhone(phone: String): String {
    var digits = phone.replace(Regex("\\D"), "")
    if (digits.length == 11 && (digits.startsWith("7") || digits.startsWith("8"))) digits = digits.substring(1)
    if (digits.length != 10) return phone.trim()
    return "+7 ${digits.substring(0, 3)} ${digits.substring(3, 6)}-${digits.substring(6, 8)}-${digits.substring(8)}"
}

/** A distance in metres for the suggestion list: "350 м" below a kilometre, else "1,2 км". */
fun Double.formatDistance(): String =
    if (this < 1000) "${roundToInt()} м" else String.format(Locale("ru"), "%.1f км", this / 1000)
