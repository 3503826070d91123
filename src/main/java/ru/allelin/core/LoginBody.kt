/*
 * A login request whose phone and password are both required JSON fields.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class LoginBody(
    val phone: String,
    val password: String,
)
