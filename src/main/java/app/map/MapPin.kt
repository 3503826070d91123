/*
 * Holds one map marker: coordinates, color, and optional label, selection and key.
 */
package app.map

data class MapPin(
    val lat: Double,
    val lng: Double,
    val color: Int,
    val label: String = "",
    val selected: Boolean = false,
    val key: String = "",
)
