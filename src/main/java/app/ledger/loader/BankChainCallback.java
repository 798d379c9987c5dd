/*
 * Continues the bank-by-bank processing chain: when one bank's task reports back, its result
 * string is ignored and processBanks resumes with the remaining banks and the original final
 * callback.
 */
package app.ledger.loader;

import app.ledger.util.ResultCallback;

import java.util.HashMap;
import java.util.List;

class BankChainCallback extends ResultCallback {
    final List banks;
    final HashMap sparseArrays;
    final ResultCallback delegate;

    BankChainCallback(List banks, HashMap sparseArrays, ResultCallback callback) {
        this.banks = banks;
        this.sparseArrays = sparseArrays;
        this.delegate = callback;
    }

    @Override
    public void onResult(String result) {
        MessageLoader.processBanks(banks, sparseArrays, delegate);
    }
}
