package ru.allelin.core

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * The body of AlleLinApi.register. discountCode is a driver account's password, which links that
 * phone to the new passenger account.
 */
// @EncodeDefault keeps consentVersion in the JSON when it equals the default, since Json leaves
// default values out unless encodeDefaults is set.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class RegisterBody(
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val phone: String,
    val password: String,
    val birthDate: String,
    val promoCode: String?,
    val smsToken: String?,
    val consent: Boolean,
    @EncodeDefault val consentVersion: String = "2026-11-15",
    val discountCode: String? = null,
)
