/*
 * Holds a plan's name plus months, price and amount integers; with no constructor each field
 * starts null.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class Plan extends SyncableRecord {

    @SerializedName("name")
    public String name;
    @SerializedName("months")
    public Integer months;
    @SerializedName("price")
    public Integer price;
    @SerializedName("amount")
    public Integer amount;
}
