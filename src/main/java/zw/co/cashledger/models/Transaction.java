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

    public static long countByBankName(String bankName) {
        QueryBuilder<Transaction> query = LedgerRepository.transactionBox.h();
        query.b(TransactionEntityInfo.bankNameProperty, bankName);
        return query.a().b();
    }

    public void save() {
        LedgerRepository.transactionBox.a(this);
    }

    public void saveIfNew() {
        QueryBuilder<Transaction> query = LedgerRepository.transactionBox.h();
        query.b(TransactionEntityInfo.uuidProperty, uuid);
        if (query.a().b() == 0) {
            Wallet.findOrCreate(bankId, bankName);
            LedgerRepository.transactionBox.a(this);
            Subscription.processTransaction(this);
            LedgerRepository.onTransactionAdded(this);
        }
    }
}
