/*
 * Returns the kotlinx KSerializer for ReleaseInfo from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ReleaseInfoSerializer {
    public final KSerializer serializer() {
        return ReleaseInfo.Companion.serializer();
    }
}
