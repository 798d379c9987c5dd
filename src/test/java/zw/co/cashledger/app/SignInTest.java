/*
 * Tests where the app sends a user on launch, and how email sign-in and phone verification store
 * their results. Each test starts activities through Robolectric and reads stored values back with
 * config. StartApp.waitFor and StartApp.settle let the asynchronous work finish before the
 * asserts. The inherited server answers the registration calls, and stopping it turns them into
 * connection failures. The tokens stored are compared with the Firebase user's current ID token.
 */
package zw.co.cashledger.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;
import zw.co.cashledger.LedgerTestCase;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.ledger.ecocash.R;

/** Launcher routing, sign-in, phone verification and registration (FirebaseAuth's stand-in keeps its user across tests). */
public class SignInTest extends LedgerTestCase {

    @Test
    public void launcherRoutesByWhatIsStored() {
        // With nothing stored the launcher goes to SplashActivity. Once an email token alone is
        // stored it goes to PhoneAuthActivity instead.
        assertEquals(SplashActivity.class.getName(), next(start(LauncherActivity.class)));
        LedgerRepository.setConfig("EMAIL_TOKEN", "email-token");
        assertEquals(PhoneAuthActivity.class.getName(), next(start(LauncherActivity.class)));

        // With the email token, phone token and phone stored, the launcher fetches an access token
        // and then stops at the "SMS Permission" dialog without starting an activity.
        signedIn();
        LauncherActivity launcher = start(LauncherActivity.class);
        assertTrue(StartApp.waitFor(() -> "SMS Permission".equals(dialogTitle())));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(config("ACCESS_TOKEN").isEmpty());

        // The same stored state routes to LoadActivity once the SMS permissions are granted, so
        // the permissions are the last gate.
        grantSmsPermissions();
        assertEquals(LoadActivity.class.getName(), next(start(LauncherActivity.class)));
    }

    @Test
    public void signInStoresEmailAndTokenThenAsksForPhone() {
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(splash.getString(R.string.intro_title_sms), text(splash, R.id.title));
        type(splash, R.id.email, "you@example.com");
        splash.findViewById(R.id.sign_in_button).performClick();

        // A valid email moves on to phone entry and stores the email together with the user's
        // current ID token as EMAIL_TOKEN.
        assertEquals(PhoneAuthActivity.class.getName(), next(splash));
        assertEquals("you@example.com", config("USER_EMAIL"));
        assertEquals(currentToken(), config("EMAIL_TOKEN"));
    }

    @Test
    public void phoneVerificationRegistersAndImportsServerData() {
        // The email token is stored first because the server refuses a registration without one,
        // as failedRegistrationShowsErrorAndStays shows.
        LedgerRepository.setConfig("EMAIL_TOKEN", "email-token");
        PhoneAuthActivity phoneAuth = start(PhoneAuthActivity.class);
        type(phoneAuth, R.id.phone, PHONE);
        phoneAuth.findViewById(R.id.verify_button).performClick();

        // The permission dialog appears only at the end of registration and import, so waiting for
        // it means the stored values below are final.
        assertTrue(StartApp.waitFor(() -> "SMS Permission".equals(dialogTitle())));
        assertEquals(PHONE, config("USER_PHONE"));
        assertEquals(currentToken(), config("PHONE_TOKEN"));
        // The same ID token is stored under both PHONE_TOKEN and FIREBASE_TOKEN.
        assertEquals(currentToken(), config("FIREBASE_TOKEN"));
        assertFalse(config("ACCESS_TOKEN").isEmpty());
        assertFalse(config("USER_SYNCED").isEmpty());
        assertEquals(2, LedgerRepository.bankBox.count());
        assertEquals(5, LedgerRepository.categoryBox.count());
        assertEquals(2, LedgerRepository.planBox.count());
        assertEquals("USD,RTGS,ZWL,ZWG", config("CURRENCIES"));
        // The shared progress dialog must be dismissed, and no activity is started because the
        // flow waits on the permission dialog.
        assertFalse(BaseActivity.progressDialog.isShowing());
        assertNull(shadowOf(phoneAuth).getNextStartedActivity());
    }

