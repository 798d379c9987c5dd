/*
 * Hosts the report screens in content_frame, swaps them from the bottom navigation, and opens on
 * the home screen. Transaction watching is a chain of TransactionWatcher runnables on one
 * main-looper handler. onCreate seeds the chain with the current bank's transaction count, and
 * each onTransactionCountChanged call posts a new watcher from the count it is given. onDestroy
 * clears that handler, so the chain ends with the activity. The options menu opens the transaction
 * list and search, and runs the export, premium, web portal and support actions.
 */
package zw.co.cashledger.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.report.ui.AccountsFragment;
import app.report.ui.HistoryFragment;
import app.report.ui.HomeFragment;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Transaction;
import zw.co.ledger.ecocash.R;

/**
 * The report screens in content_frame, switched by the bottom navigation. A TransactionWatcher
 * refreshes the shown one when the bank's transaction count changes.
 */
public class MainActivity extends BaseActivity {

    static boolean waitingForTransactions;

    /**
     * Holds the fragment last passed to showFragment. It is set before the transaction commits.
     */
    Fragment contentFragment;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.navigation_home) {
                showFragment(new HomeFragment());
            } else if (id == R.id.navigation_accounts) {
                showFragment(new AccountsFragment());
            } else if (id == R.id.navigation_history) {
                showFragment(new HistoryFragment());
            } else {
                // Returning false for any id other than the three report screens leaves that item
                // unselected in the navigation bar.
                return false;
            }
            return true;
        });
        showFragment(new HomeFragment());

        // The handler must exist before the onTransactionCountChanged call below, because that
        // call posts to it.
        handler = new Handler(Looper.getMainLooper());
        onTransactionCountChanged(Transaction.countByBankName(LedgerRepository.getBankName()));
    }

    void showFragment(Fragment fragment) {
        contentFragment = fragment;
        // commit() schedules the replace rather than running it at once, so contentFragment
        // already points to the new fragment before it is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Goes on watching, from the given count.
     */
    public void onTransactionCountChanged(long count) {
        handler.post(new TransactionWatcher(this, count, handler));
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so no queued TransactionWatcher
        // runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_transactions) {
            startActivity(new Intent(this, TransactionsActivity.class));
        } else if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchableActivity.class));
        } else if (id == R.id.action_export) {
            exportStatements(this);
        } else if (id == R.id.action_premium) {
            checkSubscription(this);
        } else if (id == R.id.action_web_portal) {
            showWebPortalDialog(this);
        } else if (id == R.id.action_support) {
            shareViaWhatsApp();
        } else {
            // Ids not handled above fall through to the base class, which decides the return
            // value.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
