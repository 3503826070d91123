package app.compose

import java.util.Locale

/**
 * A geocoder or suggestion name that can stand as an address: not blank and with at least one
 * letter, so bare numbers and coordinates are left out.
 */
fun isValidAddress(text: String?): Boolean = !text.isNullOrBlank() && text.any { it.isLetter() }

/** An address label from raw coordinates, e.g. "Симферополь, 44.95210, 34.10240"; a blank city is left out. */
fun formatCoordinates(latitude: Double, longitude: Double, city: String?): String {
    val coordinates = String.format(Locale.US, "%.5f, %.5f", latitude, longitude)
    return if (city.isNullOrBlank()) coordinates else "$city, $coordinates"
}
