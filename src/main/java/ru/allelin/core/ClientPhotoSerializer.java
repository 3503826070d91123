/*
 * Returns the kotlinx KSerializer for ClientPhoto from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class ClientPhotoSerializer {
    public final KSerializer serializer() {
        return ClientPhoto.Companion.serializer();
    }
}
