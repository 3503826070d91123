/*
 * Review totals: the count defaults to zero, the average to null and the items to empty.
 */
package ru.allelin.core

import kotlinx.serialization.Serializable

@Serializable
data class DriverReviews(
    val ratingCount: Int = 0,
    val averageRating: Double? = null,
    val items: List<DriverReviewItem> = emptyList(),
)
