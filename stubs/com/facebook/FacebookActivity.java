// Stand-in for the Facebook SDK (Facebook Login, not served here), written for this project: only the members the app calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.IdentityForm;

/**
 * The sign-in step. It signs in the identity it is given: the one set beforehand with {@link #setNextSignIn}
 * (by a test, or whoever runs the app), or else the name and email the person types here. {@link #setNextCancel}
 * and {@link #setNextError} make the next sign-in end cancelled or failed; Back or "Cancel" cancels.
 * The result goes back to the caller's onActivityResult.
 */
public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "com.facebook.standin.permissions";
    public static final String EXTRA_NAME = "com.facebook.standin.name";
    public static final String EXTRA_EMAIL = "com.facebook.standin.email";
    public static final String EXTRA_ERROR = "com.facebook.standin.error";

    private static String nextName, nextEmail, nextError;
    private static boolean nextCancel;

    public static synchronized void setNextSignIn(String name, String email) {
        nextName = name;
        nextEmail = email;
        nextError = null;
        nextCancel = false;
    }

    public static synchronized void setNextCancel() {
        setNextSignIn(null, null);
        nextCancel = true;
    }

    public static synchronized void setNextError(String message) {
        setNextSignIn(null, null);
        nextError = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        synchronized (FacebookActivity.class) {
            boolean preset = nextCancel || nextError != null || nextName != null;
            if (preset) {
                if (nextError != null) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, nextError));
                } else if (!nextCancel) {
                    signIn(nextName, nextEmail);
                }
                setNextSignIn(null, null);
                finish();
                return;
            }
        }
        IdentityForm.show(this, "Continue", new IdentityForm.Listener() {
            @Override
            public void onIdentity(String name, String email) {
                signIn(name, email);
            }
        });
    }

    private void signIn(String name, String email) {
        Intent result = new Intent();
        result.putExtra(EXTRA_NAME, name);
        result.putExtra(EXTRA_EMAIL, email);
        result.putStringArrayListExtra(EXTRA_PERMISSIONS, getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS));
        setResult(RESULT_OK, result);
    }
}
