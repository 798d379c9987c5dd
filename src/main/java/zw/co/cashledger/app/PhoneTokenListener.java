/*
 * Handles the Firebase ID-token request after phone verification. A failed task or a missing
 * result shows a retry toast and stops. Otherwise the token is saved as the Firebase token and
 * under PHONE_TOKEN, the phone number is saved under USER_PHONE, and the activity is notified.
 */
package zw.co.cashledger.app;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import zw.co.cashledger.models.LedgerRepository;

class PhoneTokenListener implements OnCompleteListener<GetTokenResult> {
    final PhoneAuthActivity activity;
    final String phone;

    PhoneTokenListener(PhoneAuthActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            Toast.makeText(activity, "Verification Failed: Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        GetTokenResult result = task.getResult();
        String token = result.getToken();
        LedgerRepository.setFirebaseToken(token);
        LedgerRepository.setConfig("USER_PHONE", this.phone);
        LedgerRepository.setConfig("PHONE_TOKEN", token);
        // Runs only after all three values are stored, so the activity can read them from the
        // repository.
        activity.onPhoneVerified();
    }
}
