package app.sync;

import java.util.List;

import zw.co.cashledger.models.Transaction;
import zw.co.cashledger.models.LedgerRepository;

/**
 * Runs after one batch upload. It marks only that batch as synced and then chains the next batch.
 */
class TransactionBatchMarker implements SyncListener {

    final int start;
    final int count;
    final List transactions;
    final SyncListener delegate;
    final int nextIndex;

    TransactionBatchMarker(int start, int count, List transactions, SyncListener delegate,
                           int nextIndex) {
        this.start = start;
        this.count = count;
        this.transactions = transactions;
        this.delegate = delegate;
        this.nextIndex = nextIndex;
    }

    @Override
    public void onSuccess(SyncResponse syncResponse) {
        // Covers indices start to start+count-1. With start 0 and count 10000 that is 0 to 9999,
        // and nextIndex is 10000.
        for (int i = start; i < start + count; i++) {
            Transaction transaction = (Transaction) transactions.get(i);
            transaction.synced = true;
            LedgerRepository.transactionBox.put(transaction);
        }
        SyncManager.uploadTransactions(delegate, transactions, nextIndex);
    }

    @Override
    public void onFailure(SyncError syncError) {
        delegate.onFailure(syncError);
    }
}
