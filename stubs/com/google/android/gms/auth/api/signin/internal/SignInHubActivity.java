// Stand-in for Google Sign-In (play-services-auth, not served here), written for this project: only the members the app calls.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.IdentityForm;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * The sign-in step. It signs in the account it is given: the one set beforehand with {@link #setNextSignIn}
 * (by a test, or whoever runs the app), or else the name and email the person types here. {@link #setNextCancel}
 * makes the next sign-in end cancelled; Back or "Cancel" cancels (status SIGN_IN_CANCELLED, 12501). The email
 * is returned only when the options requested it.
 */
public class SignInHubActivity extends Activity {

    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.standin.requestEmail";
    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.auth.standin.statusCode";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.standin.displayName";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.standin.email";

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static String nextName, nextEmail;
    private static boolean nextCancel;

    public static synchronized void setNextSignIn(String displayName, String email) {
        nextName = displayName;
        nextEmail = email;
        nextCancel = false;
    }

    public static synchronized void setNextCancel() {
        setNextSignIn(null, null);
        nextCancel = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED));
        synchronized (SignInHubActivity.class) {
            if (nextCancel || nextName != null) {
                if (!nextCancel) {
                    signIn(nextName, nextEmail);
                }
                setNextSignIn(null, null);
                finish();
                return;
            }
        }
        IdentityForm.show(this, "Sign in", new IdentityForm.Listener() {
            @Override
            public void onIdentity(String name, String email) {
                signIn(name, email);
            }
        });
    }

    private void signIn(String displayName, String email) {
        Intent result = new Intent();
        result.putExtra(EXTRA_STATUS_CODE, CommonStatusCodes.SUCCESS);
        result.putExtra(EXTRA_DISPLAY_NAME, displayName);
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
            result.putExtra(EXTRA_EMAIL, email);
        }
        setResult(RESULT_OK, result);
    }
}
