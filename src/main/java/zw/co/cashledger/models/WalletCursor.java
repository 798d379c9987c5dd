/*
 * Writes Wallet objects into the ObjectBox store in a single collect call, because the two
 * strings, three longs, two ints and one double all fit in one call's slots. Each nullable field
 * travels with its property id, or with 0 when null so the store skips it. The call returns the
 * store-assigned id, which put writes back into entity.id.
 */
package zw.co.cashledger.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for Wallet entities.
 */
public final class WalletCursor extends Cursor<Wallet> {
    private static final WalletEntityInfo.IdGetter idGetter = WalletEntityInfo.idGetter;

    /**
     * Lets the store create a WalletCursor for each database transaction working on Wallet
     * objects.
     */
    static final class WalletCursorFactory implements CursorFactory<Wallet> {
        @Override
        public Cursor<Wallet> createCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
            return new WalletCursor(transaction, cursor, store);
        }
    }

    private static final int uuidId = WalletEntityInfo.uuidProperty.id;
    private static final int syncedFlagId = WalletEntityInfo.syncedProperty.id;
    private static final int syncedAtId = WalletEntityInfo.syncedAtProperty.id;
    private static final int bankId = WalletEntityInfo.bankProperty.id;
    /**
     * Named with a Ref suffix because bankId already holds the id of the bank string property.
     */
    private static final int bankIdRefId = WalletEntityInfo.bankIdProperty.id;
    private static final int balanceId = WalletEntityInfo.balanceProperty.id;
    private static final int transactionsId = WalletEntityInfo.transactionsProperty.id;
    private static final int dateId = WalletEntityInfo.dateProperty.id;

    public WalletCursor(io.objectbox.Transaction transaction, long cursor, BoxStore store) {
        super(transaction, cursor, WalletEntityInfo.INSTANCE, store);
    }

    @Override
    public final long put(Wallet entity) {
        String uuid = entity.uuid;
        int uuidOffset = uuid != null ? uuidId : 0;
        String bank = entity.bank;
        int bankOffset = bank != null ? bankId : 0;

        Long valSyncedAt = entity.syncedAt;
        int valSyncedAtOffset = valSyncedAt != null ? syncedAtId : 0;
        Long valBankId = entity.bankId;
        int valBankIdOffset = valBankId != null ? bankIdRefId : 0;
        Long valDate = entity.date;
        int valDateOffset = valDate != null ? dateId : 0;
        Integer valTransactions = entity.transactions;
        int valTransactionsOffset = valTransactions != null ? transactionsId : 0;
        Boolean valSynced = entity.synced;
        int valSyncedBoolOffset = valSynced != null ? syncedFlagId : 0;
        Double valBalance = entity.balance;
        int valBalanceOffset = valBalance != null ? balanceId : 0;

        // Flag 3 combines the first and complete flags, so this one call both opens and commits
        // the put. The long slots take syncedAt, bankId and date, the int slots take transactions
        // and synced (TRUE as 1), and balance fills the double slot. An entity.id of 0 inserts a
        // new row; any other id overwrites it.
        entity.id = collect313311(this.cursor, entity.id, 3,
                uuidOffset, uuid, bankOffset, bank, 0, null, 0, null,
                valSyncedAtOffset, valSyncedAtOffset != 0 ? valSyncedAt : 0,
                valBankIdOffset, valBankIdOffset != 0 ? valBankId : 0,
                valDateOffset, valDateOffset != 0 ? valDate : 0,
                valTransactionsOffset, valTransactionsOffset != 0 ? valTransactions : 0,
                valSyncedBoolOffset, valSyncedBoolOffset != 0 && valSynced ? 1 : 0,
                0, 0, 0, 0f, valBalanceOffset, valBalanceOffset != 0 ? valBalance : 0);

        return entity.id;
    }
}
