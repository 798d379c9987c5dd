// Stand-in for Firebase Auth: a credential names its provider and the account it signs in.
package com.google.firebase.auth;

public abstract class AuthCredential {

    final String provider;
    /** The account that the credential signs in: an email address (Google) or a phone number. */
    final String account;

    AuthCredential(String provider, String account) {
        this.provider = provider;
        this.account = account;
    }
}
