/*
 * Writes a Config through ObjectBox's native cursor in one call: uuid, key and value fill the
 * three string slots, the byte-array slot stays empty, and syncedAt and synced take numeric slots,
 * so no first/complete pair of calls is needed.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class ConfigCursor extends Cursor<Config> {
    private final static ConfigEntityInfo.ConfigIdGetter idGetter = ConfigEntityInfo.__ID_GETTER;

    private final static int __ID_uuid = ConfigEntityInfo.uuid.id;
    private final static int __ID_synced = ConfigEntityInfo.synced.id;
    private final static int __ID_syncedAt = ConfigEntityInfo.syncedAt.id;
    private final static int __ID_key = ConfigEntityInfo.key.id;
    private final static int __ID_value = ConfigEntityInfo.value.id;

    public ConfigCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConfigEntityInfo.instance, boxStore);
    }

    @Override
    public final long put(Config entity) {
        String uuid = entity.uuid;
        // A zero property id tells the native put to skip that value, which is how null fields
        // stay unwritten.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String key = entity.key;
        int __id2 = key != null ? __ID_key : 0;
        String value = entity.value;
        int __id3 = value != null ? __ID_value : 0;
        // Unboxing happens only on the nonzero-id branch of each ternary below, so a null syncedAt
        // or synced never throws.
        Long syncedAt = entity.syncedAt;
        int __id4 = syncedAt != null ? __ID_syncedAt : 0;
        Boolean synced = entity.synced;
        int __id5 = synced != null ? __ID_synced : 0;

        // Flag 3 writes the whole entity in a single call
        long __assignedId = collect313311(
                this.cursor, entity.id, 3,
                __id1, uuid, __id2, key, __id3, value, 0, null,
                __id4, __id4 != 0 ? syncedAt : 0,
                __id5, __id5 != 0 ? (synced ? 1 : 0) : 0,
                0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Copying the returned id back means a first put (id 0) turns later puts of this object
        // into updates.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class ConfigCursorFactory implements CursorFactory<Config> {
        @Override
        public Cursor<Config> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new ConfigCursor(tx, cursor, boxStore);
        }
    }
}
