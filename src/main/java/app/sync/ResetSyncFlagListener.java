package app.sync;

/**
 * Clears the syncing flag on either outcome, so startSync can run again.
 */
class ResetSyncFlagListener implements SyncListener {

    @Override
    public void onSuccess(SyncResponse syncResponse) {
        SyncManager.syncing = false;
    }

    @Override
    public void onFailure(SyncError syncError) {
        SyncManager.syncing = false;
    }
}
