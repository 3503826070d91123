/*
 * Returns the kotlinx KSerializer for Feed from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class FeedSerializer {
    public final KSerializer serializer() {
        return Feed.Companion.serializer();
    }
}
