/*
 * A saved address as decoded, whose longitude field is lon rather than lng; addressText is an
 * alias of address.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SavedAddress(
    val id: String = "",
    val title: String = "",
    val address: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
) {
    val addressText: String get() = address
}
