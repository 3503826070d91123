/*
 * A serializable body with one required reason; decoding fails when it is absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class CancelBody(
    val reason: String,
)
