/*
 * Returns the kotlinx KSerializer for Profile from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ProfileSerializer {
    public final KSerializer serializer() {
        return Profile.Companion.serializer();
    }
}
