package app.ui;

class ChartReloadTask implements Runnable{
    final ChartHighlightListener owner;

    ChartReloadTask(ChartHighlightListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // refresh to clear chart focussed point
        owner.chart.highlightValues(null);
    }
}
