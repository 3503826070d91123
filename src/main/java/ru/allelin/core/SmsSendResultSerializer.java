/*
 * Returns the kotlinx KSerializer for SmsSendResult from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SmsSendResultSerializer {
    public final KSerializer serializer() {
        return SmsSendResult.Companion.serializer();
    }
}
