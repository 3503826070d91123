/*
 * Returns the kotlinx KSerializer for TextBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class TextBodySerializer {
    public final KSerializer serializer() {
        return TextBody.Companion.serializer();
    }
}
