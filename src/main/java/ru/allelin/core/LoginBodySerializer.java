/*
 * Returns the kotlinx KSerializer for LoginBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class LoginBodySerializer {
    public final KSerializer serializer() {
        return LoginBody.Companion.serializer();
    }
}
