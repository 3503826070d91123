/*
 * Returns the kotlinx KSerializer for PaymentInfo from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PaymentInfoSerializer {
    public final KSerializer serializer() {
        return PaymentInfo.Companion.serializer();
    }
}
