/*
 * Returns the kotlinx KSerializer for ServiceDetails from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ServiceDetailsSerializer {
    public final KSerializer serializer() {
        return ServiceDetails.Companion.serializer();
    }
}
