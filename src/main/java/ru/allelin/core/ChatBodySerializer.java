/*
 * Returns the kotlinx KSerializer for ChatBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ChatBodySerializer {
    public final KSerializer serializer() {
        return ChatBody.Companion.serializer();
    }
}
