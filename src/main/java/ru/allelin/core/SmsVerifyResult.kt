/*
 * A verification answer whose token is empty when the response lacks it.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class SmsVerifyResult(
    val token: String = "",
)
