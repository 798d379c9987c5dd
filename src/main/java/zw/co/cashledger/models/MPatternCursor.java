/*
 * Writes an MPattern through ObjectBox's native cursor in two ordered calls: uuid, bank, category
 * and fields go in the first, then pattern, syncedAt, rank and synced in the second, which returns
 * the stored id. Five strings exceed the four a single call takes, so pattern is carried by the
 * second call.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class MPatternCursor extends Cursor<MPattern> {
    private final static MPatternEntityInfo.MPatternIdGetter idGetter = MPatternEntityInfo.idGetter;

    private final static int __ID_uuid = MPatternEntityInfo.uuidProperty.id;
    private final static int __ID_synced = MPatternEntityInfo.syncedProperty.id;
    private final static int __ID_syncedAt = MPatternEntityInfo.syncedAtProperty.id;
    private final static int __ID_bank = MPatternEntityInfo.bankProperty.id;
    private final static int __ID_category = MPatternEntityInfo.categoryProperty.id;
    private final static int __ID_fields = MPatternEntityInfo.fieldsProperty.id;
    private final static int __ID_pattern = MPatternEntityInfo.patternProperty.id;
    private final static int __ID_rank = MPatternEntityInfo.rankProperty.id;

    public MPatternCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MPatternEntityInfo.instance, boxStore);
    }

    @Override
    public final long put(MPattern entity) {
        String uuid = entity.uuid;
        // Null values keep property id 0 and are skipped natively; the constructor's empty
        // defaults mean a new MPattern writes them all.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String bank = entity.bank;
        int __id2 = bank != null ? __ID_bank : 0;
        String category = entity.category;
        int __id3 = category != null ? __ID_category : 0;
        String fields = entity.fields;
        int __id4 = fields != null ? __ID_fields : 0;

        // Flag 1 starts a put that the next call completes
        collect400000(
                this.cursor, 0L, 1,
                __id1, uuid, __id2, bank, __id3, category, __id4, fields);

        String pattern = entity.pattern;
        int __id5 = pattern != null ? __ID_pattern : 0;
        Long syncedAt = entity.syncedAt;
        int __id6 = syncedAt != null ? __ID_syncedAt : 0;
        // rank is an Integer passed in a long slot, so rank 7 is sent as 7L; like syncedAt and
        // synced it is unboxed only when its id is nonzero, so a null never throws.
        Integer rank = entity.rank;
        int __id7 = rank != null ? __ID_rank : 0;
        Boolean synced = entity.synced;
        int __id8 = synced != null ? __ID_synced : 0;

        // Flag 2 completes the put and returns the assigned id
        long __assignedId = collect313311(
                this.cursor, entity.id, 2,
                __id5, pattern, 0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? syncedAt : 0,
                __id7, __id7 != 0 ? rank : 0,
                __id8, __id8 != 0 ? (synced ? 1 : 0) : 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // An entering id of 0 makes the put insert and return a new id; writing it back turns
        // later puts of this object into updates of the same row.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class MPatternCursorFactory implements CursorFactory<MPattern> {
        @Override
        public Cursor<MPattern> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new MPatternCursor(tx, cursor, boxStore);
        }
    }
}
