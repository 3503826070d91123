/*
 * Returns the kotlinx KSerializer for StartUploadsResult from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class StartUploadsResultSerializer {
    public final KSerializer serializer() {
        return StartUploadsResult.Companion.serializer();
    }
}
