package ru.allelin.core

import kotlinx.serialization.Serializable

/** The started card payment: the payment service's page to open. */
@Serializable
data class PaymentStart(
    val url: String = "",
)