    @Test
    public void refusedSignInShowsSnackbarAndStays() {
        // An empty string and a string without an at sign are both refused. The account is also
        // the assert message, so a failure names its input.
        for (String account : new String[]{"", "not-an-email"}) {
            SplashActivity splash = start(SplashActivity.class);
            type(splash, R.id.email, account);
            splash.findViewById(R.id.sign_in_button).performClick();
            StartApp.settle(Duration.ofMillis(300));

            assertEquals(account, "Authentication Failed.",
                    text(splash, com.google.android.material.R.id.snackbar_text));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        }
        // After both refusals neither key holds a value; config gives "" for a key never set.
        assertEquals("", config("USER_EMAIL"));
        assertEquals("", config("EMAIL_TOKEN"));
    }

    @Test
    public void failedRegistrationShowsErrorAndStays() {
        // The ID token cannot be fetched: the toast, and nothing is stored.
        new PhoneTokenListener(start(PhoneAuthActivity.class), PHONE)
                .onComplete(Tasks.forException(new FirebaseException("network error")));
        assertEquals("Verification Failed: Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", config("USER_PHONE"));

        // The server refuses a registration without an email token.
        assertEquals("Unauthorized", failedPhoneVerification());

        LedgerRepository.setConfig("EMAIL_TOKEN", "email-token");
        // Once the server is stopped, each call fails to connect and the toast carries that error
        // text.
        server.stop();
        assertTrue(failedPhoneVerification().startsWith("Failed to connect"));

        signedIn();
        // The toast count is taken before starting, so the wait below sees a new toast and not an
        // earlier one.
        int shown = ShadowToast.shownToastCount();
        LauncherActivity launcher = start(LauncherActivity.class);
        assertTrue(StartApp.waitFor(() -> ShadowToast.shownToastCount() > shown));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        // A one second pause lets any late navigation or dialog appear before the asserts check
        // that neither did.
        StartApp.settle(Duration.ofSeconds(1));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(dialogTitle());
        assertEquals("", config("ACCESS_TOKEN"));
    }

    /** Verifies the phone while registration fails; checks what must hold and returns the toast. */
    private String failedPhoneVerification() {
        // These values are stored first so the helper can prove that a failed registration clears
        // them.
        LedgerRepository.setConfig("ACCESS_TOKEN", "old-token");
        LedgerRepository.setConfig("USER_SYNCED", "1");
        // Cleared so that the isShowing check reads the dialog of this attempt. If the attempt
        // never creates one, that check throws.
        BaseActivity.progressDialog = null;
        int shown = ShadowToast.shownToastCount();
        PhoneAuthActivity phoneAuth = start(PhoneAuthActivity.class);
        type(phoneAuth, R.id.phone, PHONE);
        phoneAuth.findViewById(R.id.verify_button).performClick();

        assertTrue(StartApp.waitFor(() -> ShadowToast.shownToastCount() > shown));
        StartApp.settle(Duration.ofSeconds(1));
        assertFalse(BaseActivity.progressDialog.isShowing());
        assertEquals("", config("ACCESS_TOKEN"));
        assertEquals("", config("USER_SYNCED"));
        assertNull(shadowOf(phoneAuth).getNextStartedActivity());
        assertFalse(phoneAuth.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private void signedIn() {
        LedgerRepository.setConfig("EMAIL_TOKEN", "email-token");
        LedgerRepository.setConfig("PHONE_TOKEN", "phone-token");
        LedgerRepository.setConfig("USER_PHONE", PHONE);
    }

    private static <T extends Activity> T start(Class<T> cls) {
        // setup takes the activity through create, start and resume, so its views exist and clicks
        // work.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The class of the next activity that this one starts, once it does. */
    private static String next(Activity activity) {
        // peek waits without taking the intent, and getNextStartedActivity then takes it. If
        // nothing starts within the wait, the result is null.
        StartApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so a dismissed dialog gives null.
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.title_view);
        return title == null ? null : title.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String config(String key) {
        return LedgerRepository.getConfigValue(key);
    }

    private static String currentToken() {
        // getResult reads the task without waiting for it.
        return FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
    }
}
