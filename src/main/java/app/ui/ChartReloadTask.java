package app.ui;

import b.a.a.a.e.c_2;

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
        owner.chart.a((c_2[]) null);
    }
}
