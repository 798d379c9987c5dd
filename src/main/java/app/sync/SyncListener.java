package app.sync;

import app.ui.Formats;

import java.util.Date;

public interface SyncListener {

    /**
     * Interface constant, evaluated once when the interface is initialised, not on each call.
     */
    String currentTimestamp = Formats.isoDateTime.format(new Date().getTime());

    void onSuccess(SyncResponse syncResponse);
    void onFailure(SyncError syncError);
}
