/*
 * Returns the kotlinx KSerializer for SupportTicketDetail from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SupportTicketDetailSerializer {
    public final KSerializer serializer() {
        return SupportTicketDetail.Companion.serializer();
    }
}
