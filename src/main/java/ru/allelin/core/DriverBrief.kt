/*
 * A driver summary; avatar is a computed alias of photoUrl with no backing field, so it never
 * appears in JSON.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverBrief(
    val id: String = "",
    val name: String = "",
    val phone: String = "",
    val photoUrl: String? = null,
    val rating: Double? = null,
) {
    val avatar: String? get() = photoUrl
}
