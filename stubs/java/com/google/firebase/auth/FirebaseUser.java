// Stand-in for Firebase Auth: a signed-in user. Its ID tokens are opaque random strings made here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseUser {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String email;
    private GetTokenResult idToken;

    FirebaseUser(String email) {
        this.email = email;
    }

    /** Null for a user signed in with a phone number. */
    public String getEmail() {
        return email;
    }

    /** The current token, or a new one when forced or when none was made yet. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh || idToken == null) {
            byte[] bytes = new byte[32];
            RANDOM.nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) {
                token.append(String.format("%02x", b));
            }
            idToken = new GetTokenResult(token.toString());
        }
        return Tasks.forResult(idToken);
    }
}
