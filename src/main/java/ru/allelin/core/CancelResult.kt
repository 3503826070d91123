/*
 * A result whose status is optional: a missing field decodes as null.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class CancelResult(
    val status: String? = null,
)
