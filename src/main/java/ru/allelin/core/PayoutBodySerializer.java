/*
 * Returns the kotlinx KSerializer for PayoutBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PayoutBodySerializer {
    public final KSerializer serializer() {
        return PayoutBody.Companion.serializer();
    }
}
