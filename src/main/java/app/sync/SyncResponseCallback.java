package app.sync;

import android.util.Log;

import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Turns each call result into exactly one onSuccess or onFailure on the wrapped listener.
 */
class SyncResponseCallback implements retrofit2.Callback<SyncResponse> {

    final SyncListener listener;

    SyncResponseCallback(SyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(retrofit2.Call<SyncResponse> call, Response<SyncResponse> response) {
        if (response.isSuccessful()) {
            Log.i("SYNC_CLIENT", "Got Successful Response");
            SyncResponse syncPayload = response.body();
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
            ResponseBody errorBody = response.errorBody();
            try {
                Log.e("SYNC_CLIENT", errorBody != null ? errorBody.source().readUtf8() : null);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("SYNC_CLIENT", e.getMessage());
            }
            SyncError syncError = new SyncError();
            syncError.code = response.code();
            syncError.message = response.message();

            listener.onFailure(syncError);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<SyncResponse> call, Throwable t) {
        Log.e("SYNC_CLIENT", "Request Failed " + t.getMessage());
        SyncError syncError = new SyncError();
        syncError.code = -1;
        syncError.message = t.getMessage();
        listener.onFailure(syncError);
    }
}
