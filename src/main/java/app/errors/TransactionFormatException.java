package app.errors;

import zw.co.cashledger.models.RawTransaction;

/**
 * Holds the raw transaction that failed parsing; toString needs a non-null transaction or it
 * throws NullPointerException.
 */
public class TransactionFormatException extends Exception {
    private RawTransaction transaction;

    public TransactionFormatException(RawTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public String toString() {
        return "Wrong Transaction  Format \n" +
                "rawTransaction.body = " + transaction.category + "\n" +
                "rawTransaction.category = " + transaction.category + "\n" +
                "rawTransaction.amount = " + transaction.category + "\n" +
                "rawTransaction.balance = " + transaction.category + "\n" +
                "rawTransaction.date = " + transaction.category;
    }
}
