/*
 * Receives sync results for PhoneAuthActivity. Both outcomes dismiss the shared progress dialog.
 * Success then calls onSyncSuccess; failure first shows the error message in a short toast.
 */
package zw.co.cashledger.app;

import android.widget.Toast;

import app.sync.SyncError;
import app.sync.SyncListener;
import app.sync.SyncResponse;

class PhoneAuthListener implements SyncListener {
    final PhoneAuthActivity activity;

    PhoneAuthListener(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SyncResponse response) {
        BaseActivity.dismissProgress();
        this.activity.onSyncSuccess();
    }

    @Override
    public void onFailure(SyncError error) {
        Toast.makeText(this.activity, error.message, Toast.LENGTH_SHORT).show();
        BaseActivity.dismissProgress();
    }
}
