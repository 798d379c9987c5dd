/*
 * Common sync fields: Gson names each one for JSON, every new instance gets a random UUID, synced
 * starts false and syncedAt starts at 0.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class SyncableRecord {
    @SerializedName("id")
    public long id;

    @SerializedName("uuid")
    public String uuid = UUID.randomUUID().toString();

    @SerializedName("synced")
    public Boolean synced = false;

    @SerializedName("synced_at")
    public Long syncedAt = 0L;
}
