/*
 * Writes a Contact through ObjectBox's native cursor in one call: uuid, name and phone fill the
 * three string slots and syncedAt and synced the numeric ones, and the call returns the stored id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class ContactCursor extends Cursor<Contact> {
    private final static ContactEntityInfo.ContactIdGetter idGetter = ContactEntityInfo.__ID_GETTER;

    private final static int __ID_uuid = ContactEntityInfo.uuid.id;
    private final static int __ID_synced = ContactEntityInfo.synced.id;
    private final static int __ID_syncedAt = ContactEntityInfo.syncedAt.id;
    private final static int __ID_name = ContactEntityInfo.name.id;
    private final static int __ID_phone = ContactEntityInfo.phone.id;

    public ContactCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContactEntityInfo.instance, boxStore);
    }

    @Override
    public final long put(Contact entity) {
        String uuid = entity.uuid;
        // Contact has no constructor, so a new one has null name and phone; their ids stay 0 and
        // the native put skips them.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String name = entity.name;
        int __id2 = name != null ? __ID_name : 0;
        String phone = entity.phone;
        int __id3 = phone != null ? __ID_phone : 0;
        // Both are boxed; the ternaries below unbox each only when its id is nonzero, so null goes
        // in as 0, and synced becomes 1 or 0.
        Long syncedAt = entity.syncedAt;
        int __id4 = syncedAt != null ? __ID_syncedAt : 0;
        Boolean synced = entity.synced;
        int __id5 = synced != null ? __ID_synced : 0;

        // Flag 3 writes the whole entity in a single call
        long __assignedId = collect313311(
                this.cursor, entity.id, 3,
                __id1, uuid, __id2, name, __id3, phone, 0, null,
                __id4, __id4 != 0 ? syncedAt : 0,
                __id5, __id5 != 0 ? (synced ? 1 : 0) : 0,
                0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // An id of 0 on entry makes the put insert; storing the new id here lets the next put of
        // the same object update that row.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class ContactCursorFactory implements CursorFactory<Contact> {
        @Override
        public Cursor<Contact> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new ContactCursor(tx, cursor, boxStore);
        }
    }
}
