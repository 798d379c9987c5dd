package zw.co.cashledger.app;

import android.os.Bundle;

import zw.co.ledger.ecocash.R;

/**
 * Tells the user that no transactions were found, with the how-it-works text.
 */
public class NoTransactionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_transactions);
    }
}
