/*
 * Holds one key/value setting; both strings start empty, so a new Config writes them rather than
 * skipping nulls.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class Config extends SyncableRecord {

    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;

    public Config() {
        this.key = "";
        this.value = "";
    }
}
