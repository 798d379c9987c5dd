package app.sync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import zw.co.cashledger.models.Bank;
import zw.co.cashledger.models.Category;
import zw.co.cashledger.models.Config;
import zw.co.cashledger.models.Plan;
import zw.co.cashledger.models.Transaction;

/**
 * Keys must match the server's JSON. Fields missing from the JSON stay null, or 0 for code, so the
 * lists may be null.
 */
public class SyncResponse {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    @SerializedName("transactions")
    public List<Transaction> transactions;
    @SerializedName("categories")
    public List<Category> categories;
    @SerializedName("banks")
    public List<Bank> banks;
    @SerializedName("plans")
    public List<Plan> plans;
    @SerializedName("configs")
    public List<Config> configs;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("first_synced")
    public Long firstSynced;
    @SerializedName("last_synced")
    public Long lastSynced;

    /**
     * Used for responses built locally, such as the final upload-complete result.
     */
    public SyncResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
