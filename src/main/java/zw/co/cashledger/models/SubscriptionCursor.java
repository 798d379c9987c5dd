/*
 * Writes Subscription objects into the ObjectBox store in three collect calls: first the four
 * nullable strings, then syncedAt, date, start_date, the synced flag and amount, then end_date,
 * which completes the put. Nullable fields travel with their property id, or with 0 when null so
 * the store skips them. The primitive date, start_date, end_date and amount always travel with
 * their ids. The last call returns the stored id, which is written back to entity.id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for Subscription entities.
 */
public final class SubscriptionCursor extends Cursor<Subscription> {
    private static final SubscriptionEntityInfo.IdGetter idGetter = SubscriptionEntityInfo.idGetter;

    static final class SubscriptionCursorFactory implements CursorFactory<Subscription> {
        @Override
        public Cursor<Subscription> createCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
            return new SubscriptionCursor(transaction, cursor, store);
        }
    }

    private static final int uuidId = SubscriptionEntityInfo.uuidProperty.id;
    private static final int syncedFlagId = SubscriptionEntityInfo.syncedProperty.id;
    private static final int syncedAtId = SubscriptionEntityInfo.syncedAtProperty.id;
    private static final int nameId = SubscriptionEntityInfo.nameProperty.id;
    private static final int phoneId = SubscriptionEntityInfo.phoneProperty.id;
    private static final int referenceId = SubscriptionEntityInfo.referenceProperty.id;
    private static final int amountId = SubscriptionEntityInfo.amountProperty.id;
    private static final int dateId = SubscriptionEntityInfo.dateProperty.id;
    private static final int startDateId = SubscriptionEntityInfo.startDateProperty.id;
    private static final int endDateId = SubscriptionEntityInfo.endDateProperty.id;

    public SubscriptionCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, SubscriptionEntityInfo.INSTANCE, store);
    }

    @Override
    public final long put(Subscription entity) {
        String uuid = entity.uuid;
        int uuidOffset = uuid != null ? uuidId : 0;
        String name = entity.name;
        int nameOffset = name != null ? nameId : 0;
        String phone = entity.phone;
        int phoneOffset = phone != null ? phoneId : 0;
        String reference = entity.reference;
        int refOffset = reference != null ? referenceId : 0;

        // Flag 1 opens the put, and the key stays 0 until the closing call supplies entity.id.
        collect400000(this.cursor, 0, 1,
                uuidOffset, uuid, 
                nameOffset, name, 
                phoneOffset, phone, 
                refOffset, reference);

        Long valSyncedAt = entity.syncedAt;
        int valSyncedAtOffset = valSyncedAt != null ? syncedAtId : 0;
        Boolean valSynced = entity.synced;
        int valSyncedBoolOffset = valSynced != null ? syncedFlagId : 0;

        // The string and byte-array slots are left empty. The three long slots take syncedAt, date
        // and start_date, the first int slot takes synced as 1 or 0, and the double slot takes
        // amount.
        collect313311(this.cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                valSyncedAtOffset, valSyncedAtOffset != 0 ? valSyncedAt : 0,
                dateId, entity.date,
                startDateId, entity.start_date,
                valSyncedBoolOffset, valSyncedBoolOffset != 0 && valSynced ? 1 : 0,
                0, 0, 0, 0, 0, 0f, amountId, entity.amount);

        // Flag 2 commits the object, with end_date in the only used long slot; an entity.id of 0
        // inserts a new row and any other id overwrites it.
        entity.id = collect004000(this.cursor, entity.id, 2,
                endDateId, entity.end_date, 0, 0, 0, 0, 0, 0);

        return entity.id;
    }
}
