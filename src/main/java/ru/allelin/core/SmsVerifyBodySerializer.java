/*
 * Returns the kotlinx KSerializer for SmsVerifyBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SmsVerifyBodySerializer {
    public final KSerializer serializer() {
        return SmsVerifyBody.Companion.serializer();
    }
}
