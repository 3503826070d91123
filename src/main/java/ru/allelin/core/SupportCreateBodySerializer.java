/*
 * Returns the kotlinx KSerializer for SupportCreateBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SupportCreateBodySerializer {
    public final KSerializer serializer() {
        return SupportCreateBody.Companion.serializer();
    }
}
