/*
 * An order as decoded from the server, with a default for every field so that a sparse object
 * still decodes: missing strings become empty, coordinates 0.0, counts 0 and flags false. The
 * price, prepaid, deposit, extras and driverContact values are kept as raw JsonElement, so whether
 * each is a number, a string or an object is left to whoever reads it. The nested details, vehicle
 * and driver decode with their own defaults, and @JvmField makes id, tariff and details plain Java
 * fields.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Order(
    @JvmField val id: String = "",
    val number: Int = 0,
    val status: String = "",
    val serviceType: String = "",
    @JvmField val tariff: String? = null,
    val vehicleClass: String? = null,
    val fromAddress: String = "",
    val toAddress: String = "",
    val fromLat: Double = 0.0,
    val fromLng: Double = 0.0,
    val toLat: Double = 0.0,
    val toLng: Double = 0.0,
    val stops: List<String>? = null,
    val pickupTime: String? = null,
    val scheduledTime: String? = null,
    val createdAt: String? = null,
    val completedAt: String? = null,
    val cancelledAt: String? = null,
    val paymentMethod: String = "",
    val paymentStatus: String? = null,
    val payable: Boolean = false,
    val price: JsonElement? = null,
    val preliminaryPrice: JsonElement? = null,
    val finalPrice: JsonElement? = null,
    val prepaid: JsonElement? = null,
    val deposit: JsonElement? = null,
    val urgent: Boolean = false,
    @JvmField val details: ServiceDetails? = null,
    val vehicleNote: String? = null,
    val extras: JsonElement? = null,
    val vehicle: VehicleBrief? = null,
    val driver: DriverBrief? = null,
    val driverReserved: Boolean = false,
    val rating: Int? = null,
    val comment: String? = null,
    val cancelReason: String? = null,
    val driverContact: JsonElement? = null,
) {
    /**
     * These getters only rename stored fields; having no backing fields, they stay out of the JSON
     * and out of the data class's equals, hashCode and copy.
     */
    val from: String get() = fromAddress
    val to: String get() = toAddress
    val fromLon: Double get() = fromLng
    val toLon: Double get() = toLng
    val paymentType: String get() = paymentMethod
}
