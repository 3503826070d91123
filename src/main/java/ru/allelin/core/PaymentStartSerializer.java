/*
 * Returns the kotlinx KSerializer for PaymentStart from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PaymentStartSerializer {
    public final KSerializer serializer() {
        return PaymentStart.Companion.serializer();
    }
}
