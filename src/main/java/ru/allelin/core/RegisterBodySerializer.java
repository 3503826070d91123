/*
 * Returns the kotlinx KSerializer for RegisterBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class RegisterBodySerializer {
    public final KSerializer serializer() {
        return RegisterBody.Companion.serializer();
    }
}
