/*
 * Returns the kotlinx KSerializer for DriverServicesBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverServicesBodySerializer {
    public final KSerializer serializer() {
        return DriverServicesBody.Companion.serializer();
    }
}
