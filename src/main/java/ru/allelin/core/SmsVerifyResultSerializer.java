/*
 * Returns the kotlinx KSerializer for SmsVerifyResult from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SmsVerifyResultSerializer {
    public final KSerializer serializer() {
        return SmsVerifyResult.Companion.serializer();
    }
}
