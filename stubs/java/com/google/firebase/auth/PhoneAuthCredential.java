// Stand-in for Firebase Auth: the credential of a phone number that the stand-in verified.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    PhoneAuthCredential(String phoneNumber) {
        super(PhoneAuthProvider.PROVIDER_ID, phoneNumber);
    }
}
