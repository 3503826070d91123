/*
 * Returns the kotlinx KSerializer for DriverReview from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverReviewSerializer {
    public final KSerializer serializer() {
        return DriverReview.Companion.serializer();
    }
}
