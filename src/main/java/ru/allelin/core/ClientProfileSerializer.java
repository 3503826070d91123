/*
 * Returns the kotlinx KSerializer for ClientProfile from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ClientProfileSerializer {
    public final KSerializer serializer() {
        return ClientProfile.Companion.serializer();
    }
}
