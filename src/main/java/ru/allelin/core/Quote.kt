/*
 * A price quote whose points, routes, tariffs and price bounds may be null; routes stay raw JSON
 * and tariffs map string keys to doubles.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Quote(
    val points: List<GeoPoint>? = null,
    val routes: List<JsonElement>? = null,
    val tariffs: Map<String, Double>? = null,
    val priceMin: Double? = null,
    val priceMax: Double? = null,
    val comment: String = "",
)
