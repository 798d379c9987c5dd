package app.sync;

import io.objectbox.query.QueryBuilder;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.ui.Formats;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.Message;
import zw.co.cashledger.models.MessageEntityInfo;
import zw.co.cashledger.models.Transaction;
import zw.co.cashledger.models.TransactionEntityInfo;

/**
 * A sync runs as a chain of callbacks: optional local marking, then the sync request, the server
 * fetch, transaction batches, message batches, and finally the listener from startSync.
 */
public class SyncManager {

    /**
     * Set by startSync and cleared only by ResetSyncFlagListener at the end of the chain. While it
     * is true, startSync returns at once.
     */
    static boolean syncing = false;

    static void syncFromServer(SyncListener listener) {

        String accessToken = getAccessToken();
        String phone = LedgerRepository.getConfigValue("USER_PHONE");

        // Both the token and the phone are required. Without them the chain ends here with a
        // failure.
        if (StringUtils.isEmpty(accessToken) || StringUtils.isEmpty(phone)) {
            listener.onFailure(new SyncError(-1, "Authentication Details Not Found"));
            return;
        }

        // The fetch is bounded by the oldest and newest stored message dates.
        String firstLoaded = Formats.isoDateTime.format(LedgerRepository.getFirstMessageDate());
        String lastLoaded = Formats.isoDateTime.format(LedgerRepository.getLastMessageDate());

        SyncListener transactionListener = new TransactionUploadListener(listener);
        ApiClient.withToken(accessToken).fetchTransactions(phone, firstLoaded, lastLoaded).enqueue(createCallback(transactionListener));
    }

    static void uploadTransactions(SyncListener listener, List<Transaction> transactions, int index) {
        // When no transaction batches are left, the chain moves on to uploading unsynced messages.
        if (transactions.isEmpty() || index >= transactions.size()) {
            QueryBuilder<Message> queryBuilder = LedgerRepository.messageBox.query();
            queryBuilder.equal(MessageEntityInfo.syncedProperty, false);
            queryBuilder.order(MessageEntityInfo.dateProperty, 1);
            List<Message> pendingMessages = queryBuilder.build().find();
            uploadMessages(listener, pendingMessages, 0);
            return;
        }

        // Batches hold at most 10000 items: 25000 pending give 10000, 10000, then 5000.
        int count = Math.min(10000, transactions.size() - index);

        SyncListener transactionListener = new TransactionBatchMarker(index, count, transactions, listener, index + count);
        // The sublist is a view, so the full list must not change structurally until this batch's
        // callback has run.
        List<Transaction> sublist = transactions.subList(index, index + count);

        String phone = LedgerRepository.getConfigValue("USER_PHONE");

        ApiClient.withToken(getAccessToken()).uploadTransactions(new TransactionUploadRequest(phone, sublist)).enqueue(createCallback(transactionListener));
    }

    private static void requestSync(final SyncListener listener) {

        String accessToken = getAccessToken();
        if (StringUtils.isEmpty(accessToken)) {
            listener.onFailure(new SyncError(-1, "Authentication Details Not Found"));
            return;
        }

        // The timestamp is taken before the request and passed on to the payload import.
        String timestamp = Formats.isoDateTime.format(new Date());

        PayloadImportListener importListener = new PayloadImportListener(timestamp, listener);

        ApiClient.withToken(accessToken).getSync(LedgerRepository.getLastUpdated()).enqueue(createCallback(importListener));
    }

    /**
     * Registers using the email and phone tokens stored in config. The request is sent without an
     * access token.
     */
    public static void registerDevice(final SyncListener listener) {
        String emailToken = LedgerRepository.getConfigValue("EMAIL_TOKEN");
        String phoneToken = LedgerRepository.getConfigValue("PHONE_TOKEN");
        register(listener, emailToken, phoneToken);
    }

    private static void register(SyncListener listener, String emailToken, String phoneToken) {

        String timestamp = Formats.isoDateTime.format(new Date());
        AuthSuccessListener authSuccessListener = new AuthSuccessListener(timestamp, listener);
        ApiClient.withoutToken().register("YOUR_APP_ID", emailToken, phoneToken).enqueue(createCallback(authSuccessListener));
    }

    private static String getAccessToken() {
        return LedgerRepository.getAccessToken();
    }

    public static void startSync() {

        // Ignores calls while a sync chain is still running.
        if (SyncManager.syncing) {
            return;
        }

        SyncManager.syncing = true;

        String firstSynced = LedgerRepository.getConfigValue("FIRST_SYNCED");
        String lastSynced = LedgerRepository.getConfigValue("LAST_SYNCED");
        SyncListener resetSyncFlagListener = new ResetSyncFlagListener();

        // Both bounds must be present and hold decimal numbers for Long.valueOf. Otherwise the
        // server sync is requested directly.
        if (StringUtils.isNotEmpty(firstSynced) && StringUtils.isNotEmpty(lastSynced)) {
            markRangeSynced(Long.valueOf(firstSynced), Long.valueOf(lastSynced), resetSyncFlagListener);
        } else {
            SyncManager.requestSync(resetSyncFlagListener);
        }
    }

    private static retrofit2.Callback<SyncResponse> createCallback(SyncListener listener) {
        return new SyncResponseCallback(listener);
    }

    static void uploadMessages(SyncListener listener, List<Message> messages, int index) {
        if (messages.isEmpty() || index >= messages.size()) {
            // End of the chain. Code 0 is reported to the listener passed into startSync.
            listener.onSuccess(new SyncResponse(0, "Messages Uploaded Completed"));
            return;
        }

        int count = Math.min(10000, messages.size() - index);
        SyncListener messageListener = new MessageBatchMarker(index, count, messages, listener, index + count);
        List<Message> sublist = messages.subList(index, index + count);
        ApiClient.withToken(getAccessToken()).uploadMessages(new MessageUploadRequest(sublist)).enqueue(createCallback(messageListener));
    }

    /**
     * Marks local rows inside the server's synced date range as synced, all with one shared
     * timestamp, and then requests a sync.
     */
    private static void markRangeSynced(Long firstSynced, Long lastSynced, SyncListener listener) {

        QueryBuilder<Transaction> queryBuilder = LedgerRepository.transactionBox.query();
        queryBuilder.equal(TransactionEntityInfo.syncedProperty, false);
        queryBuilder.between(TransactionEntityInfo.dateProperty, firstSynced, lastSynced);
        queryBuilder.order(TransactionEntityInfo.dateProperty, 1);

        List<Transaction> synced = queryBuilder.build().find();
        long timestamp = new Date().getTime();

        for (Transaction transaction : synced) {
            transaction.synced = true;
            transaction.syncedAt = timestamp;
            transaction.save();
        }

        QueryBuilder<Message> messageQueryBuilder = LedgerRepository.messageBox.query();
        messageQueryBuilder.equal(MessageEntityInfo.syncedProperty, false);
        messageQueryBuilder.between(MessageEntityInfo.dateProperty, firstSynced, lastSynced);
        messageQueryBuilder.order(MessageEntityInfo.dateProperty, 1);

        List<Message> messages = messageQueryBuilder.build().find();
        for (Message msg : messages) {
            msg.synced = true;
            msg.syncedAt = timestamp;
            msg.save();
        }

        requestSync(listener);
    }
}
