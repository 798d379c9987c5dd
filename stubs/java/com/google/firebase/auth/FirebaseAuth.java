// Stand-in for Firebase Auth: signs in, in memory, the account a credential names. A Google credential
// needs an email address; a phone credential comes only from a verification that succeeded. The same
// account signs in as the same user for the life of the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseAuth {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account = credential.account;
        boolean google = GoogleAuthProvider.PROVIDER_ID.equals(credential.provider);
        if (account == null || (google && !EMAIL.matcher(account).matches())) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        String key = credential.provider + ":" + account;
        FirebaseUser user = users.get(key);
        if (user == null) {
            user = new FirebaseUser(google ? account : null);
            users.put(key, user);
        }
        currentUser = user;
        final FirebaseUser signedIn = user;
        return Tasks.forResult(() -> signedIn);
    }
}
