/*
 * Returns the kotlinx KSerializer for Category from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class CategorySerializer {
    public final KSerializer serializer() {
        return Category.Companion.serializer();
    }
}
