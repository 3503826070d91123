/*
 * A profile record in which missing strings decode as empty, missing name parts, birth date,
 * balance and photo as null, and opt-in as false; the four @JvmField ones are plain Java fields.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class ClientProfile(
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val comment: String = "",
    @JvmField val firstName: String? = null,
    @JvmField val lastName: String? = null,
    @JvmField val middleName: String? = null,
    @JvmField val birthDate: String? = null,
    val marketingOptIn: Boolean = false,
    val balance: Double? = null,
    val photo: String? = null,
)
