/*
 * Returns the kotlinx KSerializer for Txn from its companion's serializer().
 */
package ru.allelin.core;

import kotlinx.serialization.KSerializer;

public final class TxnSerializer {
    public final KSerializer serializer() {
        return Txn.Companion.serializer();
    }
}
