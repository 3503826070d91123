/*
 * Returns the kotlinx KSerializer for CarCatalogData from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class CarCatalogDataSerializer {
    public final KSerializer serializer() {
        return CarCatalogData.Companion.serializer();
    }
}
