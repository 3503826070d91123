/*
 * Returns the kotlinx KSerializer for DriverOperation from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverOperationSerializer {
    public final KSerializer serializer() {
        return DriverOperation.Companion.serializer();
    }
}
