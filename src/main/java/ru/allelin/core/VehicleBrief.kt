/*
 * A vehicle summary with empty-string defaults; brand is a getter alias of make.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class VehicleBrief(
    val color: String = "",
    val make: String = "",
    val model: String = "",
    val plateNumber: String = "",
) {
    val brand: String get() = make
}
