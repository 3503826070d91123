/*
 * Returns the kotlinx KSerializer for PushBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PushBodySerializer {
    public final KSerializer serializer() {
        return PushBody.Companion.serializer();
    }
}
