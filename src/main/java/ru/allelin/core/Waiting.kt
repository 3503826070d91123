/*
 * A waiting flag that decodes as false when its field is missing.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Waiting(
    val active: Boolean = false,
)
