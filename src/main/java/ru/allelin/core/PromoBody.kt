/*
 * A promo request carrying one required code string; decoding fails without it.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class PromoBody(
    val code: String,
)
