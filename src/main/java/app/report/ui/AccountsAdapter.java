/*
 * Opens the transaction list for an account row when it is tapped, using the owning fragment's
 * activity as the host.
 */
package app.report.ui;

import android.content.Context;

import app.ui.DialogUtils;
import app.ui.adapters.ReportAdapter;

import java.util.List;

import zw.co.cashledger.models.Report;

class AccountsAdapter extends ReportAdapter {
    final AccountsFragment fragment;

    AccountsAdapter(AccountsFragment fragment, Context context, List<Report> list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Report report) {
        // Uses fragment.activity, which BaseReportFragment sets before populate builds this
        // adapter.
        DialogUtils.openTransactions(fragment.activity, report.id);
    }

}
