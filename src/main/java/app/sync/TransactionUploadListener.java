package app.sync;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.SyncImporter;
import zw.co.cashledger.models.Transaction;
import zw.co.cashledger.models.TransactionEntityInfo;

/**
 * After the fetch succeeds, imports the payload with an empty timestamp, then uploads local
 * unsynced transactions ordered by date.
 */
class TransactionUploadListener implements SyncListener {

    final SyncListener delegate;

    TransactionUploadListener(SyncListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(SyncResponse syncResponse) {

        SyncImporter.importPayload(syncResponse, "");

        QueryBuilder<Transaction> queryBuilder = LedgerRepository.transactionBox.query();
        queryBuilder.equal(TransactionEntityInfo.syncedProperty, false);
        queryBuilder.order(TransactionEntityInfo.dateProperty, 1);

        List<Transaction> pendingTransactions = queryBuilder.build().find();
        // Starts the batch upload at the first pending transaction. A failure skips the upload and
        // goes straight to the delegate.
        SyncManager.uploadTransactions(delegate, pendingTransactions, 0);
    }

    @Override
    public void onFailure(SyncError syncError) {
        delegate.onFailure(syncError);
    }
}
