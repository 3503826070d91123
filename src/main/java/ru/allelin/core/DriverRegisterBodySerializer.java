/*
 * Returns the kotlinx KSerializer for DriverRegisterBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverRegisterBodySerializer {
    public final KSerializer serializer() {
        return DriverRegisterBody.Companion.serializer();
    }
}
