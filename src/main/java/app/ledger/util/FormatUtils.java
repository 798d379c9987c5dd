/*
 * Shared helpers for the ledger. A normalizer reduces SMS bodies to one uppercase line with
 * currency markers unified as USD. A payee shortener cuts account text to a short title, and a
 * lenient parser reads amounts from text. A fixed palette supplies colours by index. US-locale
 * date and number formatters are held as static fields.
 */
package app.ledger.util;

import android.graphics.Color;
import android.util.Log;

import app.errors.AmountFormatException;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.text.WordUtils;

import zw.co.cashledger.models.LedgerRepository;

public class FormatUtils {
    /**
     * Every formatter uses the US locale, so month abbreviations and currency symbols do not
     * follow the device language; the instances are static and shared by all callers.
     */
    public static SimpleDateFormat ledgerDateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US);
    public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("dd-MMM HH:mm", Locale.US);
    public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    public static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy - MMM", Locale.US);
    public static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
    public static NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale.US);

    public static String normalizeMessageBody(String input) {
        input = input.toLowerCase();
        input = input.trim();
        // Collapses runs of whitespace, then any remaining newline runs with their leading spaces,
        // into single spaces.
        input = input.replaceAll("\\s\\s+", " ");
        input = input.replaceAll("(\\s*\\n+)+", " ");
        input = input.replaceAll("rtgs", "usd");
        // Each currency code is applied as a regular expression to text that is already
        // lowercased.
        for (String code : LedgerRepository.getCurrencies()) {
            input = input.replaceAll(code, "usd");
        }
        input = input.replaceAll("\\$", "usd");
        input = input.replaceAll("usd\\s*usd", "usd");
        // Example, assuming no listed code occurs: "RTGS$ 1,000" becomes "usd$ 1,000", then
        // "usdusd 1,000", "usd 1,000", "usd1,000", and finally "USD1,000" after uppercasing.
        input = input.replaceAll("usd\\s+(\\d+)", "usd$1");
        while (input.matches("(\\d+),(\\d+)")) {
            input = input.replaceAll("(\\d+),(\\d+)", "$1$2");
        }
        return input.trim().toUpperCase();
    }

    /**
     * Null gives "self". Non-letters are removed, and when more than two words remain only the
     * first two are kept; for example, "0771234567 JOHN PETER DOE" becomes "John Peter". If
     * nothing is left, as with "12345", the trimmed original account is used.
     */
    public static String formatPayee(String account) {
        if(account == null) return "self";
        String title = account.trim().replaceAll("\\s+", " ");
        title = title.replaceAll("[^a-zA-Z\\s]", "");
        String[] parts = title.trim().split("\\s");
        if (parts.length > 2) {
            if (parts[0].matches("\\d+")) {
                title = parts[1].trim() + " " + parts[2].trim();
            } else {
                title = parts[0].trim() + " " + parts[1].trim();
            }
        }
        if (title.trim().isEmpty())
            title = account.trim();
        title = title.trim();
        title = WordUtils.capitalizeFully(title);
        return title.trim();
    }

    /**
     * Commas, spaces and hyphens are removed, so a minus sign is dropped; one trailing dot is cut
     * and a leading dot gets a zero. For example, ".5" gives 0.5 and "1,234.50." gives 1234.5.
     */
    public static double parseAmount(String amountString) throws AmountFormatException {
        String amountText = amountString.replaceAll(",", "").replaceAll(" ", "").replaceAll("-", "");
        if (amountText.endsWith(".")) {
            amountText = amountText.substring(0, amountText.length() - 1);
        }
        Double amount;
        try {
            amount = amountText.startsWith(".") ? Double.valueOf("0" + amountText) : Double.valueOf(amountText);
        } catch (Exception e) {
            Log.e("UniLedger/UTILS", "Error Cleaning Amount");
            throw new AmountFormatException(amountText);
        }
        return amount;
    }

    /**
     * Picks from a fixed palette of 31 colours by the absolute value of index, so index must lie
     * between -30 and 30.
     */
    public static int colorForIndex(int index) {
        int[] colors = new int[]{Color.rgb(0xff, 0x66, 0),  //orange
                Color.rgb(0, 0xa6, 0xf5),    //light blue
                Color.rgb(0x94, 0xd4, 0xd4), //light teal
                Color.rgb(0x76, 0xae, 0xaf), //teal
                Color.rgb(0xc1, 0x25, 0x52), //red
                Color.rgb(0x4c, 0xaf, 0x50), //green
                Color.rgb(0x9c, 0x25, 0xaf), //purple
                Color.rgb(0xff, 0x57, 0x22), //orange-red
                Color.rgb(0x3f, 0x51, 0xb5), //blue-purple
                Color.rgb(0x88, 0xb4, 0xbb),
                Color.rgb(0xcf, 0xf8, 0xf6), //lightest
                Color.rgb(0x6a, 0xa7, 0x86),
                Color.rgb(0x35, 0xc2, 0xd1), //light teal
                Color.rgb(0xff, 0x8c, 0x9d),
                Color.rgb(0xfe, 0xf7, 0x14),
                Color.rgb(0x40, 0x59, 0x80), //dark blue
                Color.rgb(0xb3, 0x30, 0x50),
                Color.rgb(0xf5, 0xc7, 0x00),
                Color.rgb(0x6a, 0x96, 0x1f),
                Color.rgb(0xc0, 0xff, 0x8c),
                Color.rgb(0x8c, 0xea, 0xff),
                Color.rgb(0xff, 0xf7, 0x8c),
                Color.rgb(0x2a, 0x6d, 0x82),
                Color.rgb(0xd9, 0x50, 0x8a), //purple-ish red
                Color.rgb(0xfe, 0x95, 0x07), // yellow-red
                Color.rgb(0xfe, 0xf7, 0x78), //orange yellow
                Color.rgb(0xff, 0xd0, 0x8c),
                Color.rgb(0x95, 0xa5, 0x7c), //mute color
                Color.rgb(0xd9, 0xb8, 0xa2),
                Color.rgb(0xb3, 0x64, 0x35),
                Color.rgb(0xbf, 0x86, 0x86),
        };
        return colors[Math.abs(index)];
    }
}
