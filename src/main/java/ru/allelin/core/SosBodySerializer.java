/*
 * Returns the kotlinx KSerializer for SosBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SosBodySerializer {
    public final KSerializer serializer() {
        return SosBody.Companion.serializer();
    }
}
