/*
 * A token refresh request holding one required refresh token string.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class RefreshBody(
    val refreshToken: String,
)
