// Stand-in for ObjectBox's io.objectbox.Transaction (the registry serves no native library for Arm):
// marks one write, which Box.put makes under the store's lock and hands to the entity's cursor.
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
