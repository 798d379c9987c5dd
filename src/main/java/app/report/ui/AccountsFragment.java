/*
 * Shows the bank's balance as the toolbar subtitle and lists its account reports, biggest absolute
 * balance first, in a RecyclerView whose rows open that account's transactions.
 */
package app.report.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.SpacingItemDecoration;
import app.ledger.util.FormatUtils;

import java.util.Collections;
import java.util.List;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Report;
import zw.co.ledger.ecocash.R;

public class AccountsFragment extends BaseReportFragment {

    @Override
    public void populate() {
        setupToolbar(false, true);
        final Double balance = LedgerRepository.getBalance(LedgerRepository.getBankName());
        setSubtitle(FormatUtils.currencyFormat.format(balance));
        loadAccounts();
    }
    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_accounts;
    }

    public void loadAccounts () {
        final List<Report> list = LedgerRepository.getReports(LedgerRepository.getBankName(), "Account");
        // Sorts by absolute balance, largest first, and breaks ties by account name in ascending
        // order; for example, balances of -50 (account B), 20 and 50 (account A) order as A, B,
        // then 20.
        Collections.sort(list, (report1, report2) -> {
            Double v1 = Math.abs(report1.balance);
            Double v2 = Math.abs(report2.balance);
            if (v1.equals(v2)) {
                return report1.account.compareTo(report2.account);
            }
            // The arguments are reversed (v2 against v1), so the order is descending.
            return v2.compareTo(v1);
        });
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new AccountsAdapter(this, activity, list));
        recyclerView.addItemDecoration(new SpacingItemDecoration(1));
    }

    /**
     * Does nothing, because populate calls setupToolbar with no back button, so no
     * ToolbarBackListener is attached here.
     */
    @Override
    public void onBackClicked() {

    }

}
