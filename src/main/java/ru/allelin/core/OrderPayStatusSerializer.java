/*
 * Returns the kotlinx KSerializer for OrderPayStatus from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class OrderPayStatusSerializer {
    public final KSerializer serializer() {
        return OrderPayStatus.Companion.serializer();
    }
}
