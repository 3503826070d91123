/*
 * A password reset request with phone, token and password, all three required.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordBody(
    val phone: String,
    val token: String,
    val password: String,
)
