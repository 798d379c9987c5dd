/*
 * Picks the first screen from the stored tokens. With no EMAIL_TOKEN it goes to sign-in, and with
 * no PHONE_TOKEN it goes to phone verification. With both, it shows the loading layout while the
 * device registers again, and onSyncSuccess moves on to loading.
 */
package zw.co.cashledger.app;

import android.os.Bundle;

import org.apache.commons.lang3.StringUtils;

import app.sync.SyncManager;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.ledger.ecocash.R;

/**
 * Routes a new start: sign-in first, then phone verification, else registers again and goes on to
 * loading.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEmpty is true for both null and "", so a config value that was never set counts as
        // absent here.
        if (StringUtils.isEmpty(LedgerRepository.getConfigValue("EMAIL_TOKEN"))) {
            launchActivity(this, SplashActivity.class, true);
            return;
        }
        if (StringUtils.isEmpty(LedgerRepository.getConfigValue("PHONE_TOKEN"))) {
            launchActivity(this, PhoneAuthActivity.class, true);
            return;
        }
        setContentView(R.layout.activity_load);
        SyncManager.registerDevice(new LauncherListener(this));
    }

    public void onSyncSuccess() {
        continueToLoading(this);
    }
}
