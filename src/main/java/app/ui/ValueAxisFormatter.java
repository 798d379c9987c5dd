package app.ui;

import b.a.a.a.c.a_2;
import b.a.a.a.d.g;

import java.text.NumberFormat;
import java.util.Locale;

// format y axis values in currency format
class ValueAxisFormatter extends g {
    @Override
    public String a(float value, a_2 axis) {
        // Creates a new formatter for each call; the US locale sets the symbol and separators.
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }
}
