/*
 * Completion callback that ignores the status string and starts a sync through SyncManager.
 */
package zw.co.cashledger.models;

import app.ledger.util.ResultCallback;

import app.sync.SyncManager;

class FinishCallback extends ResultCallback {

    @Override
    public void onResult(String status) {
        SyncManager.startSync();
    }
}
