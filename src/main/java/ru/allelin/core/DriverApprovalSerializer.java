/*
 * Returns the kotlinx KSerializer for DriverApproval from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DriverApprovalSerializer {
    public final KSerializer serializer() {
        return DriverApproval.Companion.serializer();
    }
}
