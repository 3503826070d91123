/*
 * Returns the kotlinx KSerializer for SupportTicketSummary, taken from its companion's
 * serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class SupportTicketSummarySerializer {
    public final KSerializer serializer() {
        return SupportTicketSummary.Companion.serializer();
    }
}
