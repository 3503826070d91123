/*
 * One review: rating and date may be null, and text and tags default to empty.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverReviewItem(
    val rating: Int? = null,
    val createdAt: String? = null,
    val text: String = "",
    val tags: List<String> = emptyList(),
)
