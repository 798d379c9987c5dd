/*
 * Writes a Bank through ObjectBox's native cursor in two ordered calls: the first passes uuid,
 * name, fields and pattern, the second whitelist, syncedAt and synced, returning the stored id.
 * The static ids, read once from BankEntityInfo, name each value's column.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class BankCursor extends Cursor<Bank> {
    private final static BankEntityInfo.BankIdGetter idGetter = BankEntityInfo.__ID_GETTER;

    private final static int __ID_uuid = BankEntityInfo.uuid.id;
    private final static int __ID_synced = BankEntityInfo.synced.id;
    private final static int __ID_syncedAt = BankEntityInfo.syncedAt.id;
    private final static int __ID_name = BankEntityInfo.name.id;
    private final static int __ID_fields = BankEntityInfo.fields.id;
    private final static int __ID_pattern = BankEntityInfo.pattern.id;
    private final static int __ID_whitelist = BankEntityInfo.whitelist.id;

    public BankCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BankEntityInfo.instance, boxStore);
    }

    @Override
    public final long put(Bank entity) {
        String uuid = entity.uuid;
        // Each value travels with its property id; an id of 0 makes the native side skip the slot,
        // so a null uuid, name, fields or pattern leaves that column unwritten.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String name = entity.name;
        int __id2 = name != null ? __ID_name : 0;
        String fields = entity.fields;
        int __id3 = fields != null ? __ID_fields : 0;
        String pattern = entity.pattern;
        int __id4 = pattern != null ? __ID_pattern : 0;

        // Flag 1 starts a put that the next call completes
        collect400000(
                this.cursor, 0L, 1,
                __id1, uuid, __id2, name, __id3, fields, __id4, pattern);

        String whitelist = entity.whitelist;
        int __id5 = whitelist != null ? __ID_whitelist : 0;
        // syncedAt and synced are boxed; the call below unboxes each only when its id is nonzero,
        // so a null one goes in as 0 without a NullPointerException, and synced true becomes 1.
        Long syncedAt = entity.syncedAt;
        int __id6 = syncedAt != null ? __ID_syncedAt : 0;
        Boolean synced = entity.synced;
        int __id7 = synced != null ? __ID_synced : 0;

        // Flag 2 completes the put and returns the assigned id
        long __assignedId = collect313311(
                this.cursor, entity.id, 2,
                __id5, whitelist, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? syncedAt : 0,
                __id7, __id7 != 0 ? (synced ? 1 : 0) : 0,
                0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // An entity id of 0 makes the put insert and return a new id; storing it back here means a
        // second put of the same object updates that row instead of adding another.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class BankCursorFactory implements CursorFactory<Bank> {
        @Override
        public Cursor<Bank> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new BankCursor(tx, cursor, boxStore);
        }
    }
}
