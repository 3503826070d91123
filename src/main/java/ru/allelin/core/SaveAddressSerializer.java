/*
 * Returns the kotlinx KSerializer for SaveAddress from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SaveAddressSerializer {
    public final KSerializer serializer() {
        return SaveAddress.Companion.serializer();
    }
}
