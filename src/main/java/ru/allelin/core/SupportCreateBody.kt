/*
 * A new support request with required subject and message strings.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportCreateBody(
    val subject: String,
    val message: String,
)
