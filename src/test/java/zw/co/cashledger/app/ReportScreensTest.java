/*
 * Robolectric tests of MainActivity's three report screens on the ledger built from the inbox.
 * Home lists categories by count with a daily balance chart, accounts lists counterparties by
 * absolute balance, and history lists days newest first with an incoming chart. Each test opens
 * MainActivity after loadInbox, switches screens through the bottom navigation and reads the
 * content fragment's view. Rows are read by binding each adapter position into a new holder, and
 * charts by reading the entries of their first data set. Further tests check that a tapped row
 * opens TransactionsActivity with its report id, that a new load replaces the shown screen, and
 * that a chart tap shows a marker only briefly.
 */
package zw.co.cashledger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StartApp;
import zw.co.cashledger.LedgerTestCase;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.ledger.ecocash.R;

/** The report screens of MainActivity on the ledger loaded from stubs/data/inbox.json. */
public class ReportScreensTest extends LedgerTestCase {

    /**
     * Set by open, then read by show and by the tests.
     */
    MainActivity main;

    /** Loads the inbox and opens MainActivity. */
    private void open() throws Exception {
        loadInbox();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Switches MainActivity to a screen through the bottom navigation. */
    private View show(int navigationItem) {
        // Selecting an item replaces the content fragment; after 100 ms its view is the screen to
        // read.
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(navigationItem);
        StartApp.settle(Duration.ofMillis(100));
        return main.contentFragment.getView();
    }

    /** Each row of a list as its adapter binds it. */
    static List<View> rows(RecyclerView list) {
        // Creates and binds a holder for every adapter position, so each row is read as the
        // adapter binds it rather than from whatever views the list has laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(text(row, id));
        }
        return texts;
    }

