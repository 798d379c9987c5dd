/*
 * Completes Firebase credential sign-in for SplashActivity. A failed task logs the exception and
 * shows a snackbar. A successful one still needs a current user and a non-empty email, and a
 * missing one shows its own snackbar and stops. Only then is the email stored under USER_EMAIL,
 * the value the web portal dialog shows, and onUserSignedIn called with the user.
 */
package zw.co.cashledger.app;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import org.apache.commons.lang3.StringUtils;

import zw.co.cashledger.models.LedgerRepository;
import zw.co.ledger.ecocash.R;

class SignInListener implements OnCompleteListener<AuthResult> {
    final SplashActivity activity;

    SignInListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("SplashActivity", "signInWithCredential:success");

            // Reads the user from the activity's firebaseAuth rather than from the task result.
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            if (user == null) {
                Snackbar.make(activity.findViewById(R.id.splash_layout), "User Not Found", Snackbar.LENGTH_SHORT).show();
                return;
            }

            String email = user.getEmail();
            if (StringUtils.isEmpty(email)) {
                Snackbar.make(activity.findViewById(R.id.splash_layout), "Email Not Found", Snackbar.LENGTH_SHORT).show();
                return;
            }


            LedgerRepository.setConfig("USER_EMAIL", email);
            this.activity.onUserSignedIn(user);
        } else {
            Log.w("SplashActivity", "signInWithCredential:failure", task.getException());
            Snackbar.make(activity.findViewById(R.id.splash_layout), "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
        }
    }
}
