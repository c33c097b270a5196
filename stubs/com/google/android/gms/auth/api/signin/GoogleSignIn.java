// Stand-in for Google Sign-In (play-services-auth, not served here), written for this project: only the members the app calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account the sign-in step returned, or an ApiException with its status (no result: internal error). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        }
        int statusCode = data.getIntExtra(SignInHubActivity.EXTRA_STATUS_CODE, CommonStatusCodes.INTERNAL_ERROR);
        String displayName = data.getStringExtra(SignInHubActivity.EXTRA_DISPLAY_NAME);
        if (statusCode != CommonStatusCodes.SUCCESS || displayName == null) {
            return Tasks.forException(new ApiException(new Status(statusCode)));
        }
        return Tasks.forResult(new GoogleSignInAccount(displayName, data.getStringExtra(SignInHubActivity.EXTRA_EMAIL)));
    }
}
