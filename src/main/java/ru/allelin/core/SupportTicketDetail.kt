/*
 * A ticket with its id, status and messages, each defaulting to empty.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketDetail(
    val id: String = "",
    val status: String = "",
    val messages: List<SupportMessage> = emptyList(),
)
