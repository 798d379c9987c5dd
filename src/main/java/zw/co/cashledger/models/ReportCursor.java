/*
 * Writes Report objects into the ObjectBox store in three collect calls: the four strings first,
 * then the two longs and three doubles, then count and the synced flag, which commits the object.
 * Each nullable field is sent with its property id, or with 0 when null so the store skips it. The
 * final call returns the store-assigned id, which put writes back into entity.id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for Report entities.
 */
public final class ReportCursor extends Cursor<Report> {
    private static final ReportEntityInfo.IdGetter idGetter = ReportEntityInfo.idGetter;

    /**
     * Lets the store build a ReportCursor for each database transaction that reads or writes
     * Report objects.
     */
    static final class ReportCursorFactory implements CursorFactory<Report> {
        @Override
        public Cursor<Report> createCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
            return new ReportCursor(transaction, cursor, store);
        }
    }

    private static final int uuidId = ReportEntityInfo.uuidProperty.id;
    private static final int syncedFlagId = ReportEntityInfo.syncedProperty.id;
    private static final int syncedAtId = ReportEntityInfo.syncedAtProperty.id;
    private static final int bankId = ReportEntityInfo.bankProperty.id;
    private static final int nameId = ReportEntityInfo.nameProperty.id;
    private static final int accountId = ReportEntityInfo.accountProperty.id;
    private static final int countId = ReportEntityInfo.countProperty.id;
    private static final int debitId = ReportEntityInfo.debitProperty.id;
    private static final int creditId = ReportEntityInfo.creditProperty.id;
    private static final int balanceId = ReportEntityInfo.balanceProperty.id;
    private static final int dateId = ReportEntityInfo.dateProperty.id;

    public ReportCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, ReportEntityInfo.INSTANCE, store);
    }

    @Override
    public final long put(Report entity) {
        String uuid = entity.uuid;
        int uuidOffset = uuid != null ? uuidId : 0;
        String bank = entity.bank;
        int bankOffset = bank != null ? bankId : 0;
        String name = entity.name;
        int nameOffset = name != null ? nameId : 0;
        String account = entity.account;
        int accountOffset = account != null ? accountId : 0;

        // Flag 1 opens the put; the key is 0 because only the closing call carries the entity id.
        collect400000(this.cursor, 0, 1,
                uuidOffset, uuid, 
                bankOffset, bank, 
                nameOffset, name, 
                accountOffset, account);

        Long valSyncedAt = entity.syncedAt;
        int valSyncedAtOffset = valSyncedAt != null ? syncedAtId : 0;
        Long valDate = entity.date;
        int valDateOffset = valDate != null ? dateId : 0;
        Double valDebit = entity.debit;
        int valDebitOffset = valDebit != null ? debitId : 0;
        Double valCredit = entity.credit;
        int valCreditOffset = valCredit != null ? creditId : 0;
        Double valBalance = entity.balance;
        int valBalanceOffset = valBalance != null ? balanceId : 0;

        // Fills both long slots with syncedAt and date, pads the three float slots with 0, and
        // sends debit, credit and balance as the three doubles. A null Double takes the 0d branch,
        // so it is never unboxed.
        collect002033(this.cursor, 0, 0,
                valSyncedAtOffset, valSyncedAtOffset != 0 ? valSyncedAt : 0, 
                valDateOffset, valDateOffset != 0 ? valDate : 0, 
                0, 0f, 0, 0f, 0, 0f, 
                valDebitOffset, valDebitOffset != 0 ? valDebit : 0d, 
                valCreditOffset, valCreditOffset != 0 ? valCredit : 0d, 
                valBalanceOffset, valBalanceOffset != 0 ? valBalance : 0d);

        Integer valCount = entity.count;
        int valCountOffset = valCount != null ? countId : 0;
        Boolean valSynced = entity.synced;
        int valSyncedBoolOffset = valSynced != null ? syncedFlagId : 0;

        // Flag 2 completes the put. count and the synced flag travel as longs, so synced TRUE
        // becomes 1, FALSE becomes 0, and null sends id 0 so nothing is written. An entity.id of 0
        // inserts a new row; any other id overwrites that row.
        entity.id = collect004000(this.cursor, entity.id, 2,
                valCountOffset, valCountOffset != 0 ? valCount : 0, 
                valSyncedBoolOffset, valSyncedBoolOffset != 0 && valSynced ? 1 : 0, 
                0, 0, 0, 0);

        return entity.id;
    }
}
