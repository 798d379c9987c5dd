/*
 * Stored ledger entry, with JSON names for each field. saveIfNew is the intake path: when no
 * stored transaction shares this uuid, it makes sure a wallet exists for the bank, stores the
 * entry, lets Subscription inspect it and then notifies the repository.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class Transaction extends SyncableRecord {
    @SerializedName("bank_id")
    public Long bankId = -1L;
    
    @SerializedName("bank_name")
    public String bankName;
    
    @SerializedName("account")
    public String account;
    
    @SerializedName("title")
    public String title;
    
    @SerializedName("reference")
    public String reference;
    
    @SerializedName("amount")
    public Double amount;
    
    @SerializedName("balance")
    public Double balance;
    
    @SerializedName("date")
    public Long date = 0L;
    
    @SerializedName("category")
    public String category = "";
    
    @SerializedName("effect")
    public String effect;
    
    @SerializedName("fee")
    public Double fee;
    
    @SerializedName("details")
    public String details = "";
    
    @SerializedName("processed")
    public boolean processed = false;

    /**
     * Counts stored transactions whose bank name equals the argument exactly.
     */
    public static long countByBankName(String bankName) {
        QueryBuilder<Transaction> query = LedgerRepository.transactionBox.query();
        query.equal(TransactionEntityInfo.bankNameProperty, bankName);
        return query.build().count();
    }

    public void save() {
        LedgerRepository.transactionBox.put(this);
    }

    public void saveIfNew() {
        QueryBuilder<Transaction> query = LedgerRepository.transactionBox.query();
        query.equal(TransactionEntityInfo.uuidProperty, uuid);
        // If the uuid is already stored, the whole sequence is skipped, including subscription
        // processing and the notification.
        if (query.build().count() == 0) {
            Wallet.findOrCreate(bankId, bankName);
            // The entry is stored before the subscription check and the notification, so both
            // receive an object that already has its id.
            LedgerRepository.transactionBox.put(this);
            Subscription.processTransaction(this);
            LedgerRepository.onTransactionAdded(this);
        }
    }
}
