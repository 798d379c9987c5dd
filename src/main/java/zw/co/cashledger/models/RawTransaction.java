/*
 * Holds one transaction's details as strings (amount, balance, date, reference and more) plus an
 * integer processed flag, and fills those strings from parallel arrays of upper-case field names
 * and values. assignFields leaves body, bank and processed alone.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class RawTransaction extends SyncableRecord {

    @SerializedName("body")
    public String body;
    @SerializedName("processed")
    public Integer processed;
    @SerializedName("bank")
    public String bank;
    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;
    @SerializedName("amount")
    public String amount;
    @SerializedName("account")
    public String account;
    @SerializedName("category")
    public String category;
    @SerializedName("merchant")
    public String merchant;
    @SerializedName("fee")
    public String fee;
    @SerializedName("balance")
    public String balance;
    @SerializedName("ref")
    public String ref;
    @SerializedName("tax")
    public String tax;
    @SerializedName("commission")
    public String commission;
    @SerializedName("discount")
    public String discount;
    @SerializedName("net")
    public String net;
    @SerializedName("period")
    public String period;
    @SerializedName("detail")
    public String detail;

    /**
     * processed starts at 0; every other field starts null until assignFields or a caller sets it.
     */
    public RawTransaction() {
        processed = 0;
    }

    /**
     * Pairs fields[i] with values[i] by index, so values needs at least as many entries as fields
     * or the loop throws ArrayIndexOutOfBoundsException; a null name throws NullPointerException
     * in the switch. Example: fields {"AMOUNT","FOO","AMOUNT"} with values {"10","x","12"} leaves
     * amount "12", since a repeat overwrites and "FOO" matches nothing.
     */
    public void assignFields(String[] fields, String[] values) {
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            String value = values[i];

            // Matching is exact and case-sensitive with no default branch, so "amount" or any
            // unlisted name is ignored and the field keeps its value.
            switch (field) {
                case "ACCOUNT":
                    this.account = value;
                    break;
                case "AMOUNT":
                    this.amount = value;
                    break;
                case "BALANCE":
                    this.balance = value;
                    break;
                case "CATEGORY":
                    this.category = value;
                    break;
                case "COMMISSION":
                    this.commission = value;
                    break;
                case "DATE":
                    this.date = value;
                    break;
                case "DETAIL":
                    this.detail = value;
                    break;
                case "DISCOUNT":
                    this.discount = value;
                    break;
                case "FEE":
                    this.fee = value;
                    break;
                case "MERCHANT":
                    this.merchant = value;
                    break;
                case "NET":
                    this.net = value;
                    break;
                case "PERIOD":
                    this.period = value;
                    break;
                case "REF":
                    this.ref = value;
                    break;
                case "TAX":
                    this.tax = value;
                    break;
                case "TIME":
                    this.time = value;
                    break;
            }
        }
    }
}
