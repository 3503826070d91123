/*
 * Returns the kotlinx KSerializer for RegisterResult from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class RegisterResultSerializer {
    public final KSerializer serializer() {
        return RegisterResult.Companion.serializer();
    }
}
