/*
 * Returns the kotlinx KSerializer for DriverServiceVehicle, taken from its companion's
 * serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverServiceVehicleSerializer {
    public final KSerializer serializer() {
        return DriverServiceVehicle.Companion.serializer();
    }
}
