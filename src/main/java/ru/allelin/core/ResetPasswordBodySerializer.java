/*
 * Returns the kotlinx KSerializer for ResetPasswordBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ResetPasswordBodySerializer {
    public final KSerializer serializer() {
        return ResetPasswordBody.Companion.serializer();
    }
}
