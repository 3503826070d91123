/*
 * Returns the kotlinx KSerializer for Notice from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class NoticeSerializer {
    public final KSerializer serializer() {
        return Notice.Companion.serializer();
    }
}
