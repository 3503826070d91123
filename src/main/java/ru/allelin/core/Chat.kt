/*
 * A chat as a list of messages; a missing list decodes as empty.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class Chat(
    val messages: List<ChatMessage> = emptyList(),
)
