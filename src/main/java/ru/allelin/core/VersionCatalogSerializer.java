/*
 * Returns the kotlinx KSerializer for VersionCatalog from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class VersionCatalogSerializer {
    public final KSerializer serializer() {
        return VersionCatalog.Companion.serializer();
    }
}
