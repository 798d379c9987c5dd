// Stand-in for Firebase Auth: phone verification. No SMS code is sent; a well-formed number is
// verified at once (Android's instant verification) and anything else fails.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?[0-9]{9,15}");
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** The callbacks run on the main thread, after this call returns. */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches()) {
                callbacks.onVerificationCompleted(new PhoneAuthCredential(phoneNumber));
            } else {
                callbacks.onVerificationFailed(new FirebaseAuthException("ERROR_INVALID_PHONE_NUMBER",
                        "The format of the phone number provided is incorrect."));
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
