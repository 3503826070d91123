/*
 * Returns the kotlinx KSerializer for SavedAddress from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SavedAddressSerializer {
    public final KSerializer serializer() {
        return SavedAddress.Companion.serializer();
    }
}
