/*
 * A rating request; comment may be null but, having no default, must still appear.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class RateBody(
    val rating: Int,
    val comment: String?,
    val tags: List<String>,
)
