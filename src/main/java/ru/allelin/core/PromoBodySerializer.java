/*
 * Returns the kotlinx KSerializer for PromoBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PromoBodySerializer {
    public final KSerializer serializer() {
        return PromoBody.Companion.serializer();
    }
}
