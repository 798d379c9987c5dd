package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.a.b_2;

public final class ConfigCursor extends Cursor<Config> {
    private final static ConfigEntityInfo.ConfigIdGetter idGetter = ConfigEntityInfo.idGetter;

    private final static int __ID_uuid = ConfigEntityInfo.uuidProperty.c;
    private final static int __ID_synced = ConfigEntityInfo.syncedProperty.c;
    private final static int __ID_syncedAt = ConfigEntityInfo.syncedAtProperty.c;
    private final static int __ID_key = ConfigEntityInfo.keyProperty.c;
    private final static int __ID_value = ConfigEntityInfo.valueProperty.c;

    public ConfigCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConfigEntityInfo.instance, boxStore);
    }

    /**
     * Writes every config property. Three strings and two scalars fit in one call, so no split put
     * is needed. A property id of 0 leaves a null field out of the record.
     */
    @Override
    public final long a(Config entity) {
        String uuid = entity.uuid;
        int __id1 = uuid != null ? __ID_uuid : 0;
        String key = entity.key;
        int __id2 = key != null ? __ID_key : 0;
        String value = entity.value;
        int __id3 = value != null ? __ID_value : 0;
        // Null syncedAt or synced becomes 0 before the call, because unboxing a null would throw
        // NullPointerException.
        Long syncedAt = entity.syncedAt;
        int __id4 = syncedAt != null ? __ID_syncedAt : 0;
        Boolean synced = entity.synced;
        int __id5 = synced != null ? __ID_synced : 0;

        // Flag 3 writes the whole entity in a single call
        long __assignedId = collect313311(
                this.d, entity.id, 3,
                __id1, uuid, __id2, key, __id3, value, 0, null,
                __id4, __id4 != 0 ? syncedAt : 0,
                __id5, __id5 != 0 ? (synced ? 1 : 0) : 0,
                0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // The id is stored back on the object, so a later put of the same object updates its
        // record.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class ConfigCursorFactory implements b_2<Config> {
        @Override
        public Cursor<Config> a(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new ConfigCursor(tx, cursor, boxStore);
        }
    }
}
