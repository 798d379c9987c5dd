/*
 * Runs after messages load: it ignores the status and chains into transaction syncing, passing the
 * wrapped callback on to loadWithStatus.
 */
package zw.co.cashledger.models;

import app.ledger.util.ResultCallback;

class ReloadCallback extends ResultCallback {
    final ResultCallback callback;

    ReloadCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String status) {
        LedgerRepository.loadWithStatus(callback);
    }
}
