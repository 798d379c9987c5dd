/*
 * Starts the ledger load and posts a LoadProgressPoller on a main-looper LoadHandler, which it
 * hands this activity. The progress text view and the check count are package-visible fields on
 * this activity.
 */
package zw.co.cashledger.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.ledger.ecocash.R;

/**
 * Starts loading the ledger and shows its progress until LoadProgressPoller picks the next screen.
 */
public class LoadActivity extends BaseActivity {

    TextView progressText;
    int checkCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        progressText = findViewById(R.id.progress_text);

        LedgerRepository.startLoading(this);
        Handler handler = new LoadHandler(this, Looper.getMainLooper());
        handler.post(new LoadProgressPoller(this, handler));
    }
}
