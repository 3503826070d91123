/*
 * A ticket list entry; unread is false when its field is absent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketSummary(
    val id: String = "",
    val status: String = "",
    val unread: Boolean = false,
)
