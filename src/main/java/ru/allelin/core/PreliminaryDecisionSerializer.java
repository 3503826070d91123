/*
 * Returns the kotlinx KSerializer for PreliminaryDecision from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class PreliminaryDecisionSerializer {
    public final KSerializer serializer() {
        return PreliminaryDecision.Companion.serializer();
    }
}
