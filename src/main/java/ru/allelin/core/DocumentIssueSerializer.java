/*
 * Returns the kotlinx KSerializer for DocumentIssue from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class DocumentIssueSerializer {
    public final KSerializer serializer() {
        return DocumentIssue.Companion.serializer();
    }
}
