/*
 * Robolectric tests of how the app turns SMS inbox messages into ledger rows. They cover the
 * permission dialog that routes to loading, LoadActivity handing over to MainActivity or
 * NoTransactionsActivity, pattern loading that stops at a bank whose regex does not fit its
 * fields, the parsing and report rules, and loads started by an SMS broadcast. Each test begins
 * from LedgerTestCase's fresh install, and most call register first so the device holds tokens.
 * Box counts are read only after both the loading flag and the sync flag are false, which is what
 * load and the explicit waits ensure.
 */
package zw.co.cashledger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.errors.ReasonException;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.StartApp;
import zw.co.cashledger.LedgerTestCase;
import zw.co.cashledger.models.Bank;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;
import zw.co.cashledger.models.MessageEntityInfo;
import zw.co.cashledger.models.Report;
import zw.co.cashledger.models.Transaction;
import zw.co.cashledger.models.Wallet;
import zw.co.ledger.ecocash.R;

public class LoadingTest extends LedgerTestCase {

    private static final long DAY = 1710237600000L; // 12 March 2024, 10:00 UTC
    private static final long HOUR = 3600000L;

    @Test
    public void smsPermissionDialogLeadsToLoadingOrTransactions() {
        // Negative closes the dialog and goes to TransactionsActivity. Positive asks for both SMS
        // permissions under request code 8101, and only a granted result leads on to LoadActivity.
        Activity activity = Robolectric.buildActivity(NoTransactionsActivity.class).setup().get();
        BaseActivity.showSmsPermissionDialog((BaseActivity) activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negativeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(TransactionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        BaseActivity.showSmsPermissionDialog((BaseActivity) activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(8101, request.requestCode);
        assertEquals(List.of(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS),
                List.of(request.requestedPermissions));
        // Drops any intent still queued, so the null check after the denied result reflects only
        // that result.
        shadowOf(activity).clearNextStartedActivities();
        int denied = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(8101, request.requestedPermissions, new int[]{denied, denied});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The shadow grant comes before the result call, so the real permission state and the {0,
        // 0} array (0 is PERMISSION_GRANTED) agree.
        grantSmsPermissions();
        activity.onRequestPermissionsResult(8101, request.requestedPermissions, new int[]{0, 0});
        assertEquals(LoadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadActivityLoadsInboxThenOpensMain() throws Exception {
        register();
        StartApp.fillInbox("/inbox.json");
        grantSmsPermissions();
        LoadActivity loading = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Polls until the progress label switches to its percentage form; the next check requires
        // whole digits followed by a percent sign.
        assertTrue(StartApp.waitFor(() -> loading.progressText.getText().toString().startsWith("Generating: ")));
        assertTrue(loading.progressText.getText().toString().matches("Generating: \\d+%"));
        // follow returns the screen the load hands over to, which must be MainActivity when
        // transactions were found.
        assertTrue(StartApp.follow(loading) instanceof MainActivity);
        // Counts are read only after the sync started by the load has ended.
        StartApp.waitFor(() -> !isSyncing());

        // All 8 inbox messages end processed, yet only 7 become transactions, so one message is
        // kept without a row.
        assertEquals(7, LedgerRepository.transactionBox.count());
        assertEquals(8, LedgerRepository.messageBox.count());
        assertEquals(0, unprocessedMessages());
        assertEquals(BANK, LedgerRepository.getBankName());
        // The wallet balance and the first Balance report agree on 1411.75. The Payment category
        // holds 2 rows whose net is -48.25, with debits counting as negative.
        assertEquals(1411.75, Wallet.findOrCreate(1L, BANK).balance, 0.001);
        Report payments = report("Category", "Payment");
        assertEquals(2, (int) payments.count);
        assertEquals(-48.25, payments.balance, 0.001);
        assertEquals(40.0, report("Account", "Tendai Moyo").debit, 0.001);
        assertEquals(1411.75, LedgerRepository.getReports(BANK, "Balance").get(0).balance, 0.001);
        // The other bank's sender is parsed as well and kept under its own bank name.
        assertEquals(1, Transaction.countByBankName("Harbor Bank"));
    }

    @Test
    public void loadWithoutTransactionsOpensNoTransactions() {
        // A BANK message that fits no transaction pattern is stored and marked processed but
        // creates no row, so the load hands over to NoTransactionsActivity.
        register();
        receive(BANK, "Dear customer, your SwiftCash PIN was changed. Call 114.", DAY);
        grantSmsPermissions();
        Activity screen = StartApp.follow(Robolectric.buildActivity(LoadActivity.class).setup().get());
        StartApp.waitFor(() -> !isSyncing());
        assertTrue(screen instanceof NoTransactionsActivity);
        assertEquals(1, LedgerRepository.messageBox.count());
        assertEquals(0, unprocessedMessages());
    }

    @Test
    public void bankWithMorePatternsThanFieldsStopsLoadPatterns() {
        // This bank's pattern joins two alternatives with a bar against what loadPatterns counts
        // as a single fields entry. It rejects this with a ReasonException whose message starts
        // with the two counts.
        register();
        Bank bank = new Bank();
        bank.name = "Mismatch Bank";
        bank.fields = "CATEGORY,AMOUNT,BALANCE";
        bank.pattern = "((A) USD(\\S+) BAL USD(\\S+))|((B) USD(\\S+) BAL USD(\\S+))";
        bank.whitelist = "MISMATCH";
        LedgerRepository.bankBox.put(bank);
        try {
            LedgerRepository.loadPatterns();
            fail("no ReasonException");
        } catch (ReasonException e) {
            assertTrue(e.getMessage().startsWith("Pattens = 2, Fields = 1"));
        }
        // the banks before it keep their patterns and senders
        assertEquals(5, LedgerRepository.patternBox.count());
        // getWhitelist joins the remaining banks' senders with commas; MISMATCH is not among them.
        assertEquals("SwiftCash,HARBORBANK", LedgerRepository.getWhitelist());

        // On a fresh install startLoading meets the same bank: loading ends, so it can start again.
        App.getBoxStore().removeAllObjects();
        register();
        // An id of 0 makes the box insert the bank as a new row, the old row having gone with the
        // store.
        bank.id = 0;
        LedgerRepository.bankBox.put(bank);
        // startLoading meets the same exception. Both the field and isLoading read false right
        // after, so a later call is not blocked by a stuck flag.
        LedgerRepository.startLoading(app);
        assertFalse(LedgerRepository.loading);
        assertFalse(LedgerRepository.isLoading());
    }

    @Test
    public void parsingRulesAndReports() {
        // Mixes BANK messages, a PIN notice, two messages for a bank added here and a duplicate
        // stored message. It then checks which of them become transactions and how the reports add
        // them up.
        register();
        Bank bank = new Bank();
        bank.name = "Lakeview Test Bank";
        bank.fields = "CATEGORY,AMOUNT,BALANCE";
        bank.pattern = "((\\w+) USD(\\S+) BAL USD(\\S+))";
        bank.whitelist = "LAKEVIEW";
        LedgerRepository.bankBox.put(bank);
        receive(BANK, "You have received $100.00 from JOHN DOE. Ref RA1. New balance $100.00.", DAY);
        receive(BANK, "Transfer of $30.00 to JOHN DOE confirmed. Ref TB2. New balance $70.00.", DAY + HOUR);
        receive(BANK, "Your SwiftCash PIN was changed.", DAY + 2 * HOUR);
        // The body writes bal in lower case where the pattern says BAL, and the resulting category
        // reads GIFT.
        receive("LAKEVIEW", "Gift USD 5.00 bal USD 5.00", DAY + 3 * HOUR);
        // The amount 5.x0 is not a number, so this message yields no transaction.
        receive("LAKEVIEW", "Gift USD 5.x0 bal USD 5.00", DAY + 4 * HOUR);
        // one message stored twice (same uuid), older than the inbox
        for (int i = 0; i < 2; i++) {
            Message twice = new Message();
            twice.uuid = "same-message";
            twice.address = BANK;
            twice.body = "Payment of $5.00 to SHOP confirmed. Ref PX. New balance $95.00.";
            // Dated three days before DAY, so this payment lands on a day of its own and stays out
            // of the day report checked below.
            twice.date = DAY - 72 * HOUR;
            twice.save();
        }
        load();

        // received, transfer, the duplicate payment once, the gift; not the PIN nor the bad amount
        assertEquals(4, LedgerRepository.transactionBox.count());
        assertEquals(0, unprocessedMessages());
        // A Payment count of 1 shows that the two stored copies sharing one uuid made a single
        // transaction.
        assertEquals(1, (int) report("Category", "Payment").count);

        // One account report gathers both messages naming the same counterparty: credit 100.00,
        // debit 30.00, balance 100.00 - 30.00 = 70.00.
        Report account = report("Account", "John Doe");
        assertEquals(2, (int) account.count);
        assertEquals(100.0, account.credit, 0.001);
        assertEquals(30.0, account.debit, 0.001);
        assertEquals(70.0, account.balance, 0.001);
        assertEquals(-30.0, report("Category", "Transfer Sent").balance, 0.001);
        assertEquals(100.0, report("Category", "Money Received").balance, 0.001);
        // The first Balance report is DAY's, holding the receipt at DAY and the transfer an hour
        // later for a count of 2. The payment three days earlier forms another day.
        Report day = LedgerRepository.getReports(BANK, "Balance").get(0);
        assertEquals(2, (int) day.count);
        assertEquals(100.0, day.credit, 0.001);
        assertEquals(30.0, day.debit, 0.001);
        assertEquals(70.0, day.balance, 0.001);

        // Each transaction shares its uuid with a stored message, and its reference is the text
        // after Ref, such as RA1 for the 100.00 receipt.
        for (Transaction t : LedgerRepository.transactionBox.getAll()) {
            Message message = LedgerRepository.messageBox.query()
                    .equal(MessageEntityInfo.uuidProperty, t.uuid).build().findFirst();
            assertEquals(t.uuid, message.uuid);
            if (t.amount == 100.0) assertEquals("RA1", t.reference);
        }
        // no Category row: the raw name, no effect, counted as credit; reference falls back to uuid
        Transaction gift = LedgerRepository.getProcessedTransactions(bank.name).get(0);
        // The added bank has one transaction, the gift, so index 0 is that transaction.
        assertEquals("GIFT", gift.category);
        assertEquals("", gift.effect);
        assertEquals(gift.uuid, gift.reference);
        // The 5.00 gift has no effect and is counted as credit, so its credit and balance are both
        // 5.00.
        Report giftReport = LedgerRepository.getReports(bank.name, "Category").get(0);
        assertEquals(5.0, giftReport.credit, 0.001);
        assertEquals(5.0, giftReport.balance, 0.001);
    }

    @Test
    public void incomingSmsLoadsOnlyWithPermissionsAndToken() throws Exception {
        // One message is loaded first. The second waits in the inbox until a broadcast starts a
        // load.
        register();
        grantSmsPermissions();
        receive(BANK, "Payment of $12.50 to GREENLEAF GROCERS confirmed. Ref P1. New balance $187.50.", DAY);
        load();
        assertEquals(1, LedgerRepository.transactionBox.count());
        receive(BANK, "Payment of $7.50 to CITY WATER confirmed. Ref P2. New balance $180.00.", DAY + HOUR);
        String token = LedgerRepository.getAccessToken();

        // The broadcast starts nothing without RECEIVE_SMS, nor with an empty access token; it
        // loads only when both are present.
        shadowOf(app).denyPermissions(Manifest.permission.RECEIVE_SMS);
        assertFalse(smsBroadcastStartsLoad());
        grantSmsPermissions();
        LedgerRepository.setAccessToken("");
        assertFalse(smsBroadcastStartsLoad());
        LedgerRepository.setAccessToken(token);
        assertTrue(smsBroadcastStartsLoad());
        // After this load there are 2 transactions, and the balance of 180.00 comes from the newer
        // message.
        StartApp.waitFor(() -> !LedgerRepository.isLoading());
        StartApp.waitFor(() -> !isSyncing());
        assertEquals(2, LedgerRepository.transactionBox.count());
        assertEquals(180.0, LedgerRepository.getBalance(BANK), 0.001);
    }

    private boolean smsBroadcastStartsLoad() {
        // A bare SMS_RECEIVED intent carrying only the format extra; no PDUs are attached.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        // Gives receivers 100 ms, then reports the loading flag at that moment, so a load that has
        // already finished reads as not started.
        StartApp.settle(Duration.ofMillis(100));
        return LedgerRepository.loading;
    }

    /**
     * Searches BANK's reports of one kind for the given account; the AssertionError names the kind
     * and account that were not found.
     */
    private static Report report(String name, String account) {
        for (Report report : LedgerRepository.getReports(BANK, name)) {
            if (account.equals(report.account)) return report;
        }
        throw new AssertionError("no " + name + " report " + account);
    }

    /**
     * Counts messages whose processed flag is still false.
     */
    private static long unprocessedMessages() {
        return LedgerRepository.messageBox.query()
                .equal(MessageEntityInfo.processedProperty, false).build().count();
    }
}
