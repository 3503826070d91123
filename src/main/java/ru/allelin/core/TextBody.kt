/*
 * A body with a single required text field, used wherever only text is sent.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class TextBody(
    val text: String,
)
