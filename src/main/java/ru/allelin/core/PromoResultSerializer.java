/*
 * Returns the kotlinx KSerializer for PromoResult from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PromoResultSerializer {
    public final KSerializer serializer() {
        return PromoResult.Companion.serializer();
    }
}
