package app.ui;

class ChartRefreshTask implements Runnable{
    final ChartSelectionListener owner;

    ChartRefreshTask(ChartSelectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // refresh to clear chart focussed point
        owner.chart.highlightValues(null);
    }
}
