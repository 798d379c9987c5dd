/*
 * Drives SyncManager end to end against the test server and the app's store, using inherited
 * helpers such as register, load, await and isSyncing. One test checks a full round trip, and that
 * a cleared store gets the same transactions back after registering again. One checks that rows
 * dated inside the stored FIRST_SYNCED to LAST_SYNCED range are marked synced without an upload.
 * One walks the server-fetch error paths and the syncing flag. The tests change process-wide
 * state: the store, config values, SyncManager.syncing and the sync.base.url property.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import stubs.StartApp;
import zw.co.cashledger.LedgerTestCase;
import zw.co.cashledger.app.App;
import zw.co.cashledger.models.Bank;
import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;
import zw.co.cashledger.models.Transaction;
import zw.co.cashledger.models.TransactionEntityInfo;

public class SyncTest extends LedgerTestCase {

    @Test
    public void loadSyncsWithServerAndFreshInstallGetsTransactionsBack() throws Exception {
        register();
        LedgerRepository.setConfig("LAST_UPDATED", ""); // registration stored one
        Bank swift = LedgerRepository.bankBox.get(1);
        swift.uuid = "changed-here"; // the server's copy of the bank replaces it on sync
        LedgerRepository.bankBox.put(swift);
        StartApp.fillInbox("/inbox.json");
        load();

        // Registration's value was cleared above, so a stored date here can only have come from
        // this sync.
        assertTrue(LedgerRepository.getConfigValue("LAST_UPDATED").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        List<Transaction> local = LedgerRepository.transactionBox.getAll();
        Set<String> uuids = new HashSet<>();
        for (Transaction t : local) {
            assertTrue(t.synced);
            uuids.add(t.uuid);
        }
        // The set collapses duplicates, so seven is the count of distinct uuids across all local
        // transactions.
        assertEquals(7, uuids.size());
        // Set equality means every local uuid is on the server and the server holds no others for
        // this phone.
        assertEquals(uuids, serverUuids());
        List<Message> messages = LedgerRepository.messageBox.getAll();
        for (Message m : messages) assertTrue(m.synced);
        // Only the counts are compared, not the message contents.
        assertEquals(messages.size(), server.allMessages().size());
        assertFalse(isSyncing());
        // The bank's uuid was changed locally before the sync, so this value can only come from
        // the server's copy.
        assertEquals("6f1c2a9e-0d4b-4c1e-9a51-2b7e8f3d4a01", LedgerRepository.bankBox.get(1).uuid);

        // A fresh install of the same phone: store cleared, same inbox, registered again.
        App.getBoxStore().removeAllObjects();
        // Registering again on the empty store is what lets the next load pull the transactions
        // back from the server.
        register();
        load();
        for (String uuid : uuids) {
            // findFirst returns null when no row has the uuid, and the uuid is the assertion
            // message, which names the missing row.
            Transaction back = LedgerRepository.transactionBox.query()
                    .equal(TransactionEntityInfo.uuidProperty, uuid).build().findFirst();
            assertTrue(uuid, back != null && back.synced);
        }
        assertFalse(isSyncing());
    }

    @Test
    public void rowsInsideSyncedRangeAreMarkedFirst() throws Exception {
        register();
        // The bounds are epoch milliseconds, and the checks below are inclusive, so a row dated
        // exactly first or last counts as inside.
        long first = 1710234900000L, last = 1710318000000L;
        LedgerRepository.setConfig("FIRST_SYNCED", first);
        LedgerRepository.setConfig("LAST_SYNCED", last);
        // Without a token the chain stops after the marking, so nothing is uploaded.
        LedgerRepository.setConfig("ACCESS_TOKEN", "");
        StartApp.fillInbox("/inbox.json");
        load();

        int inside = 0;
        for (Transaction t : LedgerRepository.transactionBox.getAll()) {
            boolean in = t.date >= first && t.date <= last;
            // The uuid is the message, which names the row whose synced flag disagrees with its
            // date.
            assertEquals(t.uuid, in, t.synced);
            if (in) inside++;
        }
        for (Message m : LedgerRepository.messageBox.getAll()) {
            assertEquals(m.body, m.date >= first && m.date <= last, m.synced);
        }
        // Three of the inbox's transactions fall inside the range.
        assertEquals(3, inside);
        assertTrue(server.transactionsFor(PHONE).isEmpty());
        assertFalse(isSyncing());
    }

    @Test
    public void errorPathsFailAndClearTheSyncingFlag() throws Exception {
        register();
        String token = LedgerRepository.getAccessToken();
        LedgerRepository.setConfig("LAST_UPDATED", ""); // registration stored one

        // An empty USER_PHONE, and then an empty ACCESS_TOKEN, each give the same message from the
        // fetch step.
        LedgerRepository.setConfig("USER_PHONE", "");
        assertEquals("Authentication Details Not Found", fetchError().message);
        LedgerRepository.setConfig("USER_PHONE", PHONE);
        LedgerRepository.setConfig("ACCESS_TOKEN", "");
        assertEquals("Authentication Details Not Found", fetchError().message);
        SyncManager.startSync();
        // With no token, startSync leaves the flag clear straight away.
        assertFalse(isSyncing());

        LedgerRepository.setConfig("ACCESS_TOKEN", "wrong-token");
        // A wrong token does reach the server, which answers 401.
        assertEquals(401, fetchError().code);
        SyncManager.startSync();
        // The flag is set as soon as the sync starts and clears later, so waitFor polls until it
        // drops. LAST_UPDATED stays empty because the fetch failed.
        assertTrue(isSyncing());
        assertTrue(StartApp.waitFor(() -> !isSyncing()));
        assertEquals("", LedgerRepository.getConfigValue("LAST_UPDATED"));

        // A second startSync while one runs does nothing.
        LedgerRepository.setConfig("ACCESS_TOKEN", token);
        // Setting the flag by hand stands for a sync in progress. The two-second settle shows that
        // startSync stored nothing and left the flag set.
        SyncManager.syncing = true;
        SyncManager.startSync();
        StartApp.settle(Duration.ofSeconds(2));
        assertEquals("", LedgerRepository.getConfigValue("LAST_UPDATED"));
        assertTrue(isSyncing());

        // Once the flag is clear it runs again.
        SyncManager.syncing = false;
        SyncManager.startSync();
        assertTrue(StartApp.waitFor(() -> !isSyncing()));
        // Once the flag is clear and the token is valid, a run completes and stores LAST_UPDATED.
        assertFalse(LedgerRepository.getConfigValue("LAST_UPDATED").isEmpty());

        // A successful answer without a body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the 204 with no body at all.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        empty.start();
        try {
            // ApiClient reads this property each time it builds a client, so the next fetch goes
            // to this server.
            System.setProperty("sync.base.url", "http://localhost:" + empty.getAddress().getPort() + "/");
            assertEquals("No Data Received", fetchError().message);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            empty.stop(0);
        }
    }

    private Set<String> serverUuids() {
        Set<String> uuids = new HashSet<>();
        for (JsonObject t : server.transactionsFor(PHONE)) uuids.add(t.get("uuid").getAsString());
        return uuids;
    }

    /** Runs the server fetch step and returns the failure it reports. */
    private static SyncError fetchError() {
        // The cast throws ClassCastException if the step reports anything other than a SyncError.
        return (SyncError) await(SyncManager::syncFromServer);
    }
}
