package app.sync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import zw.co.cashledger.models.Transaction;

/**
 * The phone number is read from USER_PHONE config for each batch and sent together with that
 * batch's transactions.
 */
public class TransactionUploadRequest {

    @SerializedName("phone")
    public String phone;

    @SerializedName("transactions")
    public List<Transaction> transactions;

    public TransactionUploadRequest(String phone, List<Transaction> transactions) {
        this.phone = phone;
        this.transactions = transactions;
    }
}
