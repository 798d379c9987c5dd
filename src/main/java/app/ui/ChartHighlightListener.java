package app.ui;

import android.os.Handler;

import b.a.a.a.e.c_2;
import b.a.a.a.g.d_2;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

/**
 * Clears the highlight three seconds after each selection, and every selection posts its own
 * delayed task.
 */
class ChartHighlightListener implements d_2 {
    final LineChart chart;

    ChartHighlightListener(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public void a(Entry entry, c_2 highlight) {
        Handler handler = new Handler();
        // wait 3 seconds before removing the highlight popup
        handler.postDelayed(new ChartReloadTask(this), 3000);
    }

    @Override
    public void a() {
    }
}
