package app.ui;

import b.a.a.a.c.a_2;
import b.a.a.a.d.g;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateAxisFormatter extends g {
    @Override
    public String a(float value, a_2 axis) {
        // The value is epoch milliseconds held in a float; between 2^40 and 2^41 it moves in steps
        // of 131072 ms, which day labels absorb.
        Date d = new Date(Float.valueOf(value).longValue());
        return new SimpleDateFormat("dd-MMM", Locale.US).format(d);
    }

    @Override
    public String a(float value) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }
}
