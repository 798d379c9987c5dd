package zw.co.cashledger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import app.sync.SyncError;
import app.sync.SyncListener;
import app.sync.SyncManager;
import app.sync.SyncResponse;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StartApp;
import stubs.server.SyncServerStub;
import stubs.sms.SmsInboxProvider;
import zw.co.cashledger.app.App;
import zw.co.cashledger.models.LedgerRepository;

/**
 * A fresh install for each test: an empty store, the sync server stand-in on this machine with the
 * app's base URL pointed at it, and an empty SMS inbox. Robolectric keeps static state across tests,
 * so the store and the loading and syncing flags are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LedgerTestCase {

    protected static final String PHONE = "+263771234567";
    protected static final String BANK = "SwiftCash";

    protected Application app;
    protected SyncServerStub server;

    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        App.getBoxStore().removeAllObjects();
        LedgerRepository.loading = false;
        Field syncing = SyncManager.class.getDeclaredField("syncing");
        syncing.setAccessible(true);
        syncing.setBoolean(null, false);
        server = new SyncServerStub();
        server.start(0);
        System.setProperty("sync.base.url", server.baseUrl());
        SmsInboxProvider.install();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void grantSmsPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    /** Puts a message into the phone's inbox. */
    protected void receive(String address, String body, long date) {
        SmsInboxProvider.receive(app.getContentResolver(), address, body, date);
    }

    /** A signed-in user with a verified phone registers; returns the server's answer or error. */
    protected Object register() {
        LedgerRepository.setConfig("EMAIL_TOKEN", "email-token");
        LedgerRepository.setConfig("PHONE_TOKEN", "phone-token");
        LedgerRepository.setConfig("USER_PHONE", PHONE);
        return await(SyncManager::registerDevice);
    }

    /** Runs a sync step with a listener and returns what it reports: a SyncResponse or a SyncError. */
    protected static Object await(Consumer<SyncListener> step) {
        AtomicReference<Object> result = new AtomicReference<>();
        step.accept(new SyncListener() {
            @Override
            public void onSuccess(SyncResponse syncResponse) {
                result.set(syncResponse);
            }

            @Override
            public void onFailure(SyncError syncError) {
                result.set(syncError);
            }
        });
        StartApp.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Loads the ledger from the inbox as LoadActivity does, and waits for loading and sync to end. */
    protected void load() {
        LedgerRepository.startLoading(app);
        StartApp.waitFor(() -> !LedgerRepository.isLoading());
        StartApp.waitFor(() -> !isSyncing());
    }

    /** Registers, fills the inbox from stubs/data/inbox.json and loads it. */
    protected void loadInbox() throws Exception {
        register();
        StartApp.fillInbox("/inbox.json");
        load();
    }

    protected static boolean isSyncing() {
        try {
            Field syncing = SyncManager.class.getDeclaredField("syncing");
            syncing.setAccessible(true);
            return syncing.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
