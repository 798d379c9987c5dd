/*
 * Runs on TransactionsActivity's handler and compares the total transaction count across all
 * banks, not one bank, with lastCount. A change counts only while upgradeBanner exists. An active
 * subscription hides the banner; otherwise the banner is shown and onTransactionCountChanged
 * receives lastCount.
 */
package zw.co.cashledger.app;

import android.os.Handler;
import android.view.View;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Subscription;

/**
 * Polls until the stored transaction count differs from lastCount. It then sets the upgrade
 * banner from the subscription state and stops polling.
 */
class TransactionsPoller implements Runnable {
    final TransactionsActivity activity;
    final long lastCount;
    final Handler handler;
    int delay;
    int backoffStep;

    TransactionsPoller(TransactionsActivity activity, long lastCount, Handler handler) {
        this.activity = activity;
        this.lastCount = lastCount;
        this.handler = handler;
        this.delay = 1000;
        this.backoffStep = 0;
    }

    @Override
    public void run() {
        long latestCount = LedgerRepository.transactionBox.count();

        if (latestCount != this.lastCount && this.activity.upgradeBanner != null) {
            if (Subscription.isActive()) {
                this.activity.upgradeBanner.setVisibility(View.GONE);
            } else {
                this.activity.upgradeBanner.setVisibility(View.VISIBLE);
                this.activity.onTransactionCountChanged(this.lastCount);
            }
            return;
        }

        // backoffStep cycles 1, 2, 3, 1, ..., so with a 1000 ms delay the waits are 2000, 4000 and
        // 8000 ms, then 2000 ms again.
        this.backoffStep++;
        if (this.backoffStep > 3) {
            this.backoffStep = 1;
        }

        this.handler.postDelayed(this, (long) (this.delay * Math.pow(2, this.backoffStep)));
    }
}
