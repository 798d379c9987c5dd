// Stand-in for Firebase Auth: Google sign-in. Google's account picker is not rebuilt, so the ID token
// handed over is the account (email address) that the user gave.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken) {
        };
    }
}
