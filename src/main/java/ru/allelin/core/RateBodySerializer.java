/*
 * Returns the kotlinx KSerializer for RateBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class RateBodySerializer {
    public final KSerializer serializer() {
        return RateBody.Companion.serializer();
    }
}
