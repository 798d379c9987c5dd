package app.sync;

import java.util.Date;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.cashledger.models.SyncImporter;

/**
 * Wraps the registration call. On success it stores the sync time and token, imports the payload,
 * and only then notifies the delegate.
 */
class AuthSuccessListener implements SyncListener {

    final String timestamp;
    final SyncListener delegate;

    AuthSuccessListener(String timestamp, SyncListener delegate) {
        this.timestamp = timestamp;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(SyncResponse syncResponse) {

        // USER_SYNCED is stored as epoch milliseconds in string form.
        LedgerRepository.setConfig("USER_SYNCED", String.valueOf(new Date().getTime()));
        LedgerRepository.setAccessToken(syncResponse.accessToken);

        SyncImporter.importPayload(syncResponse, timestamp);

        delegate.onSuccess(syncResponse);
    }

    @Override
    public void onFailure(SyncError syncError) {

        // Clearing the token makes later sync steps stop with "Authentication Details Not Found".
        LedgerRepository.setConfig("USER_SYNCED", "");
        LedgerRepository.setAccessToken("");

        delegate.onFailure(syncError);
    }
}
