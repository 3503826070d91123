/*
 * Returns the kotlinx KSerializer for AuthTokens from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class AuthTokensSerializer {
    public final KSerializer serializer() {
        return AuthTokens.Companion.serializer();
    }
}
