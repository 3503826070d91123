/*
 * Returns the kotlinx KSerializer for CarBrand from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class CarBrandSerializer {
    public final KSerializer serializer() {
        return CarBrand.Companion.serializer();
    }
}
