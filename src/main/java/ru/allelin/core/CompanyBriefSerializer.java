/*
 * Returns the kotlinx KSerializer for CompanyBrief from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class CompanyBriefSerializer {
    public final KSerializer serializer() {
        return CompanyBrief.Companion.serializer();
    }
}
