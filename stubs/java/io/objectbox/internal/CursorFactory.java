// Stand-in for ObjectBox's io.objectbox.internal.CursorFactory (the registry serves no native library for
// Arm): creates an entity's own Cursor, through which Box.put hands the entity's values to the store.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
