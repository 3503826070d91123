/*
 * A coordinate pair; latitude and longitude are both required when decoding.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
)
