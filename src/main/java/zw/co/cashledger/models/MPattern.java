/*
 * Holds a pattern record: bank, category, fields and pattern strings plus an integer rank.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class MPattern extends SyncableRecord {

    @SerializedName("bank")
    public String bank;
    @SerializedName("category")
    public String category;
    @SerializedName("fields")
    public String fields;
    @SerializedName("pattern")
    public String pattern;
    @SerializedName("rank")
    public Integer rank;

    /**
     * Empty strings and rank 0 mean a fresh MPattern writes every property instead of skipping
     * nulls.
     */
    public MPattern() {
        this.bank = "";
        this.category = "";
        this.fields = "";
        this.pattern = "";
        this.rank = 0;
    }
}
