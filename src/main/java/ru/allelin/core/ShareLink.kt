/*
 * A link answer whose url is empty when the server omits it.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ShareLink(
    val url: String = "",
)
