/*
 * Transaction list adapter for TransactionsActivity. Tapping a row passes that transaction's
 * details to DialogUtils.shareProof, with the activity as the host.
 */
package zw.co.cashledger.app;

import android.content.Context;

import java.util.List;

import app.ui.DialogUtils;
import app.ui.adapters.TransactionAdapter;

import zw.co.cashledger.models.Transaction;

class TransactionsAdapter extends TransactionAdapter {
    final TransactionsActivity activity;

    TransactionsAdapter(TransactionsActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public void onItemClick(Transaction transaction) {
        DialogUtils.shareProof(this.activity, transaction.details);
    }
}
