/*
 * An SOS message; its coordinates may be null but must still be present.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SosBody(
    val text: String,
    val lat: Double?,
    val lng: Double?,
)
