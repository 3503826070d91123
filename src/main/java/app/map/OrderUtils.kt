/*
 * Stateless helpers for showing orders: parsing amounts from JSON fields, price, surcharge,
 * deposit and change arithmetic, Russian labels for payment methods and services, ruble and time
 * formatting, address trimming and opening the phone dialer. Every amount helper goes through
 * parseAmount, so a missing or malformed value counts as 0.
 */
package app.map

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import ru.allelin.core.Order
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object OrderUtils {
    /** Сокращения и названия типов улиц. */
    val streetTypes = setOf(
        "ул", "улица", "пр", "проспект", "пер", "переулок", "ш", "шоссе",
        "наб", "набережная", "пл", "площадь", "бул", "бульвар", "мкр",
        "микрорайон", "жк", "кв-л", "квартал", "туп", "тупик",
        "проезд", "аллея", "тракт", "дорога", "дом",
    )

    private val palette = listOf("#2F80ED", "#EB5757", "#2EC4B6", "#F2C94C", "#27AE60", "#9B51E0", "#C5E1A5")

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Numbers and numeric strings both parse, so 850 and "850" give 850.0; JSON null, a Kotlin
     * null, objects, arrays and non-numeric text give 0.0.
     */
    fun parseAmount(value: JsonElement?): Double = when (value) {
        is JsonNull -> 0.0
        is JsonPrimitive -> value.doubleOrNull ?: value.content.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    fun dialPhone(context: android.content.Context, phone: String) {
        // Only digits and plus signs are kept, so "+7 (900) 000-00-00" becomes "+79000000000";
        // fewer than 5 such characters opens nothing.
        val clean = phone.filter { it.isDigit() || it == '+' }
        if (clean.length < 5) {
            return
        }
        // ACTION_DIAL only fills in the number in the dialer. FLAG_ACTIVITY_NEW_TASK lets a
        // context that is not an activity start it.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$clean")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun callSupport(context: android.content.Context) = dialPhone(context, "+70000000000")

    fun formatOrderTime(value: String?): String {
        if (value.isNullOrBlank()) {
            return ""
        }
        return runCatching {
            // Expects an ISO-8601 instant and shows it in the Europe/Simferopol zone as day, short
            // Russian month and 24-hour time; text that fails to parse is returned unchanged.
            Instant.parse(value).atZone(ZoneId.of("Europe/Simferopol"))
                .format(DateTimeFormatter.ofPattern("d MMM, HH:mm", java.util.Locale("ru")))
        }.getOrDefault(value)
    }

    fun orderPrice(order: Order): Double {
        val preliminary = parseAmount(order.preliminaryPrice)
        // A preliminary price above 0 wins over price; otherwise price is used, and with both
        // missing the result is 0.0.
        return if (preliminary > 0) preliminary else parseAmount(order.price)
    }

    /**
     * The amount added to the preliminary price, e.g. by raising the price while searching: price
     * 950 over a preliminary 850 gives 100. Without a preliminary price there is nothing to compare,
     * so the result is 0.
     */
    fun priceIncrease(order: Order): Long {
        val preliminary = parseAmount(order.preliminaryPrice)
        if (preliminary <= 0) {
            return 0
        }
        // A price below the preliminary one gives a negative result, e.g. 800 over 850 gives -50;
        // toLong drops any fraction toward zero.
        return (parseAmount(order.price) - preliminary).toLong()
    }

    fun orderDeposit(order: Order): Long = parseAmount(order.deposit).toLong().coerceAtLeast(0)

    fun orderChange(order: Order): Long {
        val receivedAmount = parseAmount(order.finalPrice)
        // finalPrice above 0 is the total, otherwise orderPrice. Prepaid is clamped to at least 0
        // and the change never drops below 0: a total of 850 with 300 prepaid gives 550, and with
        // 1000 prepaid gives 0.
        val orderTotal = (if (receivedAmount > 0) receivedAmount else orderPrice(order)).toLong()
        return (orderTotal - parseAmount(order.prepaid).toLong().coerceAtLeast(0)).coerceAtLeast(0)
    }

    /**
     * Any method other than CARD or TBANK, unknown ones included, is labelled as cash.
     */
    fun paymentMethodLabel(method: String): String = when (method) {
        "CARD", "TBANK" -> "Безнал"
        else -> "Наличные"
    }

    /**
     * Digits are grouped with the Russian locale's separator, so 12500 prints as 12 500 followed
     * by the ruble sign.
     */
    fun formatRubles(value: Long): String =
        "${String.format(java.util.Locale("ru", "RU"), "%,d", value)} ₽"

    /**
     * Any unlisted service code, unknown ones included, falls back to the taxi label.
     */
    fun serviceName(service: String): String = when (service) {
        "COURIER" -> "Курьер"
        "PERSONAL" -> "Личный водитель"
        "CARGO" -> "Легковой груз"
        "FREIGHT" -> "Грузоперевозка"
        "TOW" -> "Буксировка"
        "JUMPSTART" -> "Запуск двигателя"
        "SHOPPING" -> "Купим и привезём"
        "HOURLY" -> "Почасовая"
        else -> "Такси"
    }

    fun formatAddress(address: String): String {
        // Убираем страну и регион из адреса
        val countries = setOf("россия", "российская федерация", "республика крым")
        // Parts matching the country and region names are dropped regardless of case; if none
        // remain, as with "Россия, Республика Крым", the original address is returned.
        val parts = address.split(',').map { it.trim() }.filter { part ->
            part.isNotEmpty() && part.lowercase() !in countries
        }
        return parts.joinToString(", ").takeIf { it.isNotBlank() } ?: address
    }

    /**
     * Street and house only, for one-line labels: the formatted address from its first part that
     * names a street type on, so "Россия, Симферополь, ул. Ленина, 1" becomes "ул. Ленина, 1". An
     * address with no street type is returned as formatAddress gives it.
     */
    fun shortAddress(address: String): String {
        val formatted = formatAddress(address)
        val parts = formatted.split(',').map { it.trim() }
        // Splitting on spaces and dots lets "ул." match "ул". A match in the first part, or no
        // match, keeps the formatted address whole.
        val street = parts.indexOfFirst { part -> part.lowercase().split(' ', '.').any { it in streetTypes } }
        return if (street > 0) parts.drop(street).joinToString(", ") else formatted
    }
}
