/*
 * Returns the kotlinx KSerializer for RefreshBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class RefreshBodySerializer {
    public final KSerializer serializer() {
        return RefreshBody.Companion.serializer();
    }
}
