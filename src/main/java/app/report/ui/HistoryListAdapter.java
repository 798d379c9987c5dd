/*
 * Opens the transaction list for the tapped history row, hosted by HistoryFragment's activity.
 */
package app.report.ui;

import android.content.Context;

import app.ui.adapters.HistoryAdapter;
import app.ui.DialogUtils;

import java.util.List;

import zw.co.cashledger.models.Report;

class HistoryListAdapter extends HistoryAdapter {

    final HistoryFragment fragment;

    HistoryListAdapter(HistoryFragment fragment, Context context, List<Report> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Report report) {
        // The report id picks which transactions the dialog shows.
        DialogUtils.openTransactions(fragment.activity, report.id);
    }

}
