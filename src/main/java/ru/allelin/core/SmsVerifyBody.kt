/*
 * An SMS check request with phone, code and purpose, all required fields.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsVerifyBody(
    val phone: String,
    val code: String,
    val purpose: String,
)
