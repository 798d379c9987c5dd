package app.ui;

import android.os.Handler;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

// clears the tapped point's highlight after a delay
class ChartSelectionListener implements OnChartValueSelectedListener {
    final LineChart chart;

    ChartSelectionListener(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The Handler binds to the calling thread's Looper. Each tap posts its own task, so taps
        // at 0 and 2000 ms both clear at 3000 ms.
        Handler handler = new Handler();
        // wait 3 seconds before removing the value popup
        handler.postDelayed(new ChartRefreshTask(this), 3000);
    }

    @Override
    public void onNothingSelected() {

    }
}
