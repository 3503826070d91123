/*
 * Returns the kotlinx KSerializer for Waiting from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class WaitingSerializer {
    public final KSerializer serializer() {
        return Waiting.Companion.serializer();
    }
}
