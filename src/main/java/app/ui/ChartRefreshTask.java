package app.ui;

import com.github.mikephil.charting.highlight.Highlight;

class ChartRefreshTask implements Runnable{
    final ChartSelectionListener owner;

    ChartRefreshTask(ChartSelectionListener owner) {
        this.owner = owner;
    }

    /**
     * The cast selects which overload of a receives the null.
     */
    @Override
    public void run() {
        // refresh to clear chart focussed point
        owner.chart.highlightValues((Highlight[]) null);
    }
}
