// Stands in for ObjectBox's cursor factory (obfuscated as io.objectbox.a.a), written from the app's callers.
package io.objectbox.a;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Makes the generated cursor of one entity. */
public interface a<T> {
    Cursor<T> createCursor(Transaction tx, long cursor, BoxStore boxStore);
}
