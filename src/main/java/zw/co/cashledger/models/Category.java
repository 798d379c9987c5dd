/*
 * Holds a category record tying a bank, a name, display text and an effect together.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class Category extends SyncableRecord {

    @SerializedName("bank")
    public String bank;
    @SerializedName("name")
    public String name;
    @SerializedName("display")
    public String display;
    @SerializedName("effect")
    public String effect;

    /**
     * Empty defaults mean a fresh Category writes four empty strings rather than having them
     * skipped as nulls.
     */
    public Category() {
        this.bank = "";
        this.name = "";
        this.display = "";
        this.effect = "";
    }
}
