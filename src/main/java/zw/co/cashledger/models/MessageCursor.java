/*
 * Writes a Message through ObjectBox's native cursor in one call: uuid, address and body fill the
 * string slots, syncedAt, date and synced the long slots, and classified and processed two int
 * slots, and the call returns the stored id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class MessageCursor extends Cursor<Message> {
    private final static MessageEntityInfo.MessageIdGetter idGetter = MessageEntityInfo.idGetter;

    private final static int __ID_uuid = MessageEntityInfo.uuidProperty.id;
    private final static int __ID_synced = MessageEntityInfo.syncedProperty.id;
    private final static int __ID_syncedAt = MessageEntityInfo.syncedAtProperty.id;
    private final static int __ID_address = MessageEntityInfo.addressProperty.id;
    private final static int __ID_body = MessageEntityInfo.bodyProperty.id;
    private final static int __ID_classified = MessageEntityInfo.classifiedProperty.id;
    private final static int __ID_processed = MessageEntityInfo.processedProperty.id;
    private final static int __ID_date = MessageEntityInfo.dateProperty.id;

    public MessageCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageEntityInfo.instance, boxStore);
    }

    @Override
    public final long put(Message entity) {
        String uuid = entity.uuid;
        // Any null value keeps property id 0 and the native put skips it; the constructor's
        // defaults mean a new Message writes address, body, date and both flags.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String address = entity.address;
        int __id2 = address != null ? __ID_address : 0;
        String body = entity.body;
        int __id3 = body != null ? __ID_body : 0;
        Long syncedAt = entity.syncedAt;
        int __id4 = syncedAt != null ? __ID_syncedAt : 0;
        Long date = entity.date;
        int __id8 = date != null ? __ID_date : 0;
        Boolean synced = entity.synced;
        int __id9 = synced != null ? __ID_synced : 0;
        // Each Boolean becomes 1 or 0, and unboxing happens only when its id is nonzero, so a null
        // flag goes in as 0 without a NullPointerException; processed true is stored as 1.
        Boolean classified = entity.classified;
        int __id10 = classified != null ? __ID_classified : 0;
        Boolean processed = entity.processed;
        int __id11 = processed != null ? __ID_processed : 0;

        // Flag 3 writes the whole entity in a single call
        long __assignedId = collect313311(
                this.cursor, entity.id, 3,
                __id1, uuid, __id2, address, __id3, body, 0, null,
                __id4, __id4 != 0 ? syncedAt : 0,
                __id8, __id8 != 0 ? date : 0,
                __id9, __id9 != 0 ? (synced ? 1 : 0) : 0,
                __id10, __id10 != 0 ? (classified ? 1 : 0) : 0,
                __id11, __id11 != 0 ? (processed ? 1 : 0) : 0,
                0, 0,
                0, 0.0F, 0, 0.0);
        // An id of 0 on entry makes the put insert; copying the new id back lets a later save() of
        // the same object update that row.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class MessageCursorFactory implements CursorFactory<Message> {
        @Override
        public Cursor<Message> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageCursor(tx, cursor, boxStore);
        }
    }
}
