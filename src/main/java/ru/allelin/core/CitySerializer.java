/*
 * Returns the kotlinx KSerializer for City from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class CitySerializer {
    public final KSerializer serializer() {
        return City.Companion.serializer();
    }
}
