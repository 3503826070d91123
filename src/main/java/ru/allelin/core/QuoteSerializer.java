/*
 * Returns the kotlinx KSerializer for Quote from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class QuoteSerializer {
    public final KSerializer serializer() {
        return Quote.Companion.serializer();
    }
}
