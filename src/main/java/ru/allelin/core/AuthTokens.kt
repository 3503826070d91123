/*
 * A sign-in token pair.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

/**
 * A missing refreshToken decodes as null.
 */
@Serializable
data class AuthTokens(
    val accessToken: String,
    val refreshToken: String? = null,
)
