/*
 * An SMS request naming the phone and its purpose, both required.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsSendBody(
    val phone: String,
    val purpose: String,
)
