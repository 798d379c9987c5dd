/*
 * Takes a phone number from the field and asks Firebase phone auth to verify it, with a 60-second
 * timeout. When verification completes, signInWithPhone signs in with the credential. On success
 * it requests a fresh ID token, which PhoneTokenListener and TokenLogListener receive.
 * onPhoneVerified shows progress and registers the device with a PhoneAuthListener, and
 * onSyncSuccess continues to loading. Both failure points show the same short toast and leave the
 * user on this screen.
 */
package zw.co.cashledger.app;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import app.sync.SyncManager;

import zw.co.ledger.ecocash.R;

/**
 * Verifies the user's phone number, then registers the device and goes on to loading.
 */
public class PhoneAuthActivity extends BaseActivity {

    FirebaseAuth firebaseAuth;
    EditText phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        firebaseAuth = FirebaseAuth.getInstance();
        phoneView = findViewById(R.id.phone);
        findViewById(R.id.verify_button).setOnClickListener(view -> verifyPhone());
    }

    void verifyPhone() {
        // The number is trimmed once, and the same value goes to the verification request and
        // later to PhoneTokenListener.
        final String phone = phoneView.getText().toString().trim();
        // Passing this activity ties the callbacks to its lifecycle. Only onVerificationCompleted
        // leads on to sign-in.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        signInWithPhone(credential, phone);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        Toast.makeText(PhoneAuthActivity.this, "Verification Failed: Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Signs in with the verified number; PhoneTokenListener stores the user's ID token.
     */
    void signInWithPhone(PhoneAuthCredential credential, final String phone) {
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
            // A failed sign-in stops here with a toast, so no token is requested.
            if (!task.isSuccessful()) {
                Toast.makeText(this, "Verification Failed: Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // getIdToken(true) forces a token refresh instead of using a cached one. Both
            // listeners are attached to the same token task.
            task.getResult().getUser().getIdToken(true)
                    .addOnCompleteListener(new PhoneTokenListener(this, phone))
                    .addOnSuccessListener(new TokenLogListener(this));
        });
    }

    public void onPhoneVerified() {
        showProgress(this);
        SyncManager.registerDevice(new PhoneAuthListener(this));
    }

    public void onSyncSuccess() {
        continueToLoading(this);
    }
}
