/*
 * Robolectric tests of MainActivity's menu actions. The premium chain runs from Premium Features
 * through Short Code Permission and the CALL_PHONE request to a plan list and a dial intent. The
 * tests also cover the how-it-works and unsubscribed branches, activation by a payment SMS, CSV
 * export with its failure toasts and share chooser, the web portal dialog and the support action.
 * The menu and press helpers click a menu item or a button of the latest dialog, then settle 200
 * ms so dialogs and background work appear before assertions. Tests that need a ledger call
 * loadInbox first, because with no transactions premium and export only show How it Works.
 */
package zw.co.cashledger.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;
import zw.co.cashledger.LedgerTestCase;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Subscription;
import zw.co.cashledger.models.Transaction;
import zw.co.ledger.ecocash.R;

public class PremiumTest extends LedgerTestCase {

    @Test
    public void premiumPromptLeadsToUssdCall() throws Exception {
        loadInbox();
        MainActivity main = menu(null, R.id.action_premium);
        assertEquals("Premium Features", text(R.id.title_view));
        press(R.id.positiveBtn);
        assertEquals("Short Code Permission", text(R.id.title_view));
        press(R.id.positiveBtn);
        // The second positive press asks for CALL_PHONE under request code 8102.
        assertEquals(8102, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted on the shadow before the result is delivered, so the plan
        // dialog opens.
        main.onRequestPermissionsResult(8102, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog plans = ShadowAlertDialog.getLatestAlertDialog();
        // Lists two plans, three months at $2.00 a month and one month at $3.00, then a way out.
        assertArrayEquals(new CharSequence[]{" 3 month(s)  -  @  $2.00/m", " 1 month(s)  -  @  $3.00/m",
                "Activate Later"}, shadowOf(plans).getItems());
        shadowOf(plans).clickOnItem(0);
        // Choosing the first plan dials at once with ACTION_CALL; the number is compared in the
        // encoded form getDataString returns.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*151*2*2*21146*6*1%23", call.getDataString());
    }

    @Test
    public void premiumAndExportBranches() throws Exception {
        // No transactions: both show how it works.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = menu(null, R.id.action_premium);
        assertEquals("How it Works", text(R.id.title_view));
        press(R.id.positiveBtn);
        // Storage was granted above, so export reaches its how-it-works branch instead of the 8103
        // request seen later.
        menu(main, R.id.action_export);
        assertEquals("How it Works", text(R.id.title_view));

        // Unsubscribed: Later goes back.
        loadInbox();
        menu(main, R.id.action_premium);
        assertEquals("Premium Features", text(R.id.title_view));
        // Pressing Later on the unsubscribed prompt finishes MainActivity.
        press(R.id.negativeBtn);
        assertTrue(main.isFinishing());

        // Export asks for storage and runs again once granted: the premium prompt.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new activity with storage denied asks for it under 8103. The granted result runs
        // export again, which now shows the premium prompt because a ledger is loaded but no plan
        // is active.
        main = menu(null, R.id.action_export);
        assertEquals(8103, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(8103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Premium Features", text(R.id.title_view));

        // Call permission refused: the toast, and the task closes.
        press(R.id.positiveBtn);
        press(R.id.positiveBtn);
        // The two presses pass Premium Features and Short Code Permission to reach the CALL_PHONE
        // request. Denying it gives the toast and finishes the activity.
        main.onRequestPermissionsResult(8102, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Short Code Permission Required for activation", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void paymentSmsActivatesPlan() throws Exception {
        loadInbox();
        assertFalse(Subscription.isActive());
        pay(5, "PM900001.0001"); // no plan costs 5 or 10
        assertFalse(Subscription.isActive());
        // 6 equals three months at $2.00 a month from the plan list, and this payment activates
        // the plan.
        pay(6, "PM900001.0002");
        assertTrue(Subscription.isActive());

        // With an active plan, the premium item shows a toast instead of the dialog chain.
        menu(null, R.id.action_premium);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have already paid."));
    }

    @Test
    public void exportWritesCsvOfSubscribedLedger() throws Exception {
        loadInbox();
        pay(6, "PM900001.0002");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder cannot be made, then the file cannot be written: a toast and nothing shared.
        File external = app.getExternalFilesDir(null);
        // Replacing the external files folder with a plain file means the ledger folder cannot be
        // created there.
        assertTrue(external.delete() && external.createNewFile());
        exportFails();
        assertTrue(external.delete() && external.mkdir());
        File folder = new File(external, "ledger");
        // A plain file named ledger takes the folder's place, so the CSV cannot be written. It is
        // deleted afterwards so the real export can run.
        assertTrue(folder.createNewFile());
        exportFails();
        assertTrue(folder.delete());

        menu(null, R.id.action_export);
        // peek leaves the started intent queued for the chooser checks below.
        assertTrue(StartApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));

        File[] files = new File(app.getExternalFilesDir(null), "ledger").listFiles();
        assertEquals(1, files.length);
        // The file name is BANK in lower case, an underscore and 14 digits, ending in .csv.
        assertTrue(files[0].getName(), files[0].getName().matches("swiftcash_\\d{14}\\.csv"));
        List<String[]> rows = new CSVReader(new FileReader(files[0])).readAll();
        assertArrayEquals(new String[]{"Category", "Bank", "Date", "Account", "Reference", "Amount", "Balance"},
                rows.get(0));
        // loadInbox makes 7 transactions, one of them for the other bank, and the payment of 6
        // adds one. That gives BANK 7 transactions and the CSV 7 data rows under the header, each
        // with BANK in its Bank column.
        assertEquals(7, Transaction.countByBankName(BANK));
        assertEquals(8, rows.size());
        for (String[] row : rows.subList(1, rows.size())) assertEquals(BANK, row[1]);

        // Export shares through a chooser wrapping a text/csv send. The stream URI uses the app's
        // provider authority and ends in the file name.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("zw.co.ledger.ecocash.provider", stream.getAuthority());
        assertEquals(files[0].getName(), stream.getLastPathSegment());
    }

    private void exportFails() {
        // Records the toast count first, so the wait ends on a new toast and not on an older one
        // with the same text.
        int shown = ShadowToast.shownToastCount();
        menu(null, R.id.action_export);
        assertTrue(StartApp.waitFor(() -> ShadowToast.shownToastCount() > shown));
        assertEquals("Unable to download Statement", ShadowToast.getTextOfLatestToast());
        // peek consumes nothing, and a null shows that no chooser was started.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void webPortalDialog() {
        // Without USER_EMAIL the description names the portal but has no login line, and the
        // negative button starts nothing.
        MainActivity main = menu(null, R.id.action_web_portal);
        assertTrue(text(R.id.description_view).contains("please visit:  web.portal.example"));
        assertFalse(text(R.id.description_view).contains("login using"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(R.id.negativeBtn);
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // With an email set, the description ends with the login hint, and the positive button
        // opens the portal with ACTION_VIEW.
        LedgerRepository.setConfig("USER_EMAIL", "you@example.com");
        menu(main, R.id.action_web_portal);
        assertTrue(text(R.id.description_view).endsWith("web.portal.example  and login using: you@example.com"));
        press(R.id.positiveBtn);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://web.portal.example", view.getDataString());
    }

    @Test
    public void supportOpensWhatsApp() {
        // Before the messaging package is installed, support only shows a toast.
        MainActivity main = menu(null, R.id.action_support);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package with that name in the shadow package manager makes support send an
        // ACTION_SEND aimed at it.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        menu(main, R.id.action_support);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
    }

    /** Clicks a menu item of the given MainActivity, or of a new one when null. */
    private MainActivity menu(MainActivity main, int item) {
        // A new MainActivity is created, started and resumed when none is passed. The 200 ms
        // settle lets menu work and dialogs appear.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        StartApp.settle(Duration.ofMillis(200));
        return main;
    }

    /** Loads a payment confirmation SMS to BLUEGATE 21146 sent a minute ago. */
    private void pay(int amount, String ref) {
        // The message follows BANK's payment wording, with a thousands separator in the balance.
        // It is dated one minute before the current time rather than on the inbox's fixed days.
        receive("SwiftCash", "Payment of $" + amount + ".00 to BLUEGATE 21146 confirmed. Ref " + ref
                + ". New balance $1,000.00.", System.currentTimeMillis() - 60000);
        load();
    }

    private static String text(int id) {
        // Reads a TextView of whichever dialog Robolectric registered last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void press(int id) {
        // Clicks a button of the latest dialog, then waits 200 ms for the next dialog or activity.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        StartApp.settle(Duration.ofMillis(200));
    }
}
