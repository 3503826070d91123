/*
 * Returns the kotlinx KSerializer for GeoPoint from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class GeoPointSerializer {
    public final KSerializer serializer() {
        return GeoPoint.Companion.serializer();
    }
}
