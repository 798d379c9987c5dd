/*
 * Ends the loading chain: it records the first bank, clears the in-process flag and the stored
 * STATUS_LOADING marker, and only then forwards the status to the wrapped callback.
 */
package zw.co.cashledger.models;

import app.ledger.util.ResultCallback;

class StatusCallback extends ResultCallback{

    final ResultCallback callback;

    StatusCallback(ResultCallback callback) { this.callback = callback; }

    @Override
    public void onResult(String status) {
        LedgerRepository.storeFirstBank();
        LedgerRepository.loading = false;
        LedgerRepository.setConfig(LedgerRepository.STATUS_LOADING, "");
        callback.onResult(status);
    }
}
