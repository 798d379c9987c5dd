/*
 * Lists transactions for one report, or for the whole current bank, and keeps the list current by
 * polling. onCreate loads the list, then posts a TransactionsPoller with the transaction box's
 * count. onTransactionCountChanged reloads and posts a fresh poller one second later. The upgrade
 * banner shows while no subscription is active, and tapping it opens the premium prompt. onDestroy
 * clears the handler, so no poller outlives the activity.
 */
package zw.co.cashledger.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.lang3.StringUtils;

import app.ledger.util.FormatUtils;
import app.ui.PremiumPayments;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Report;
import zw.co.cashledger.models.Subscription;
import zw.co.cashledger.models.Transaction;
import zw.co.ledger.ecocash.R;

/**
 * The transactions of the report named by the REPORT_ID extra, else all of the bank's, newest
 * first.
 */
public class TransactionsActivity extends BaseActivity {

    View upgradeBanner;
    RecyclerView recyclerView;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        upgradeBanner = findViewById(R.id.upgrade_banner);
        upgradeBanner.setOnClickListener(view -> PremiumPayments.showPremiumPrompt(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        handler = new Handler(Looper.getMainLooper());
        loadTransactions();
        handler.post(new TransactionsPoller(this, LedgerRepository.transactionBox.count(), handler));
    }

    void loadTransactions() {
        // The subscription is checked on each reload, so the banner hides at the next reload after
        // a subscription becomes active.
        upgradeBanner.setVisibility(Subscription.isActive() ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(new TransactionsAdapter(this, this, getTransactions()));
    }

    List<Transaction> getTransactions() {
        if (!getIntent().hasExtra("REPORT_ID")) {
            return LedgerRepository.getProcessedTransactions(LedgerRepository.getBankName());
        }
        List<Transaction> transactions = new ArrayList<>();
        Report report = LedgerRepository.reportBox.get(getIntent().getLongExtra("REPORT_ID", 0));
        // A report removed from the store since the screen opened gives null and an empty list.
        if (report == null) {
            return transactions;
        }
        // The report's own bank is used, which may differ from the current bank.
        for (Transaction transaction : LedgerRepository.getProcessedTransactions(report.bank)) {
            String key;
            // The report name picks the field to compare. For example, a "Category" report with
            // account "Food" keeps only transactions whose category is exactly "Food".
            if ("Account".equals(report.name)) {
                key = transaction.title;
            } else if ("Category".equals(report.name)) {
                key = transaction.category;
            } else {
                // Balance reports keep their day key in the account field.
                key = FormatUtils.compactDateFormat.format(new Date(transaction.date));
            }
            // StringUtils.equals is null-safe and treats two nulls as equal, so a null key matches
            // a report whose account is null.
            if (StringUtils.equals(key, report.account)) {
                transactions.add(transaction);
            }
        }
        return transactions;
    }

    /**
     * Reloads the list and goes on polling. The poller hands over the count it started with, so
     * polling goes on from the count stored now.
     */
    public void onTransactionCountChanged(long count) {
        loadTransactions();
        // The one-second delay spaces the polls out. Counting again here means the new poller
        // starts from the count that was just reloaded.
        handler.postDelayed(new TransactionsPoller(this, LedgerRepository.transactionBox.count(), handler), 1000);
    }

    @Override
    protected void onDestroy() {
        // Clearing every callback stops the pending poller, including one still in its one-second
        // delay.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
