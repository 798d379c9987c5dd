// Stand-in for Firebase Auth (com.google.firebase): the base of the errors that the stand-in reports.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
