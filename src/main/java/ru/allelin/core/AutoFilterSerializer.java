/*
 * Returns the kotlinx KSerializer for AutoFilter from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class AutoFilterSerializer {
    public final KSerializer serializer() {
        return AutoFilter.Companion.serializer();
    }
}
