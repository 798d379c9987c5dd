/*
 * Labels the left axis of single-line charts as US currency, for example 1234.5 becomes
 * "$1,234.50".
 */
package app.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.NumberFormat;
import java.util.Locale;

class CurrencyAxisFormatter extends ValueFormatter {
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }
}
