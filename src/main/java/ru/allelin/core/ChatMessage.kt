/*
 * One chat message of text and label, each empty when its field is missing.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    val text: String = "",
    val label: String = "",
)
