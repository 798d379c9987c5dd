// Stand-in for Firebase Auth: the error of a sign-in or a phone verification that the stand-in refuses.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
    }
}
