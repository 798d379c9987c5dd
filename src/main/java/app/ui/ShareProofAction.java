/*
 * Action for the proof-of-payment dialog: the positive Share button arrives as onError and shares
 * the stored message. Cancel arrives as onComplete and does nothing beyond the dialog's own
 * dismissal.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.ledger.util.StatusListener;

// share the proof when Share is tapped
class ShareProofAction extends StatusListener {
    final AppCompatActivity activity;
    final String message;

    ShareProofAction(AppCompatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {
        DialogUtils.shareProof(activity, message);
    }
}
