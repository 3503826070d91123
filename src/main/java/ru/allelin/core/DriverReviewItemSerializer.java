/*
 * Returns the kotlinx KSerializer for DriverReviewItem from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverReviewItemSerializer {
    public final KSerializer serializer() {
        return DriverReviewItem.Companion.serializer();
    }
}
