/*
 * Shared formatters fixed to the US locale: date patterns range from a compact twelve-digit
 * yyyyMMddHHmm stamp to ISO and month-name forms, with or without time, plus currency and number
 * formats. These are public mutable statics, and SimpleDateFormat and NumberFormat are not
 * thread-safe, so use each instance from one thread at a time.
 */
package app.ui;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Formats {
    public static SimpleDateFormat compactDateTime = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    public static SimpleDateFormat monthDate = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
    public static SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static SimpleDateFormat monthDateTime = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US);
    public static SimpleDateFormat isoDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static SimpleDateFormat monthDateTimeShort = new SimpleDateFormat("yyyy-MMM-dd HH:mm", Locale.US);
    public static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    public static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
}
