/*
 * The request body that creates an order, with addresses, coordinates, tariff, stops, schedule,
 * payment and bonus.
 */
package ru.allelin.client

import kotlinx.serialization.Serializable
import ru.allelin.core.ServiceDetails

/**
 * No field has a default, so every field must be passed.
 */
@Serializable
data class CreateOrder(
    val fromAddress: String,
    val fromLat: Double,
    val fromLon: Double,
    val toAddress: String,
    val toLat: Double,
    val toLon: Double,
    val tariff: String,
    val serviceType: String,
    val comment: String,
    val details: ServiceDetails?,
    val note: String,
    val stops: List<String>,
    val scheduledTime: String?,
    val paymentMethod: String,
    val urgent: Boolean,
    val bonusAmount: Long,
)
