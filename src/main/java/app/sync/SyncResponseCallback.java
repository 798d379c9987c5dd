package app.sync;

import android.util.Log;

import e.J;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Turns each call result into exactly one onSuccess or onFailure on the wrapped listener.
 */
class SyncResponseCallback implements e.d_2<SyncResponse> {

    final SyncListener listener;

    SyncResponseCallback(SyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(e.b_2<SyncResponse> call, J<SyncResponse> response) {
        if (response.d()) {
            Log.i("SYNC_CLIENT", "Got Successful Response");
            SyncResponse syncPayload = response.a();
            // A successful response with no body is reported as a failure with code -1.
            if (syncPayload != null) {
                listener.onSuccess(syncPayload);
            } else {
                listener.onFailure(new SyncError(-1, "No Data Received"));
            }
        } else {
            Log.e("SYNC_CLIENT", "Request Not Successful");
            // The error body is read only for logging. If reading it fails, the failure is still
            // reported below.
            ResponseBody errorBody = response.c();
            try {
                Log.e("SYNC_CLIENT", errorBody != null ? errorBody.source().m() : null);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("SYNC_CLIENT", e.getMessage());
            }
            SyncError syncError = new SyncError();
            syncError.code = response.b();
            syncError.message = response.e();

            listener.onFailure(syncError);
        }
    }

    @Override
    public void a(e.b_2<SyncResponse> call, Throwable t) {
        Log.e("SYNC_CLIENT", "Request Failed " + t.getMessage());
        SyncError syncError = new SyncError();
        syncError.code = -1;
        syncError.message = t.getMessage();
        listener.onFailure(syncError);
    }
}
