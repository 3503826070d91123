/*
 * Returns the kotlinx KSerializer for Topup from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class TopupSerializer {
    public final KSerializer serializer() {
        return Topup.Companion.serializer();
    }
}
