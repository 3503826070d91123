/*
 * Returns the kotlinx KSerializer for VehicleBrief from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class VehicleBriefSerializer {
    public final KSerializer serializer() {
        return VehicleBrief.Companion.serializer();
    }
}
