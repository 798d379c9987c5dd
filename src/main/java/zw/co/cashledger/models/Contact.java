/*
 * Holds a contact's name and phone, both package-private and null until set.
 */
package zw.co.cashledger.models;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

@Entity
public class Contact extends SyncableRecord {

    @SerializedName("name")
    String name;

    @SerializedName("phone")
    String phone;
}
