/*
 * Returns the kotlinx KSerializer for DriverReviews from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverReviewsSerializer {
    public final KSerializer serializer() {
        return DriverReviews.Companion.serializer();
    }
}
