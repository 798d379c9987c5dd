/*
 * Runs on MainActivity's handler. While the bank's count equals lastCount, or contentFragment is
 * null, it reposts itself with a growing delay and sets MainActivity.waitingForTransactions. Once
 * the count differs, it re-attaches the fragment, reports the new count to the activity and stops
 * reposting.
 */
package zw.co.cashledger.app;

import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Transaction;
import zw.co.ledger.ecocash.R;

/**
 * Re-runs until the bank's count from countByBankName differs from lastCount, then refreshes
 * contentFragment in content_frame.
 */
class TransactionWatcher implements Runnable {
    final MainActivity activity;
    final long lastCount;
    final Handler handler;
    int baseDelay;
    int retryCount;

    TransactionWatcher(MainActivity activity, long lastCount, Handler handler) {
        this.activity = activity;
        this.lastCount = lastCount;
        this.handler = handler;
        this.baseDelay = 1000;
        this.retryCount = 0;
    }

    @Override
    public void run() {
        // retry with exponential backoff until the transaction count changes
        if (Transaction.countByBankName(LedgerRepository.getBankName()) == this.lastCount || this.activity.contentFragment == null) {
            // retryCount cycles 1, 2, 3, 1, ..., so with a base of 1000 ms the delays are 2000,
            // 4000 and 8000 ms, then 2000 ms again.
            this.retryCount++;
            if (this.retryCount > 3) {
                this.retryCount = 1;
            }

            this.handler.postDelayed(this, (long) (this.baseDelay * Math.pow(2, this.retryCount)));
            if (!MainActivity.waitingForTransactions) {
                MainActivity.waitingForTransactions = true;
            }
            return;
        }

        // Detaching and then re-attaching makes the fragment rebuild its view from the new data
        // before it is placed in content_frame.
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.detach(this.activity.contentFragment);
        ft.attach(this.activity.contentFragment);
        ft.replace(R.id.content_frame, this.activity.contentFragment);
        ft.commit();
        // The count is read again here, so the activity receives the current value rather than
        // lastCount.
        this.activity.onTransactionCountChanged(Transaction.countByBankName(LedgerRepository.getBankName()));
    }
}
