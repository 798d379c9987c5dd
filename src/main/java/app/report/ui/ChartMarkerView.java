/*
 * Chart marker that shows the highlighted entry's day and month next to its y value as US
 * currency, placed relative to the touched point.
 */
package app.report.ui;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.github.mikephil.charting.data.Entry;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zw.co.ledger.ecocash.R;

/**
 * Chart marker showing an entry's date and amount.
 */
public class ChartMarkerView extends com.github.mikephil.charting.components.MarkerView {

    private final TextView textView;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.textView = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        final String amount = NumberFormat.getCurrencyInstance(Locale.US).format(e.getY());
        // The entry's x value is treated as epoch milliseconds, which is how the fragments build
        // entries from report dates.
        final Date date = new Date(Float.valueOf(e.getX()).longValue());
        final String dateString = new SimpleDateFormat("dd-MMM", Locale.US).format(date);
        // The text reads as day-month, a colon, then the amount, such as the pattern dd-MMM :
        // $12.50.
        textView.setText(String.format("%s : %s", dateString, amount));
        // The base class call comes after setText, so the marker measures and lays out with the
        // new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width so it is centred on the point, and by its own
        // height vertically.
        return new MPPointF(-(getWidth() / 2f), getHeight());
    }
}
