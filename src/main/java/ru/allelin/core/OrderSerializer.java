/*
 * Returns the kotlinx KSerializer for Order from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class OrderSerializer {
    public final KSerializer serializer() {
        return Order.Companion.serializer();
    }
}
