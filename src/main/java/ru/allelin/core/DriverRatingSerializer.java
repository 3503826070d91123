/*
 * Returns the kotlinx KSerializer for DriverRating from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverRatingSerializer {
    public final KSerializer serializer() {
        return DriverRating.Companion.serializer();
    }
}
