/*
 * Receives sync results for LauncherActivity. On success it calls onSyncSuccess; on failure it
 * shows the error message in a short toast and leaves the activity as it is.
 */
package zw.co.cashledger.app;

import android.widget.Toast;

import app.sync.SyncError;
import app.sync.SyncListener;
import app.sync.SyncResponse;

class LauncherListener implements SyncListener {
    final LauncherActivity activity;

    LauncherListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SyncResponse response) {
        this.activity.onSyncSuccess();
    }

    @Override
    public void onFailure(SyncError error) {
        Toast.makeText(this.activity, error.message, Toast.LENGTH_SHORT).show();
    }
}
