/*
 * Holds one bank's running balance, transaction count and date, keyed by bankId; findOrCreate
 * makes sure a stored wallet exists for a bank before transactions are added to it.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class Wallet extends SyncableRecord {
    @SerializedName("bank")
    public String bank;
    
    @SerializedName("balance")
    public Double balance = 0.0;
    
    @SerializedName("transactions")
    public Integer transactions = 0;
    
    @SerializedName("date")
    public Long date = 0L;
    
    @SerializedName("bank_id")
    public Long bankId = -1L;

    /**
     * Retrieves an existing wallet for the specified bank ID or initializes a new record.
     */
    public static Wallet findOrCreate(Long id, String name) {
        QueryBuilder<Wallet> walletQuery = LedgerRepository.walletBox.query();
        walletQuery.equal(WalletEntityInfo.bankIdProperty, id);
        // The first match wins: if several wallets share a bankId the others are ignored, and the
        // passed name does not update an existing wallet.
        Wallet wallet = walletQuery.build().findFirst();
        
        if (wallet == null) {
            wallet = new Wallet();
            wallet.bank = name;
            wallet.bankId = id;
            wallet.balance = 0.0;
            wallet.transactions = 0;
            wallet.date = 0L;
            // The new wallet is stored at once, so a later lookup with the same bankId finds it
            // instead of creating a second one.
            LedgerRepository.walletBox.put(wallet);
        }
        
        return wallet;
    }

    /**
     * Persists this record to the local ObjectBox database.
     */
    public void save() {
        LedgerRepository.walletBox.put(this);
    }
}
