/*
 * Exception wrapping a RawTransaction that failed format checks; toString prints a heading and
 * then its body, category, amount, balance and date fields, one per line.
 */
package app.errors;

import zw.co.cashledger.models.RawTransaction;

public class TransactionFormatException extends Exception {
    private RawTransaction transaction;

    public TransactionFormatException(RawTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public String toString() {
        // getMessage is not overridden, so only toString shows these transaction fields.
        return "Wrong Transaction  Format \n" +
                "rawTransaction.body = " + transaction.body + "\n" +
                "rawTransaction.category = " + transaction.category + "\n" +
                "rawTransaction.amount = " + transaction.amount + "\n" +
                "rawTransaction.balance = " + transaction.balance + "\n" +
                "rawTransaction.date = " + transaction.date;
    }
}
