/*
 * Returns the kotlinx KSerializer for UploadPhotoBody from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class UploadPhotoBodySerializer {
    public final KSerializer serializer() {
        return UploadPhotoBody.Companion.serializer();
    }
}
