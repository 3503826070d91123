/*
 * Returns the kotlinx KSerializer for StartUploadsBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class StartUploadsBodySerializer {
    public final KSerializer serializer() {
        return StartUploadsBody.Companion.serializer();
    }
}
