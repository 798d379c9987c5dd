/*
 * Base activity and static helpers for navigation, runtime permissions, one shared progress
 * dialog, prompts, sharing and CSV statement export. Each permission request helper sends a
 * request code that onRequestPermissionsResult matches to resume the flow. An SMS grant opens
 * LoadActivity, a call-phone grant shows the plan choices, and a storage grant re-enters
 * exportStatements. The export goes from exportStatements through ExportStatementTask: the output
 * path is prepared on the UI thread, exportStatementCsv writes the file in the background, and
 * shareStatementFile offers it to other apps. progressDialog is static, so any caller can dismiss
 * a dialog that another one showed.
 */
package zw.co.cashledger.app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ledger.util.FormatUtils;
import app.ui.DialogUtils;
import app.ui.PremiumPayments;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Subscription;
import zw.co.cashledger.models.Transaction;
import zw.co.ledger.ecocash.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * One dialog shared by every activity and by the export task. Each show helper dismisses the
     * previous dialog before creating a new one, and onStop dismisses it too.
     */
    public static ProgressDialog progressDialog;


    /**
     * When clearAll is true, finishAffinity closes this activity and those below it in the same
     * affinity before the target starts, so Back cannot return to them. clearAll is unboxed, so it
     * must not be null.
     */
    public static void launchActivity(Activity fromActivity, Class<?> toClass, Boolean clearAll) {
        Intent intent = new Intent(fromActivity, toClass);
        if (clearAll) {
            fromActivity.finishAffinity();
        }
        fromActivity.startActivity(intent);
    }

    public  static void showWebPortalDialog(final AppCompatActivity activity){
        // The email is stored under USER_EMAIL by SignInListener. It is added to the message only
        // when it is non-empty.
        final String email = LedgerRepository.getConfigValue("USER_EMAIL");
        String subMessage = "To access your transactions online, please visit:  web.portal.example";
        if (StringUtils.isNotEmpty(email)) {
            subMessage += "  and login using: " + email;
        }
        DialogUtils.showAlertDialog(activity, "Web Portal", subMessage, "Go","Cancel",  new DialogUtils.AlertDialogListener() {
            @Override
            public void onAlertInteraction(boolean okClicked) {
                if(okClicked) openWebPortal(activity);
            }
        });

    }

    /**
     * Returns the current grant state. When it is false, the system is asked, and the user's
     * answer arrives later in onRequestPermissionsResult under 8102. A false result therefore
     * means "asked", not "denied".
     */
    public static boolean requestCallPhonePermission(Activity activity) {
        boolean granted = hasCallPhonePermission(activity);
        if (!granted) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    8102);
        }
        return granted;
    }

    /**
     * Both SMS permissions are requested in one prompt. The result is true only if both were
     * already granted, and the answer comes back under 8101.
     */
    public static boolean requestSmsPermissions(Activity activity) {
        boolean granted = hasSmsPermissions(activity);
        if (!granted) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS},
                    8101);
        }
        return granted;
    }

    /**
     * The answer comes back under 8103, and that case calls exportStatements again.
     */
    public static boolean requestStoragePermission(Activity activity) {
        boolean granted = hasStoragePermission(activity);
        if (!granted) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    8103);
        }
        return granted;
    }

    public static String getStringResource(Context c, int id) {
        return c.getResources().getString(id);
    }


    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public static void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static boolean hasCallPhonePermission(Context context) {
        int callPhone = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE);

        return callPhone == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        int writeExternal = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return writeExternal == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when READ_SMS and RECEIVE_SMS are both granted.
     */
    public static boolean hasSmsPermissions(Activity activity) {
        boolean readSms = hasReadSmsPermission(activity);
        boolean receiveSms = hasReceiveSmsPermission(activity);
        return readSms && receiveSms;
    }

    public static boolean hasReadSmsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReceiveSmsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The message comes from this activity's resources, but the dialog is attached to the activity
     * passed in.
     */
    public void showProgress(Activity activity) {

        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        progressDialog.show();

    }
    /**
     * Any exception from creating or showing the dialog is caught and logged under PROGRESS, so a
     * failed show leaves no visible dialog.
     */
    public static void showProgressWithMessage(String message, Context activity) {
        try {
            dismissProgress();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            Log.d("PROGRESS", e.getMessage());
        }
    }

    /**
     * The view must be attached to a window, because its window token identifies which input to
     * hide.
     */
    public void hideKeyboard(View view) {
        // hide soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * The request codes match those sent by the three request helpers. Any other code falls
     * through the switch with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // sms permissions: loading starts once both are granted
            case 8101: {
                if (hasSmsPermissions(this)) {
                    // Both SMS permissions are needed, so granting only one of them does not start
                    // loading.
                    launchActivity(this, LoadActivity.class, true);
                }
                break;
            }

            // call phone permission
            case 8102: {
                if (hasCallPhonePermission(this)) {
                   PremiumPayments.showPlanChoices(this);
                } else {
                    // If call-phone permission is refused, the user is told it is required, and
                    // finishAffinity closes the activities in this affinity.
                    Toast.makeText(this, "Short Code Permission Required for activation", Toast.LENGTH_SHORT).show();
                    this.finishAffinity();
                }
                break;
            }

            // external storage permission
            case 8103: {
                if (hasStoragePermission(this)) {
                    // Re-entering exportStatements with this activity runs the remaining checks:
                    // transactions exist and the subscription is active.
                    exportStatements(this);
                }
                break;
            }
        }
    }


    public static void showShortCodeDialog(final AppCompatActivity activity) {
        // The empty negative label offers only CONTINUE. If it is declined, no permission is
        // requested.
        DialogUtils.showAlertDialog(activity, "Short Code Permission", getStringResource(activity, R.string.app_name)+" can automatically activate your account if you allow the app permission to call Short Codes ", "CONTINUE", "", new DialogUtils.AlertDialogListener() {
            @Override
            public void onAlertInteraction(boolean yesClicked) {
                if (yesClicked) {
                    requestCallPhonePermission(activity);
                }
            }
        });
    }

    /**
     * Loading reads the SMS inbox: LoadActivity opens when both SMS permissions are granted, else
     * the permission dialog asks for them.
     */
    public static void continueToLoading(AppCompatActivity activity) {
        if (hasSmsPermissions(activity)) {
            launchActivity(activity, LoadActivity.class, true);
        } else {
            showSmsPermissionDialog(activity);
        }
    }

    public static void showSmsPermissionDialog(final AppCompatActivity activity) {
        DialogUtils.showAlertDialog(activity, "SMS Permission", getStringResource(activity, R.string.app_name)
                + " can automatically detect and retrieve your financial statements if you allow the app to view SMS messages ", "CONTINUE", "NOT NOW", new DialogUtils.AlertDialogListener() {
            @Override
            public void onAlertInteraction(boolean yesClicked) {
                if (yesClicked) BaseActivity.requestSmsPermissions(activity);
                else {
                    // Declining SMS access opens TransactionsActivity without clearing the stack,
                    // unlike the granted path.
                    activity.startActivity(new Intent(activity, TransactionsActivity.class));
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the shared dialog when the activity is no longer visible, so it does not stay on
        // screen over another screen.
        dismissProgress();
    }

    /**
     * Tries the first package and falls back to the second. If neither is installed, it shows a
     * toast and returns before building the intent.
     */
    public void shareViaWhatsApp() {
        String packageName = "com.whatsapp";
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            packageName = "com.whatsapp.w4b";
            try {
                getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ee) {
                Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            return;
        }

        // ACTION_MAIN is replaced by ACTION_SEND two steps later. The component and package pin
        // the target app's conversation screen, and the jid extra names a fixed chat with empty
        // text.
        Intent waIntent = new Intent(Intent.ACTION_MAIN);
        waIntent.setComponent(new ComponentName(packageName, "com.whatsapp.Conversation"));
        waIntent.setAction(Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        waIntent.putExtra(Intent.EXTRA_TEXT, "");
        waIntent.putExtra("jid", "263700000000" + "@s.whatsapp.net");
        waIntent.setPackage(packageName);
        startActivity(waIntent);

    }

    /**
     * The checks run in order. With no stored transactions it shows the how-it-works dialog, with
     * an active subscription it shows a toast, and otherwise it shows the premium prompt.
     */
    public void checkSubscription(final AppCompatActivity activity) {
        if (LedgerRepository.transactionBox.count() == 0) {
            DialogUtils.showHowItWorks(activity);
            return;
        }
        if (Subscription.isActive()) {
            Toast.makeText(activity, "You have already paid. Please restart your app or contact support@vendor.example if you are having any issues", Toast.LENGTH_LONG).show();
            return;
        }
        PremiumPayments.showPremiumPrompt(activity);
    }


    public static void openWebPortal(Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.portal.example"));
        context.startActivity(browserIntent);
    }


    /**
     * The permission check comes first because a storage grant calls back into this method. The
     * transaction and subscription checks then run only once writing is allowed.
     */
    public void exportStatements(final AppCompatActivity activity) {

        if (!hasStoragePermission(activity)) {
            BaseActivity.requestStoragePermission(activity);
            return;
        }
        if (LedgerRepository.transactionBox.count() == 0) {
            DialogUtils.showHowItWorks(activity);
            return;
        }
        if (Subscription.isActive()) {
            new ExportStatementTask(activity).execute();
            return;
        }
        PremiumPayments.showPremiumPrompt(activity);
    }

    /**
     * Exports the current bank's statement to a CSV file and shares it. The file is named and
     * created on the UI thread, written off it, and then shared back on the UI thread.
     */
    public static final class ExportStatementTask extends AsyncTask<String, String, File> {

        /**
         * Set in onPreExecute, which AsyncTask runs before doInBackground. It stays null when the
         * output directory cannot be created.
         */
        private File outputFile = null;
        /**
         * Held weakly so the task does not keep the activity alive. get() returns null once the
         * activity has been collected.
         */
        private WeakReference<Context> contextRef;

        public ExportStatementTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            final Context context = contextRef.get();
            BaseActivity.showProgressWithMessage("Exporting Statements...", context);
            File outputDirectory = new File(context.getExternalFilesDir(null), "ledger");
            if (!outputDirectory.exists()) {
                // If the directory cannot be created, the method returns early with outputFile
                // still null, and the task ends with the failure toast.
                if (!outputDirectory.mkdirs()) {
                    return;
                }
            }
            // The name is the lowercased bank name, an underscore, and the current time in the
            // compact format, followed by ".csv". A new file is therefore made for each export.
            String name = LedgerRepository.getBankName().toLowerCase() + "_" + FormatUtils.compactDateTimeFormat.format(new Date());
            outputFile = new File(outputDirectory, name + ".csv");
        }

        @Override
        protected File doInBackground(String... params) {
            // A file that could not be prepared or written is returned as null.
            return outputFile != null && exportStatementCsv(outputFile) ? outputFile : null;
        }

        @Override
        protected void onPostExecute(File file) {
            // The dialog is dismissed before either the share chooser or the failure toast
            // appears.
            BaseActivity.dismissProgress();
            // A null file means no output path was prepared or the write failed.
            if (file != null) {
                shareStatementFile(contextRef.get(), file);
            } else {
                Toast.makeText(contextRef.get(), "Unable to download Statement", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes a header row, then one row per processed transaction of the current bank, using the
     * shared date and currency formats. IOExceptions are printed and give false.
     */
    public static boolean exportStatementCsv(File outputFile) {
        // Only processed transactions of the currently selected bank are exported.
        List<Transaction> transactions = LedgerRepository.getProcessedTransactions(LedgerRepository.getBankName());
        // Try-with-resources closes the CSV writer, and with it the FileWriter, on both success
        // and IOException. The FileWriter replaces any existing file contents.
        try (com.opencsv.ICSVWriter writer = new com.opencsv.CSVWriter(new FileWriter(outputFile))) {
            List<String[]> data = new ArrayList<String[]>();
            // The header's column order must match the order of fields in each row built below.
            data.add(new String[]{"Category","Bank","Date", "Account" ,"Reference", "Amount", "Balance"});

            for (Transaction transaction : transactions) {
                data.add(new String[]{
                        transaction.category,
                        transaction.bankName,
                        FormatUtils.dateTimeFormat.format(transaction.date),
                        transaction.account,
                        transaction.reference,
                        FormatUtils.currencyFormat.format(transaction.amount),
                        FormatUtils.currencyFormat.format(transaction.balance),
                });
            }

            writer.writeAll(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
            return false;
        }
    }

    /**
     * The FileProvider authority is the package name plus ".provider". A provider with that
     * authority has to be declared for getUriForFile to succeed.
     */
    public static void shareStatementFile(Context context, File outputFile) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        // A content URI is shared instead of the file path, so the receiving app reads the file
        // through the provider.
        final Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", outputFile);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_TITLE, LedgerRepository.getBankName() + " Account Statement");
        intent.putExtra(Intent.EXTRA_SUBJECT, LedgerRepository.getBankName() + " Account Statement");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The bank name is used for the title, the subject and the chooser heading.
        context.startActivity(Intent.createChooser(intent, LedgerRepository.getBankName() + " Account Statement"));
    }



}
