/*
 * Returns the kotlinx KSerializer for CancelBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class CancelBodySerializer {
    public final KSerializer serializer() {
        return CancelBody.Companion.serializer();
    }
}
