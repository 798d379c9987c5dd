/*
 * Lists the bank's balance reports newest first and charts the incoming credit for up to the 32
 * latest of them. populate sets up the toolbar and subtitle, sorts the history and fills the
 * recycler, then posts renderChart to the main thread so the chart is drawn after the view is
 * created. Both the list and the chart use the same historyList, sorted once.
 */
package app.report.ui;

import android.graphics.Color;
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

public class HistoryFragment extends BaseReportFragment {

    private LineChart chart;
    /**
     * Sorted newest first in populate; renderChart relies on that order to take the latest
     * entries.
     */
    private List<Report> historyList;

    private void renderChart(List<Report> historyList) {
        // The chart is made visible only when there is data; otherwise its visibility stays as the
        // layout set it.
        if (!historyList.isEmpty()) {
            chart.setVisibility(View.VISIBLE);
        }
        final List<Entry> values = new ArrayList<>();
        int count = 0;
        for (Report report : historyList) {
            values.add(new Entry(report.date.longValue(), report.credit.floatValue()));
            // The post-increment compares the old count, so the loop breaks after adding the entry
            // seen when count was 31, which keeps at most 32 entries.
            if ((count++) > 30) {
                break;
            }
        }
        // Reversing order...
        Collections.sort(values, new com.github.mikephil.charting.utils.EntryXComparator());

        // Plots each report's credit as a single blue line.
        com.github.mikephil.charting.data.LineDataSet lineDataSet = DialogUtils.createLineDataSet(activity, values, "Daily Incoming Totals", "", Color.BLUE);
        ArrayList<com.github.mikephil.charting.data.LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        DialogUtils.setupMultiLineChart(activity, chart, dataSets, "");
    }


    @Override
    public void populate() {

        setupToolbar(false, true);

        final Double balance = LedgerRepository.getBalance(LedgerRepository.getBankName());
        setSubtitle(FormatUtils.currencyFormat.format(balance));

        historyList = LedgerRepository.getReports(LedgerRepository.getBankName(), "Balance");

        // Newest date first.
        Collections.sort(historyList, (l, r) -> r.date.compareTo(l.date));

        setupRecycler(historyList);

        // Bound before the post below, so renderChart never sees a null chart.
        chart = rootView.findViewById(R.id.chart);


        // A zero-delay post still runs after the current main-thread work, so the chart renders
        // once onCreateView has returned.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> renderChart(historyList),0);


    }
    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_history;
    }

    public void setupRecycler(List<Report> list) {
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new HistoryListAdapter(this, activity, list));
        recyclerView.addItemDecoration(new SpacingItemDecoration(1));
    }

    /**
     * Does nothing, because the toolbar is set up without a back button.
     */
    @Override
    public void onBackClicked() {

    }

}
