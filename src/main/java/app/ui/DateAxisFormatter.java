/*
 * X-axis formatter for single-line charts: it reads axis values as epoch milliseconds and labels
 * them with a two-digit day and short English month. Any other value text is formatted as US
 * currency.
 */
package app.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateAxisFormatter extends ValueFormatter {
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        Date d = new Date(Float.valueOf(value).longValue());
        return new SimpleDateFormat("dd-MMM", Locale.US).format(d);
    }

    @Override
    public String getFormattedValue(float value) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }
}
