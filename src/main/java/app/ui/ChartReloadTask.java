package app.ui;

import com.github.mikephil.charting.highlight.Highlight;

class ChartReloadTask implements Runnable{
    final ChartHighlightListener owner;

    ChartReloadTask(ChartHighlightListener owner) {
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
