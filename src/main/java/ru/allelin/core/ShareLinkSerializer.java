/*
 * Returns the kotlinx KSerializer for ShareLink from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ShareLinkSerializer {
    public final KSerializer serializer() {
        return ShareLink.Companion.serializer();
    }
}
