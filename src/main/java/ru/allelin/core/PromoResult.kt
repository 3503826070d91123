/*
 * A promo answer whose message is empty when the server sends none.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PromoResult(
    val message: String = "",
)
