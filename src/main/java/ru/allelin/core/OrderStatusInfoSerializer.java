/*
 * Returns the kotlinx KSerializer for OrderStatusInfo from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class OrderStatusInfoSerializer {
    public final KSerializer serializer() {
        return OrderStatusInfo.Companion.serializer();
    }
}
