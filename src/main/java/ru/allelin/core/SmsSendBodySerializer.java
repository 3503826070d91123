/*
 * Returns the kotlinx KSerializer for SmsSendBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SmsSendBodySerializer {
    public final KSerializer serializer() {
        return SmsSendBody.Companion.serializer();
    }
}
