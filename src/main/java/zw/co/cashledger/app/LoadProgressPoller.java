/*
 * Polls the stored counts while messages load. It reports the share of processed messages through
 * the handler and moves LoadActivity on to the next screen. The checks run in a fixed order, each
 * ending the poll. All messages processed with no transactions opens NoTransactionsActivity.
 * Loading finished, or more than 500 transactions, opens MainActivity. More than 300 polls with no
 * messages opens NoTransactionsActivity. Otherwise checkCount is incremented and the poller
 * reposts itself after about a second.
 */
package zw.co.cashledger.app;

import android.os.Handler;

import io.objectbox.query.QueryBuilder;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;
import zw.co.cashledger.models.MessageEntityInfo;

class LoadProgressPoller implements Runnable {
    final LoadActivity activity;
    final Handler handler;

    LoadProgressPoller(LoadActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The counts are doubles so the percentage division keeps its fraction before rounding.
        double transactionsCount = LedgerRepository.transactionBox.count();
        double messageCount = LedgerRepository.messageBox.count();
        QueryBuilder<Message> qb = LedgerRepository.messageBox.query();
        qb.equal(MessageEntityInfo.processedProperty, true);
        double processedMessagesCount = qb.build().count();

        if (messageCount > 0) {
            // For example, 37 processed out of 120 messages gives 3700 / 120 = 30.83, which rounds
            // to 31 and shows "Generating: 31%". No message is sent while the count is zero, which
            // avoids dividing by zero.
            int processingPercentage = (int) Math.round(processedMessagesCount * 100 / messageCount);
            android.os.Message message = new android.os.Message();
            message.obj = "Generating: " + processingPercentage + "%";
            this.handler.sendMessage(message);
        }

        if (processedMessagesCount == messageCount && transactionsCount == 0 && messageCount > 0) {
            BaseActivity.launchActivity(this.activity, NoTransactionsActivity.class, true);
            return;
        }

        if (!LedgerRepository.isLoading()) {
            BaseActivity.launchActivity(this.activity, MainActivity.class, true);
            return;
        }

        if (transactionsCount > 500) {
            BaseActivity.launchActivity(this.activity, MainActivity.class, true);
            return;
        }

        // checkCount is only incremented below, so this branch fires after more than 300 polls
        // spaced about a second apart while no messages exist.
        if (this.activity.checkCount > 300 && messageCount == 0) {
            BaseActivity.launchActivity(this.activity, NoTransactionsActivity.class, true);

            return;
        }

        this.activity.checkCount++;
        int DELAY_BETWEEN_MESSAGE_CHECK = 1000;
        this.handler.postDelayed(this, DELAY_BETWEEN_MESSAGE_CHECK);
    }
}
