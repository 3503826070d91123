/*
 * An address to save, with name, address and both coordinates required fields.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SaveAddress(
    val name: String,
    val address: String,
    val lat: Double,
    val lng: Double,
)
