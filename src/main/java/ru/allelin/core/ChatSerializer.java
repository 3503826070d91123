/*
 * Returns the kotlinx KSerializer for Chat from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ChatSerializer {
    public final KSerializer serializer() {
        return Chat.Companion.serializer();
    }
}
