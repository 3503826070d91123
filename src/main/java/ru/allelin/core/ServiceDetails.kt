/*
 * Per-service extras of an order, every field nullable with a null default, so a missing key
 * decodes as null and one object can describe any kind of service. Cargo width and weight and
 * budget are numbers, while cargo height and length are strings, and needsLoaderDelivery is a
 * string beside the boolean needsLoader.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ServiceDetails(
    val vehicleNote: String? = null,
    val towBrand: String? = null,
    val towRollers: String? = null,
    val jumpstartBrand: String? = null,
    val engineType: String? = null,
    /** The comment of a service whose note is its item, list or hours (VmRoute.buildOrderDetails). */
    val comment: String? = null,
    val cargoWidth: Double? = null,
    val cargoHeight: String? = null,
    val cargoLength: String? = null,
    val cargoWeight: Double? = null,
    val cargoDescription: String? = null,
    val parcelSize: String? = null,
    val bodyType: String? = null,
    val needsLoader: Boolean? = null,
    val needsLoaderDelivery: String? = null,
    val isLoggedIn: Boolean? = null,
    val budget: Double? = null,
)
