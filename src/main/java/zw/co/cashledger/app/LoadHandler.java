/*
 * Runs on the given looper and writes each message's text into LoadActivity's progressText, for
 * example the "Generating: N%" messages. Each message's obj must be non-null because toString is
 * called on it.
 */
package zw.co.cashledger.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadHandler extends Handler {
    final LoadActivity activity;

    LoadHandler(LoadActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.progressText.setText(msg.obj.toString());
    }
}
