/*
 * Returns the kotlinx KSerializer for Penalty from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PenaltySerializer {
    public final KSerializer serializer() {
        return Penalty.Companion.serializer();
    }
}
