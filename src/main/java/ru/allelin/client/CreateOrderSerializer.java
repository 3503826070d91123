/*
 * Returns the kotlinx KSerializer for CreateOrder from its companion's serializer().
 */
package ru.allelin.client;

import kotlinx.serialization.KSerializer;

public final class CreateOrderSerializer {
    public final KSerializer serializer() {
        return CreateOrder.Companion.serializer();
    }
}
