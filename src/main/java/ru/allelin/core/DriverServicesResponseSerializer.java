/*
 * Returns the kotlinx KSerializer for DriverServicesResponse, taken from its companion's
 * serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverServicesResponseSerializer {
    public final KSerializer serializer() {
        return DriverServicesResponse.Companion.serializer();
    }
}
