/*
 * Listener for multi-line charts: three seconds after a point is tapped, it posts a
 * ChartReloadTask that clears the chart's highlight and marker popup.
 */
package app.ui;

import android.os.Handler;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

class ChartHighlightListener implements OnChartValueSelectedListener {
    final LineChart chart;

    ChartHighlightListener(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // The Handler binds to the calling thread's Looper. Each tap posts its own task, and
        // earlier pending tasks stay queued.
        Handler handler = new Handler();
        // wait 3 seconds before removing the highlight popup
        handler.postDelayed(new ChartReloadTask(this), 3000);
    }

    @Override
    public void onNothingSelected() {
    }
}
