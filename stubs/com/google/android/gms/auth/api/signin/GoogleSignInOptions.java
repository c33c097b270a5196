// Stand-in for Google Sign-In (play-services-auth, not served here), written for this project: only the members the app calls.
package com.google.android.gms.auth.api.signin;

/** The default sign-in gives the account's name; the email only when requested. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    final boolean emailRequested;

    private GoogleSignInOptions(boolean emailRequested) {
        this.emailRequested = emailRequested;
    }

    public static final class Builder {

        private boolean emailRequested;

        public Builder(GoogleSignInOptions options) {
            emailRequested = options.emailRequested;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested);
        }
    }
}
