/*
 * Y-axis formatter for multi-line charts that labels values as US currency, for example 250
 * becomes "$250.00".
 */
package app.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.NumberFormat;
import java.util.Locale;

// format y axis values in currency format
class ValueAxisFormatter extends ValueFormatter {
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }
}
