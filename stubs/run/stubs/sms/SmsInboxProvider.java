/*
 * Stand-in for the phone's SMS inbox (content://sms/inbox), which Robolectric does not have.
 * A ContentProvider over an in-memory SQLite table with the columns the app reads (address, body,
 * date): it answers the app's query with its own projection, selection, arguments and order. Runs
 * and tests register it under the authority "sms" and fill it through insert.
 */
package stubs.sms;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

public class SmsInboxProvider extends ContentProvider {

    public static final Uri INBOX = Uri.parse("content://sms/inbox");

    private SQLiteDatabase db;

    /** Registers the provider for the current Robolectric application. */
    public static void install() {
        Robolectric.setupContentProvider(SmsInboxProvider.class, "sms");
    }

    /** Puts one message into the inbox, as the phone would on receiving it. */
    public static void receive(ContentResolver resolver, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        resolver.insert(INBOX, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT, date INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("inbox", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(INBOX, db.insert("inbox", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sms";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("inbox", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("inbox", values, selection, selectionArgs);
    }
}
