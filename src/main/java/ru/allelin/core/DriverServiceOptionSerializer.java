/*
 * Returns the kotlinx KSerializer for DriverServiceOption from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverServiceOptionSerializer {
    public final KSerializer serializer() {
        return DriverServiceOption.Companion.serializer();
    }
}
