/*
 * Returns the kotlinx KSerializer for PayoutResult from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PayoutResultSerializer {
    public final KSerializer serializer() {
        return PayoutResult.Companion.serializer();
    }
}
