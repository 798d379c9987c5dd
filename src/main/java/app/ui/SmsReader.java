/*
 * Reads inbox SMS from whitelisted senders that are newer than the newest stored message or older
 * than the oldest, and turns them into unclassified, unsynced Message records. loadRecentMessages
 * builds the query from LedgerRepository's date bounds and whitelist, queryMessages runs it
 * through the ContentResolver, and the result is sorted oldest first.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;

public class SmsReader {
    private static final Uri inboxUri = Uri.parse("content://sms/inbox");

    public static List<Message> loadRecentMessages(Context context) {
        Long lastDate = LedgerRepository.getLastMessageDate();
        Long firstDate = LedgerRepository.getFirstMessageDate();
        // The whitelist is a comma-separated sender list. Each entry is SQL-escaped and quoted, so
        // "A,B" becomes 'A','B' in the in clause.
        String[] addresses = LedgerRepository.getWhitelist().split(",");

        StringBuilder names = new StringBuilder();

        // quoted, comma separated sender list for the "in" clause
        for (String address : addresses) {
            // The first pass starts the builder with addresses[0], which is the element the loop
            // is on. Later passes add a comma and then the next escaped address.
            if (names.length() == 0) {
                names = new StringBuilder(DatabaseUtils.sqlEscapeString(addresses[0]));
            }
            else{
                names.append(",");
                names.append(DatabaseUtils.sqlEscapeString(address));
            }
        }

        // Dates are passed as bound arguments, while the escaped sender list is inlined. The or
        // clause picks messages outside the stored date range on either side.
        String selection = " (date > ?  or date < ?) and address in (" + names + ")";
        List<Message> messages = queryMessages(context, selection, new String[]{lastDate.toString(), firstDate.toString()});
        // The query returns newest first, and sorting by DateComparator turns this into oldest
        // first.
        Collections.sort(messages, new DateComparator());
        return messages;
    }

    public static List<Message> queryMessages(Context context, String selection, String[] selectionArgs) {
        List<Message> messages = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();

        // Any exception from the query or cursor is logged and shown as a "Device Not Supported!"
        // toast, and the messages read so far are returned.
        try {
            // Columns come back in the order address, body, date, and the getString and getLong
            // indexes below depend on that order.
            Cursor c = cr.query(inboxUri, new String[]{"address", "body", "date"}, selection, selectionArgs, "date DESC");
            int totalSMS = 0;
            if (c != null) {
                totalSMS = c.getCount();
            }
            if (c != null && c.moveToFirst()) {
                long start = new Date().getTime();
                long end = new Date().getTime();
                // The loop runs for the row count taken up front and moves the cursor after each
                // row.
                for (int i = 0; i < totalSMS; i++) {
                    long itemStart = new Date().getTime();
                    Message m = new Message();
                    String address = c.getString(0);
                    String body = c.getString(1);
                    long date = c.getLong(2);

                    m.address = address;
                    m.body = body;
                    m.date = date;
                    m.classified = false;
                    m.synced = false;
                    m.uuid = m.generateUuid();

                    messages.add(m);
                    end = new Date().getTime();
                    // Timings use integer division by 1000, so anything under a second logs as 0
                    // seconds.
                    long diff = (end - itemStart) / 1000;
                    long start_move = new Date().getTime();
                    Log.d("ELAPSED_TIME SMS: ", diff + " seconds");
                    c.moveToNext();
                    end = new Date().getTime();
                    long diff_move = (end - start_move) / 1000;
                    Log.d("ELAPSED_TIME MOVE: ", diff_move + " seconds");
                }
                end = new Date().getTime();
                long diff = (end - start) / 1000;
                Log.d("ELAPSED_TIME: ", diff + " seconds");
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception ex) {
            Log.v("SMS_HELPER", String.valueOf(ex.getMessage()));
            Toast.makeText(context, "Device Not Supported!", Toast.LENGTH_LONG).show();
        }

        return messages;
    }

    /**
     * Orders messages by ascending date (oldest first) using the boxed date's compareTo, so a null
     * date throws.
     */
    static class DateComparator implements Comparator<Message> {
        @Override
        public int compare(Message m1, Message m2) {
            return m1.date.compareTo(m2.date);
        }
    }
}
