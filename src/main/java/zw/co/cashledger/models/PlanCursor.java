/*
 * Writes a Plan through ObjectBox's native cursor in one call: uuid and name take string slots,
 * syncedAt, months and price the long slots, amount and synced int slots, and the call returns the
 * stored id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

public final class PlanCursor extends Cursor<Plan> {
    private final static PlanEntityInfo.PlanIdGetter idGetter = PlanEntityInfo.idGetter;

    private final static int __ID_uuid = PlanEntityInfo.uuidProperty.id;
    private final static int __ID_synced = PlanEntityInfo.syncedProperty.id;
    private final static int __ID_syncedAt = PlanEntityInfo.syncedAtProperty.id;
    private final static int __ID_name = PlanEntityInfo.nameProperty.id;
    private final static int __ID_months = PlanEntityInfo.monthsProperty.id;
    private final static int __ID_price = PlanEntityInfo.priceProperty.id;
    private final static int __ID_amount = PlanEntityInfo.amountProperty.id;

    public PlanCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PlanEntityInfo.INSTANCE, boxStore);
    }

    @Override
    public final long put(Plan entity) {
        String uuid = entity.uuid;
        // A null value keeps id 0 and is skipped; since Plan has no constructor, a new Plan writes
        // only what was set.
        int __id1 = uuid != null ? __ID_uuid : 0;
        String name = entity.name;
        int __id2 = name != null ? __ID_name : 0;
        Long syncedAt = entity.syncedAt;
        int __id4 = syncedAt != null ? __ID_syncedAt : 0;
        Integer months = entity.months;
        // Each Integer is unboxed only on the nonzero-id branch below, so a null months, price or
        // amount never throws; months 12 goes in as the long 12.
        int __id5 = months != null ? __ID_months : 0;
        Integer price = entity.price;
        int __id6 = price != null ? __ID_price : 0;
        Integer amount = entity.amount;
        int __id7 = amount != null ? __ID_amount : 0;
        Boolean synced = entity.synced;
        int __id8 = synced != null ? __ID_synced : 0;

        // Flag 3 writes the whole entity in a single call
        long __assignedId = collect313311(
                this.cursor, entity.id, 3,
                __id1, uuid, __id2, name, 0, null, 0, null,
                __id4, __id4 != 0 ? syncedAt : 0,
                __id5, __id5 != 0 ? months : 0,
                __id6, __id6 != 0 ? price : 0,
                __id7, __id7 != 0 ? amount : 0,
                __id8, __id8 != 0 ? (synced ? 1 : 0) : 0,
                0, 0,
                0, 0.0F, 0, 0.0);
        // Entering with id 0 inserts and returns a new id; storing it back makes later puts of the
        // same Plan update that row.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * Creates a new cursor for a given transaction and BoxStore.
     */
    static final class PlanCursorFactory implements CursorFactory<Plan> {
        @Override
        public Cursor<Plan> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new PlanCursor(tx, cursor, boxStore);
        }
    }
}
