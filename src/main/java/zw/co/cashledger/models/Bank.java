/*
 * Keeps a bank record with its name and its fields, pattern and whitelist strings, and stores it
 * only when no bank with the same name is stored yet.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

@Entity
public class Bank extends SyncableRecord {

    @SerializedName("name")
    public String name;

    @SerializedName("fields")
    public String fields;
    @SerializedName("pattern")
    public String pattern;
    @SerializedName("whitelist")
    public String whitelist;

    public Bank() {
    }

    /**
     * The name match ignores case: with "Alpha" stored, a new "ALPHA" returns without writing;
     * otherwise put stores this bank.
     */
    public void saveIfAbsent() {
        QueryBuilder<Bank> builder = LedgerRepository.bankBox.query();
        builder.equal(BankEntityInfo.name, this.name, QueryBuilder.StringOrder.CASE_INSENSITIVE);

        Query<Bank> query = builder.build();
        Bank bank = query.findFirst();
        if (bank != null) {
            return;
        }
        LedgerRepository.bankBox.put(this);
    }
}