    static int colour(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /**
     * The title is BANK's name, and the subtitle is the balance as formatted text.
     */
    private static void assertHeader(View screen, String balance) {
        assertEquals("SwiftCash", text(screen, R.id.title));
        assertEquals(balance, text(screen, R.id.subtitle));
    }

    private static List<Float> values(LineChart chart) {
        // The chart must be visible; values come from the first data set in entry order.
        assertEquals(View.VISIBLE, chart.getVisibility());
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    @Test
    public void homeShowsCategoriesByCountAndTheBalanceChart() throws Exception {
        open();
        View home = show(R.id.navigation_home);
        assertHeader(home, "$1,411.75");
        List<View> rows = rows(home.findViewById(R.id.recycler_view));
        List<String> names = texts(rows, R.id.account);
        // Equal counts keep the repository's order.
        assertEquals(Set.of("Payment (2)", "Money Received (2)"), Set.copyOf(names.subList(0, 2)));
        // Payment and Money Received tie at 2, so only their set is fixed; the rows with a count
        // of 1 follow in repository order.
        assertEquals(List.of("Cash Out (1)", "Transfer Sent (1)"), names.subList(2, 4));
        View payment = rows.get(names.indexOf("Payment (2)"));
        View received = rows.get(names.indexOf("Money Received (2)"));
        // Negative balances show red and positive ones green. Payment is -48.25 for two payments,
        // and Money Received is 1,350.00 = 150.00 + 1,200.00, the two credits on the history
        // screen.
        assertEquals("-$48.25", text(payment, R.id.balance));
        assertEquals(app.getColor(R.color.red), colour(payment, R.id.balance));
        assertEquals("$1,350.00", text(received, R.id.balance));
        assertEquals(app.getColor(R.color.green_zuva), colour(received, R.id.balance));
        // Daily balances, oldest day first.
        assertEquals(List.of(187.5f, 297.5f, 247.5f, 1411.75f), values(home.findViewById(R.id.chart)));
    }

    @Test
    public void accountsShowLargestAbsoluteBalanceFirst() throws Exception {
        open();
        View accounts = show(R.id.navigation_accounts);
        assertHeader(accounts, "$1,411.75");
        List<View> rows = rows(accounts.findViewById(R.id.recycler_view));
        // The six BANK transactions give six accounts with one transaction each, ordered by
        // absolute balance. Row 0 is a credit shown green and row 2 a debit shown red.
        assertEquals(List.of("Acme Trading (1)", "Rudo Chikwanha (1)", "Agent (1)", "Tendai Moyo (1)",
                "City Water (1)", "Greenleaf Grocers (1)"), texts(rows, R.id.account));
        assertEquals(app.getColor(R.color.green_zuva), colour(rows.get(0), R.id.balance));
        assertEquals(app.getColor(R.color.red), colour(rows.get(2), R.id.balance));
    }

    @Test
    public void historyShowsDaysNewestFirstAndTheIncomingChart() throws Exception {
        open();
        View history = show(R.id.navigation_history);
        assertHeader(history, "$1,411.75");
        List<View> rows = rows(history.findViewById(R.id.recycler_view));
        // Labels are days, newest first, with their transaction counts; the three columns hold
        // each day's debit, credit and closing balance.
        assertEquals(List.of("2024-Mar-14 (2)", "2024-Mar-13 (1)", "2024-Mar-12 (2)", "2024-Mar-11 (1)"),
                texts(rows, R.id.account));
        assertEquals(List.of("$35.75", "$50.00", "$40.00", "$12.50"), texts(rows, R.id.debit));
        // Read oldest first, the credit column gives the incoming chart values 0, 150, 0 and
        // 1,200.
        assertEquals(List.of("$1,200.00", "$0.00", "$150.00", "$0.00"), texts(rows, R.id.credit));
        // Each day's closing balance follows from the one before: 187.50 + 150.00 - 40.00 =
        // 297.50, then 297.50 - 50.00 = 247.50, then 247.50 + 1,200.00 - 35.75 = 1,411.75. The
        // home chart shows these same values oldest first.
        assertEquals(List.of("$1,411.75", "$247.50", "$297.50", "$187.50"), texts(rows, R.id.balance));
        // Daily incoming totals, oldest day first.
        assertEquals(List.of(0f, 150f, 0f, 1200f), values(history.findViewById(R.id.chart)));
    }

    @Test
    public void tappedRowOpensItsReportsTransactions() throws Exception {
        // The three arrays line up by index: the screen, the row label, and the account of the
        // report that row opens, which for history is the day written as eight digits.
        int[] screens = {R.id.navigation_home, R.id.navigation_accounts, R.id.navigation_history};
        String[] rows = {"Payment (2)", "Acme Trading (1)", "2024-Mar-14 (2)"};
        String[] reports = {"Payment", "Acme Trading", "20240314"};
        open();
        for (int i = 0; i < screens.length; i++) {
            List<View> shown = rows(show(screens[i]).findViewById(R.id.recycler_view));
            shown.get(texts(shown, R.id.account).indexOf(rows[i])).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(TransactionsActivity.class.getName(), next.getComponent().getClassName());
            // TransactionsActivity receives the report's box id as REPORT_ID; 0 is only the
            // default used when the extra is missing.
            assertEquals(reports[i], LedgerRepository.reportBox.get(next.getLongExtra("REPORT_ID", 0)).account);
        }
    }

    @Test
    public void newTransactionRefreshesTheShownScreen() throws Exception {
        open();
        View home = show(R.id.navigation_home);
        // A 20.00 transfer received while the home screen is showing.
        receive("SwiftCash", "Transfer of $20.00 to 0772000111 FARAI DUBE confirmed. Ref TR240315.1000. "
                + "New balance $1,391.75.", 1710496800000L);
        load();
        // The wait ends once the fragment's view is a new one. That view shows 1,411.75 - 20.00 =
        // 1,391.75 and a Transfer Sent count raised from 1 to 2.
        assertTrue(StartApp.waitFor(() -> main.contentFragment.getView() != home));
        View shown = main.contentFragment.getView();
        assertHeader(shown, "$1,391.75");
        assertTrue(texts(rows(shown.findViewById(R.id.recycler_view)), R.id.account).contains("Transfer Sent (2)"));
    }

    @Test
    public void chartTapShowsMarkerAndClearsThreeSecondsLater() throws Exception {
        open();
        for (int screen : new int[] {R.id.navigation_home, R.id.navigation_history}) {
            LineChart chart = show(screen).findViewById(R.id.chart);
            // The right edge is nearest to the newest day, 14 March.
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                    chart.getWidth() - 1, chart.getHeight() / 2f, 0));
            // An ACTION_UP at the right edge and mid height selects the newest point. Home's
            // marker then shows that day's balance, and history's marker that day's incoming
            // total.
            TextView marker = chart.getMarker().findViewById(R.id.tvContent);
            assertEquals(screen == R.id.navigation_home ? "14-Mar : $1,411.75" : "14-Mar : $1,200.00",
                    marker.getText().toString());
            // The highlight is still present 2.8 s after the tap and gone by 3.1 s.
            StartApp.settle(Duration.ofMillis(2800));
            assertTrue(chart.valuesToHighlight());
            StartApp.settle(Duration.ofMillis(300));
            assertFalse(chart.valuesToHighlight());
        }
    }
}
