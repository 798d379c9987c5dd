/*
 * Tests the transaction list of a report, the full list, search, and sharing an SMS as proof of
 * payment, all on the inbox that loadInbox fills. open builds the intent for TransactionsActivity,
 * with a REPORT_ID extra only for a named report, and the row helpers come from ReportScreensTest.
 * Storing an active Subscription changes how many rows the full list shows and whether the upgrade
 * banner is visible.
 */
package zw.co.cashledger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zw.co.cashledger.app.ReportScreensTest.colour;
import static zw.co.cashledger.app.ReportScreensTest.rows;
import static zw.co.cashledger.app.ReportScreensTest.text;
import static zw.co.cashledger.app.ReportScreensTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import zw.co.cashledger.LedgerTestCase;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Report;
import zw.co.cashledger.models.Subscription;
import zw.co.ledger.ecocash.R;

/** TransactionsActivity, SearchableActivity and the proof of payment on the loaded inbox. */
public class TransactionsTest extends LedgerTestCase {

    /**
     * The share text embeds this SMS word for word, so it must match the City Water message that
     * loadInbox stores, line break included.
     */
    private static final String WATER_SMS = "Payment of $35.75 to City Water Dept confirmed.\n"
            + "Ref PM240314.1640. New balance $1,411.75.";

    /** Opens the transactions of the bank's report with that name and account, or all without one. */
    private TransactionsActivity open(String reportName, String account) {
        Intent intent = new Intent(app, TransactionsActivity.class);
        // Without a report name no extra is added, so the activity lists every transaction.
        if (reportName != null) {
            // If several reports share the account, the last match wins because putExtra
            // overwrites. The assert below fails a wrong name or account early instead of quietly
            // opening the full list.
            for (Report report : LedgerRepository.getReports(BANK, reportName)) {
                if (report.account.equals(account)) {
                    intent.putExtra("REPORT_ID", report.id);
                }
            }
            assertTrue(intent.hasExtra("REPORT_ID"));
        }
        return Robolectric.buildActivity(TransactionsActivity.class, intent).setup().get();
    }

    private static List<String> titles(RecyclerView list) {
        return texts(rows(list), R.id.account);
    }

    /** Taps the first row and checks that the share chooser offers that SMS as proof of payment. */
    private static void assertSharesProof(Activity activity, RecyclerView list, String sms) {
        rows(list).get(0).performClick();
        // Tapping a row starts a chooser; getNextStartedActivity takes that intent, so each call
        // checks only the latest start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is a fixed header, the SMS, and a fixed footer with the download link.
        assertEquals("Security Proof of Payment!\n\n" + sms
                + "\n\nDownload Security for free from https://web.portal.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reportShowsItsTransactionsNewestFirst() throws Exception {
        loadInbox();
        List<View> rows = rows(open("Category", "Payment").recyclerView);
        // The Payment category holds two rows, with City Water first as the newer one. A payment
        // amount is red and money received is green.
        assertEquals(List.of("City Water", "Greenleaf Grocers"), texts(rows, R.id.account));
        View water = rows.get(0);
        assertEquals(List.of("Payment", "14-Mar 16:40", "$35.75", "$1,411.75"), List.of(text(water, R.id.transaction),
                text(water, R.id.date), text(water, R.id.amount), text(water, R.id.balance)));
        assertEquals(app.getColor(R.color.red), colour(water, R.id.amount));

        View received = rows(open("Account", "Rudo Chikwanha").recyclerView).get(0);
        assertEquals(List.of("Money Received", "Rudo Chikwanha", "$150.00"), List.of(text(received, R.id.transaction),
                text(received, R.id.account), text(received, R.id.amount)));
        assertEquals(app.getColor(R.color.green_zuva), colour(received, R.id.amount));

        // The Balance report for this account lists two rows, Rudo Chikwanha first.
        assertEquals(List.of("Rudo Chikwanha", "Tendai Moyo"), titles(open("Balance", "20240312").recyclerView));
    }

    @Test
    public void withoutSubscriptionThreeRowsAndTheBanner() throws Exception {
        loadInbox();
        TransactionsActivity all = open(null, null);
        // Without a subscription the list stops after three rows, shows the banner, and a tap on
        // the banner opens the Premium Features dialog.
        assertEquals(List.of("City Water", "Acme Trading", "Agent"), titles(all.recyclerView));
        assertEquals(View.VISIBLE, all.upgradeBanner.getVisibility());
        all.upgradeBanner.performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_view);
        assertEquals("Premium Features", title.getText().toString());

        Subscription subscription = new Subscription();
        subscription.reference = "TEST";
        // 86400000 ms is 24 hours, so the subscription runs from a day ago to a day ahead and is
        // active when the list reopens.
        subscription.start_date = System.currentTimeMillis() - 86400000L;
        subscription.end_date = System.currentTimeMillis() + 86400000L;
        LedgerRepository.subscriptionBox.put(subscription);
        all = open(null, null);
        // With an active subscription all six rows show and the banner is gone.
        assertEquals(List.of("City Water", "Acme Trading", "Agent", "Rudo Chikwanha", "Tendai Moyo",
                "Greenleaf Grocers"), titles(all.recyclerView));
        assertEquals(View.GONE, all.upgradeBanner.getVisibility());
    }

    @Test
    public void tappedTransactionSharesItsProof() throws Exception {
        loadInbox();
        TransactionsActivity all = open(null, null);
        // City Water is the first row of the full list, so its SMS is the one shared.
        assertSharesProof(all, all.recyclerView, WATER_SMS);
    }

    @Test
    public void searchListsMatchesAndSharesTheirProof() throws Exception {
        loadInbox();
        SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class).setup().get();
        search.searchQuery.setText("water");
        // IME_ACTION_SEARCH stands for the keyboard's search key. The lower-case query still finds
        // City Water, so matching ignores case.
        search.searchQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("City Water"), titles(search.recyclerView));
        assertSharesProof(search, search.recyclerView, WATER_SMS);

        search.searchQuery.setText("no such payee");
        search.searchQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match leaves the list empty, replacing the earlier result.
        assertTrue(titles(search.recyclerView).isEmpty());
    }
}
