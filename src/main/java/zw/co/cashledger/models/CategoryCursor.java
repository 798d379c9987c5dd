/*
 * Writes a Category through ObjectBox's native cursor in two ordered calls: uuid, bank, name and
 * display go first, then effect, syncedAt and synced, and the second call returns the stored id.
 * The entity has five strings and one call takes at most four, so effect rides in the second.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class CategoryCursor extends Cursor<Category> {
    private final static CategoryEntityInfo.CategoryIdGetter idGetter = CategoryEntityInfo.__ID_GETTER;

    private final static int __ID_uuid = CategoryEntityInfo.uuid.id;
    private final static int __ID_synced = CategoryEntityInfo.synced.id;
    private final static int __ID_syncedAt = CategoryEntityInfo.syncedAt.id;
    private final static int __ID_bank = CategoryEntityInfo.bank.id;
    private final static int __ID_name = CategoryEntityInfo.name.id;
    private final static int __ID_display = CategoryEntityInfo.display.id;
    private final static int __ID_effect = CategoryEntityInfo.effect.id;

    public CategoryCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CategoryEntityInfo.instance, boxStore);
    }

    @Override
    public final long put(Category entity) {
        String uuid = entity.uuid;
        // A null field keeps id 0 and is skipped by the native put; the default constructor sets
        // empty strings, so a fresh Category writes all four.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String bank = entity.bank;
        int __id2 = bank != null ? __ID_bank : 0;
        String name = entity.name;
        int __id3 = name != null ? __ID_name : 0;
        String display = entity.display;
        int __id4 = display != null ? __ID_display : 0;

        // Flag 1 starts a put that the next call completes
        collect400000(
                this.cursor, 0L, 1,
                __id1, uuid, __id2, bank, __id3, name, __id4, display);

        String effect = entity.effect;
        int __id5 = effect != null ? __ID_effect : 0;
        // The call unboxes syncedAt and synced only when their ids are nonzero, so nulls go in as
        // 0 without throwing; synced maps to 1 or 0.
        Long syncedAt = entity.syncedAt;
        int __id6 = syncedAt != null ? __ID_syncedAt : 0;
        Boolean synced = entity.synced;
        int __id7 = synced != null ? __ID_synced : 0;

        // Flag 2 completes the put and returns the assigned id
        long __assignedId = collect313311(
                this.cursor, entity.id, 2,
                __id5, effect, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? syncedAt : 0,
                __id7, __id7 != 0 ? (synced ? 1 : 0) : 0,
                0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // With entity.id 0 the put inserts and returns a new id; writing it back makes a later put
        // of this object update the same row.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class CategoryCursorFactory implements CursorFactory<Category> {
        @Override
        public Cursor<Category> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new CategoryCursor(tx, cursor, boxStore);
        }
    }
}
