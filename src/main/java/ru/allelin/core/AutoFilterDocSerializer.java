/*
 * Returns the kotlinx KSerializer for AutoFilterDoc from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class AutoFilterDocSerializer {
    public final KSerializer serializer() {
        return AutoFilterDoc.Companion.serializer();
    }
}
