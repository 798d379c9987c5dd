/*
 * Writes Transaction objects into the ObjectBox store through four collect calls. Two batches
 * carry four strings each, a third holds syncedAt, bankId, date, the synced and processed flags
 * and amount, and a closing batch carries fee and balance. Each nullable field is paired with its
 * property id, or with 0 when null so the store leaves that property unset; the primitive
 * processed flag is always written. The first call carries flag 1, the middle two 0 and the last
 * 2, which commits the object and returns the id that put stores back into entity.id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * Internal Cursor implementation for Transaction entities.
 * Manages the low-level data marshalling between Java objects and ObjectBox storage.
 */
public final class TransactionCursor extends Cursor<Transaction> {
    private static final TransactionEntityInfo.IdGetter idGetter = TransactionEntityInfo.idGetter;

    /**
     * Lets the store create a TransactionCursor for each database transaction that accesses
     * Transaction objects. The io.objectbox.Transaction parameter is the database transaction, not
     * this package's model class, hence the full name.
     */
    static final class TransactionCursorFactory implements CursorFactory<Transaction> {
        @Override
        public Cursor<Transaction> createCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
            return new TransactionCursor(transaction, cursor, store);
        }
    }

    private static final int uuidId = TransactionEntityInfo.uuidProperty.id;
    private static final int syncedFlagId = TransactionEntityInfo.syncedProperty.id;
    private static final int syncedAtId = TransactionEntityInfo.syncedAtProperty.id;
    private static final int bankNameId = TransactionEntityInfo.bankNameProperty.id;
    private static final int bankIdId = TransactionEntityInfo.bankIdProperty.id;
    private static final int dateId = TransactionEntityInfo.dateProperty.id;
    private static final int accountId = TransactionEntityInfo.accountProperty.id;
    private static final int titleId = TransactionEntityInfo.titleProperty.id;
    private static final int categoryId = TransactionEntityInfo.categoryProperty.id;
    private static final int effectId = TransactionEntityInfo.effectProperty.id;
    private static final int detailsId = TransactionEntityInfo.detailsProperty.id;
    private static final int referenceId = TransactionEntityInfo.referenceProperty.id;
    private static final int amountId = TransactionEntityInfo.amountProperty.id;
    private static final int feeId = TransactionEntityInfo.feeProperty.id;
    private static final int balanceId = TransactionEntityInfo.balanceProperty.id;
    private static final int processedId = TransactionEntityInfo.processedProperty.id;

    public TransactionCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, TransactionEntityInfo.INSTANCE, store);
    }

    @Override
    public final long put(Transaction entity) {
        String uuid = entity.uuid;
        int uuidOffset = uuid != null ? uuidId : 0;
        String bankName = entity.bankName;
        int bankNameOffset = bankName != null ? bankNameId : 0;
        String account = entity.account;
        int accountOffset = account != null ? accountId : 0;
        String title = entity.title;
        int titleOffset = title != null ? titleId : 0;

        // Opens the put with flag 1 and key 0; the id is only supplied on the final call.
        collect400000(this.cursor, 0, 1,
                uuidOffset, uuid,
                bankNameOffset, bankName,
                accountOffset, account,
                titleOffset, title);

        String category = entity.category;
        int categoryOffset = category != null ? categoryId : 0;
        String effect = entity.effect;
        int effectOffset = effect != null ? effectId : 0;
        String details = entity.details;
        int detailsOffset = details != null ? detailsId : 0;
        String reference = entity.reference;
        int referenceOffset = reference != null ? referenceId : 0;

        collect400000(this.cursor, 0, 0,
                categoryOffset, category,
                effectOffset, effect,
                detailsOffset, details,
                referenceOffset, reference);

        Long valSyncedAt = entity.syncedAt;
        int valSyncedAtOffset = valSyncedAt != null ? syncedAtId : 0;
        Long valBankId = entity.bankId;
        int valBankIdOffset = valBankId != null ? bankIdId : 0;
        Long valDate = entity.date;
        int valDateOffset = valDate != null ? dateId : 0;
        Boolean valSynced = entity.synced;
        int valSyncedBoolOffset = valSynced != null ? syncedFlagId : 0;
        Double valAmount = entity.amount;
        int valAmountOffset = valAmount != null ? amountId : 0;

        // No string or byte-array slots are used here. The three long slots take syncedAt, bankId
        // and date, the int slots take synced and processed as 1 or 0, and the double slot takes
        // amount. A null boxed value is only unboxed on the branch that the id check rules out, so
        // nulls never throw here.
        collect313311(this.cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                valSyncedAtOffset, valSyncedAtOffset != 0 ? valSyncedAt : 0,
                valBankIdOffset, valBankIdOffset != 0 ? valBankId : 0,
                valDateOffset, valDateOffset != 0 ? valDate : 0,
                valSyncedBoolOffset, valSyncedBoolOffset != 0 && valSynced ? 1 : 0,
                processedId, entity.processed ? 1 : 0,
                0, 0, 0, 0f, valAmountOffset, valAmountOffset != 0 ? valAmount : 0);

        Double valFee = entity.fee;
        int valFeeOffset = valFee != null ? feeId : 0;
        Double valBalance = entity.balance;
        int valBalanceOffset = valBalance != null ? balanceId : 0;

        // Flag 2 finishes the put. The long and float slots are padded with 0, and fee and balance
        // fill the first two double slots. With entity.id 0 the store inserts the object and
        // assigns a new id; otherwise it overwrites that object.
        entity.id = collect002033(this.cursor, entity.id, 2,
                0, 0, 0, 0, 0, 0f, 0, 0f, 0, 0f,
                valFeeOffset, valFeeOffset != 0 ? valFee : 0,
                valBalanceOffset, valBalanceOffset != 0 ? valBalance : 0,
                0, 0);

        return entity.id;
    }
}
