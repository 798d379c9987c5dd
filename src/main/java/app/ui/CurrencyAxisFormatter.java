package app.ui;

import b.a.a.a.c.a_2;
import b.a.a.a.d.g;

import java.text.NumberFormat;
import java.util.Locale;

class CurrencyAxisFormatter extends g {
    @Override
    public String a(float value, a_2 axis) {
        // Creates a new US currency formatter for each label, so calls share no state.
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }
}
