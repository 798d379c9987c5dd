/*
 * Stored record of per-account totals (bank, name, account, transaction count, debit, credit,
 * balance and a date) that also serializes under the given JSON names.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class Report extends SyncableRecord {
    @SerializedName("bank")
    public String bank = "";
    
    @SerializedName("name")
    public String name = "";
    
    @SerializedName("account")
    public String account = "";
    
    @SerializedName("count")
    public Integer count = 0;
    
    @SerializedName("debit")
    public Double debit = 0.0;
    
    @SerializedName("credit")
    public Double credit = 0.0;
    
    @SerializedName("balance")
    public Double balance = 0.0;
    
    @SerializedName("date")
    public Long date = 0L;

    public Report() {}

    /**
     * Primitive arguments are boxed into the fields; credit comes before debit in the parameter
     * list, so callers must keep that order.
     */
    public Report(String bank, String name, String account, int count, double credit, double debit, double balance, long date) {
        this.bank = bank;
        this.name = name;
        this.account = account;
        this.count = count;
        this.debit = debit;
        this.credit = credit;
        this.balance = balance;
        this.date = date;
    }

    /**
     * Persists this record to the local ObjectBox database.
     */
    public void save() {
        LedgerRepository.reportBox.put(this);
    }
}
