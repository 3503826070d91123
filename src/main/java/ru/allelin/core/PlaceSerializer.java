/*
 * Returns the kotlinx KSerializer for Place from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PlaceSerializer {
    public final KSerializer serializer() {
        return Place.Companion.serializer();
    }
}
