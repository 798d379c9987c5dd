/*
 * Success listener for PhoneAuthActivity's token request. It only logs that a result arrived;
 * neither the token nor the activity is used.
 */
package zw.co.cashledger.app;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;

class TokenLogListener implements OnSuccessListener<GetTokenResult> {
    final PhoneAuthActivity activity;

    TokenLogListener(PhoneAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final GetTokenResult result) {
        Log.d("CASH_LEDGER", "GetTokenResult result received");
    }
}
