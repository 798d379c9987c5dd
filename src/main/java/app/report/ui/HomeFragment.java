/*
 * Home screen for the bank. It shows the balance as the subtitle, lists category reports with the
 * most frequent first, and charts daily balances. populate builds the toolbar and the list at
 * once, then posts renderBalanceChart to the main thread. That method fetches the balance reports
 * itself, takes up to the 32 newest, and plots them in time order.
 */
package app.report.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import app.ledger.util.FormatUtils;
import app.ui.DialogUtils;
import app.ui.adapters.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Report;
import zw.co.ledger.ecocash.R;

public class HomeFragment extends BaseReportFragment {

    private LineChart chart;

    private void renderBalanceChart() {
        // Looks up the chart view again here, even though populate has already bound it.
        chart = rootView.findViewById(R.id.chart);
        final List<Report> balances = LedgerRepository.getReports(LedgerRepository.getBankName(), "Balance");
        if (!balances.isEmpty()) {
            chart.setVisibility(View.VISIBLE);
        }
        // Sorting newest first makes the capped loop below keep the latest dates.
        Collections.sort(balances, ((l, r) -> r.date.compareTo(l.date)));
        final List<Entry> values = new ArrayList<>();
        int count = 0;
        for (Report report : balances) {
            values.add(new Entry(report.date.longValue(), report.balance.floatValue()));
            // Breaks once the old count passes 30, so at most 32 balances are plotted.
            if ((count++) > 30) {
                break;
            }
        }
        // Reversing order...
        Collections.sort(values, new com.github.mikephil.charting.utils.EntryXComparator());
        DialogUtils.setupLineChart(activity, chart, values, "Daily Balances", "");
    }


    @Override
    public void populate() {

        setupToolbar(false, true);

        final Double balance = LedgerRepository.getBalance(LedgerRepository.getBankName());
        setSubtitle(FormatUtils.currencyFormat.format(balance));
        loadCategories();

        chart = rootView.findViewById(R.id.chart);

        final Handler handler = new Handler(Looper.getMainLooper());
        // The zero-delay post defers chart work until after onCreateView returns.
        handler.postDelayed(this::renderBalanceChart, 0);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_home;
    }

    public void loadCategories () {
        final List<Report> list = LedgerRepository.getReports(LedgerRepository.getBankName(), "Category");
        // Sorts by absolute count, largest first; counts 3, -7 and 5 order as -7, 5, 3. Equal
        // counts keep the repository order, because Collections.sort is stable.
        Collections.sort(list, (left, right) -> {
            Integer v1 = Math.abs(left.count);
            Integer v2 = Math.abs(right.count);
            return v2.compareTo(v1);
        });
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new CategoryAdapter(this, activity, list));
        recyclerView.addItemDecoration(new SpacingItemDecoration(1));
    }

    @Override
    public void onBackClicked() {

    }

}
