package app.ui;

import b.a.a.a.c.a_2;
import b.a.a.a.d.g;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateCurrencyAxisFormatter extends g {
    @Override
    public String a(float value, a_2 axis) {
        // The float holds epoch milliseconds and rounds them coarsely at that size; day-month
        // labels hide this.
        Date d = new Date(Float.valueOf(value).longValue());
        return new SimpleDateFormat("dd-MMM", Locale.US).format(d);
    }

    @Override
    public String a(float value) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(value);
    }
}
