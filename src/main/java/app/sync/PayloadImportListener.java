package app.sync;

import zw.co.cashledger.models.SyncImporter;

/**
 * Imports the payload only on success, then always goes on to the server fetch, even after a
 * failure.
 */
class PayloadImportListener implements SyncListener {

    final String timestamp;
    final SyncListener delegate;

    PayloadImportListener(String timestamp, SyncListener delegate) {
        this.timestamp = timestamp;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(SyncResponse syncResponse) {
        SyncImporter.importPayload(syncResponse, timestamp);
        SyncManager.syncFromServer(delegate);
    }

    @Override
    public void onFailure(SyncError syncError) {
        SyncManager.syncFromServer(delegate);
    }
}
