/*
 * The start run: starts the app under Robolectric the way Android does (App created, then the
 * LAUNCHER activity), with the sync server stand-in listening on this machine, the app's base-URL
 * setting (system property sync.base.url) pointed at it, and the SMS inbox stand-in filled from
 * stubs/data/inbox.json. It follows the screens the app opens, prints the one it reached and saves a
 * screenshot of it as target/start-screen.png.
 * With -Dstart.account=EMAIL and -Dstart.phone=NUMBER it signs in, verifies the phone and grants the
 * SMS permissions as a user would, and goes on to the ledger.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.SyncServerStub;
import stubs.sms.SmsInboxProvider;
import zw.co.cashledger.app.LauncherActivity;
import zw.co.ledger.ecocash.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SyncServerStub server = new SyncServerStub();
        server.start(0);
        System.setProperty("sync.base.url", server.baseUrl());
        SmsInboxProvider.install();
        fillInbox("/inbox.json");
        try {
            Activity screen = follow(Robolectric.buildActivity(LauncherActivity.class).setup().get());
            String account = System.getProperty("start.account");
            if (account != null) {
                shadowOf(RuntimeEnvironment.getApplication())
                        .grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
                ((EditText) screen.findViewById(R.id.email)).setText(account);
                screen.findViewById(R.id.sign_in_button).performClick();
                screen = follow(screen);
                ((EditText) screen.findViewById(R.id.phone)).setText(System.getProperty("start.phone", ""));
                screen.findViewById(R.id.verify_button).performClick();
                screen = follow(screen);
            }
            System.out.println("Screen reached: " + screen.getClass().getSimpleName());
            File shot = new File("target/start-screen.png");
            screenshot(screen, shot);
            System.out.println("Screenshot: " + shot.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Fills the SMS inbox stand-in from a JSON list of {address, body, date}. */
    public static void fillInbox(String resource) throws Exception {
        List<Map<String, Object>> messages = new Gson().fromJson(
                new InputStreamReader(StartApp.class.getResourceAsStream(resource), "UTF-8"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> m : messages) {
            SmsInboxProvider.receive(RuntimeEnvironment.getApplication().getContentResolver(),
                    (String) m.get("address"), (String) m.get("body"), ((Number) m.get("date")).longValue());
        }
    }

    /**
     * Lets the app run (main looper, its clock, and the background threads of loading and sync)
     * and starts each activity it asks for, until it settles; returns the screen it settled on.
     */
    public static Activity follow(Activity activity) {
        for (int quiet = 0; quiet < 40; quiet++) {
            settle(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                quiet = 0;
            }
        }
        return activity;
    }

    /** Runs the main looper for the given time while background work gets to finish. */
    public static void settle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds, for at most about a minute of app time. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            settle(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
