/*
 * Returns the kotlinx KSerializer for DriverBrief from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverBriefSerializer {
    public final KSerializer serializer() {
        return DriverBrief.Companion.serializer();
    }
}
