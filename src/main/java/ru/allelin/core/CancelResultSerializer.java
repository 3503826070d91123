/*
 * Returns the kotlinx KSerializer for CancelResult from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class CancelResultSerializer {
    public final KSerializer serializer() {
        return CancelResult.Companion.serializer();
    }
}
