/*
 * Returns the kotlinx KSerializer for PenaltyOrder from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PenaltyOrderSerializer {
    public final KSerializer serializer() {
        return PenaltyOrder.Companion.serializer();
    }
}
