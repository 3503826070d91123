/*
 * Returns the kotlinx KSerializer for SupportMessage from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SupportMessageSerializer {
    public final KSerializer serializer() {
        return SupportMessage.Companion.serializer();
    }
}
