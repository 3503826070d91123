/*
 * A point with its address; latitude, longitude and lon re-expose lat and lng, while name and city
 * both return the whole address.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Place(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val address: String = "",
) {
    val latitude: Double get() = lat
    val longitude: Double get() = lng
    val lon: Double get() = lng
    val name: String get() = address
    val city: String get() = address
}
