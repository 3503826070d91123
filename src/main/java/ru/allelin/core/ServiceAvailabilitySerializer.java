/*
 * Returns the kotlinx KSerializer for ServiceAvailability from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ServiceAvailabilitySerializer {
    public final KSerializer serializer() {
        return ServiceAvailability.Companion.serializer();
    }
}
