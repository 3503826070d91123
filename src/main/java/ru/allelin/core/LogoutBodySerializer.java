/*
 * Returns the kotlinx KSerializer for LogoutBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class LogoutBodySerializer {
    public final KSerializer serializer() {
        return LogoutBody.Companion.serializer();
    }
}
