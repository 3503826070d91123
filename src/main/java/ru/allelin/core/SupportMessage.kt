/*
 * One support message; isFromUser defaults to false, and text and time to empty.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportMessage(
    val text: String = "",
    val createdAt: String = "",
    val isFromUser: Boolean = false,
)
