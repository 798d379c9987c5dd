/*
 * Writes RawTransaction objects into the ObjectBox store by splitting one put into five collect
 * calls, because each call carries only a fixed number of property slots. The constructor binds
 * the native cursor handle to the entity metadata, and the nested factory lets the store build
 * this cursor on demand. Inside put, each nullable field is paired with its property id, or with 0
 * when the field is null so the store skips that slot. The first call opens the put with flag 1,
 * the middle three pass 0, and the last passes 2, which commits the object and returns its id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for RawTransaction entities.
 */
public final class RawTransactionCursor extends Cursor<RawTransaction> {
    private static final RawTransactionEntityInfo.IdGetter idGetter = RawTransactionEntityInfo.idGetter;

    /**
     * Factory the store uses to create a cursor for each database transaction that touches
     * RawTransaction objects.
     */
    static final class RawTransactionCursorFactory implements CursorFactory<RawTransaction> {
        @Override
        public Cursor<RawTransaction> createCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
            return new RawTransactionCursor(transaction, cursor, store);
        }
    }

    /**
     * Property ids are resolved once from the entity metadata; put pairs each value with one of
     * these so the store knows which property the value fills.
     */
    private static final int uuidId = RawTransactionEntityInfo.uuidProperty.id;
    private static final int syncedFlagId = RawTransactionEntityInfo.syncedProperty.id;
    private static final int syncedAtId = RawTransactionEntityInfo.syncedAtProperty.id;
    private static final int bankId = RawTransactionEntityInfo.bankProperty.id;
    private static final int accountId = RawTransactionEntityInfo.accountProperty.id;
    private static final int amountId = RawTransactionEntityInfo.amountProperty.id;
    private static final int balanceId = RawTransactionEntityInfo.balanceProperty.id;
    private static final int categoryId = RawTransactionEntityInfo.categoryProperty.id;
    private static final int commissionId = RawTransactionEntityInfo.commissionProperty.id;
    private static final int dateId = RawTransactionEntityInfo.dateProperty.id;
    private static final int detailId = RawTransactionEntityInfo.detailProperty.id;
    private static final int discountId = RawTransactionEntityInfo.discountProperty.id;
    private static final int feeId = RawTransactionEntityInfo.feeProperty.id;
    private static final int merchantId = RawTransactionEntityInfo.merchantProperty.id;
    private static final int netId = RawTransactionEntityInfo.netProperty.id;
    private static final int periodId = RawTransactionEntityInfo.periodProperty.id;
    private static final int referenceId = RawTransactionEntityInfo.refProperty.id;
    private static final int taxId = RawTransactionEntityInfo.taxProperty.id;
    private static final int timeId = RawTransactionEntityInfo.timeProperty.id;
    private static final int bodyId = RawTransactionEntityInfo.bodyProperty.id;
    private static final int processedId = RawTransactionEntityInfo.processedProperty.id;

    public RawTransactionCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, RawTransactionEntityInfo.INSTANCE, store);
    }

    /**
     * Hands the entity's 18 string fields and three boxed values to the native cursor in five
     * batches, then writes the id assigned by the store back into entity.id and returns it.
     */
    @Override
    public final long put(RawTransaction entity) {
        String uuid = entity.uuid;
        // A null uuid yields id 0, which makes the store ignore the pair, so the property is left
        // unset rather than written as an empty string; every field below follows the same
        // pattern.
        int uuidOffset = uuid != null ? uuidId : 0;
        String bank = entity.bank;
        int bankOffset = bank != null ? bankId : 0;
        String account = entity.account;
        int accountOffset = account != null ? accountId : 0;
        String amount = entity.amount;
        int amountOffset = amount != null ? amountId : 0;

        // Flag 1 marks the first batch of this put; the key is 0 here because only the final call
        // carries the entity id.
        collect400000(this.cursor, 0, 1,
                uuidOffset, uuid, 
                bankOffset, bank, 
                accountOffset, account, 
                amountOffset, amount);

        String balance = entity.balance;
        int balanceOffset = balance != null ? balanceId : 0;
        String category = entity.category;
        int categoryOffset = category != null ? categoryId : 0;
        String commission = entity.commission;
        int commissionOffset = commission != null ? commissionId : 0;
        String date = entity.date;
        int dateOffset = date != null ? dateId : 0;

        // Continuation batch with flag 0, carrying the second group of four strings.
        collect400000(this.cursor, 0, 0,
                balanceOffset, balance, 
                categoryOffset, category, 
                commissionOffset, commission, 
                dateOffset, date);

        String detail = entity.detail;
        int detailOffset = detail != null ? detailId : 0;
        String discount = entity.discount;
        int discountOffset = discount != null ? discountId : 0;
        String fee = entity.fee;
        int feeOffset = fee != null ? feeId : 0;
        String merchant = entity.merchant;
        int merchantOffset = merchant != null ? merchantId : 0;

        collect400000(this.cursor, 0, 0,
                detailOffset, detail, 
                discountOffset, discount, 
                feeOffset, fee, 
                merchantOffset, merchant);

        String net = entity.net;
        int netOffset = net != null ? netId : 0;
        String period = entity.period;
        int periodOffset = period != null ? periodId : 0;
        String ref = entity.ref;
        int refOffset = ref != null ? referenceId : 0;
        String tax = entity.tax;
        int taxOffset = tax != null ? taxId : 0;

        collect400000(this.cursor, 0, 0,
                netOffset, net, 
                periodOffset, period, 
                refOffset, ref, 
                taxOffset, tax);

        String time = entity.time;
        int timeOffset = time != null ? timeId : 0;
        String body = entity.body;
        int bodyOffset = body != null ? bodyId : 0;
        
        // Each boxed value is unboxed only when it is non-null, because every ternary below tests
        // the id first, so a null syncedAt, processed or synced never reaches unboxing.
        Long valSyncedAt = entity.syncedAt;
        int valSyncedAtOffset = valSyncedAt != null ? syncedAtId : 0;
        Integer valProcessed = entity.processed;
        int valProcessedOffset = valProcessed != null ? processedId : 0;
        Boolean valSynced = entity.synced;
        int valSyncedBoolOffset = valSynced != null ? syncedFlagId : 0;

        // Final batch with flag 2. time and body fill two string slots, and the third string slot
        // and the byte-array slot are padded with 0/null. syncedAt, processed and synced go into
        // the three long slots. Passing the current entity.id means an id of 0 inserts a new
        // object and a non-zero id overwrites the stored one. Example: synced TRUE sends
        // syncedFlagId with 1, FALSE sends it with 0, and null sends id 0 so nothing is written.
        entity.id = collect313311(this.cursor, entity.id, 2,
                timeOffset, time, 
                bodyOffset, body, 
                0, null, 0, null, 
                valSyncedAtOffset, valSyncedAtOffset != 0 ? valSyncedAt : 0,
                valProcessedOffset, valProcessedOffset != 0 ? valProcessed : 0,
                valSyncedBoolOffset, valSyncedBoolOffset != 0 && valSynced ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);

        return entity.id;
    }
}
