/*
 * Returns the kotlinx KSerializer for ChatMessage from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ChatMessageSerializer {
    public final KSerializer serializer() {
        return ChatMessage.Companion.serializer();
    }
}
