// Stand-in for Google Sign-In (play-services-auth, not served here), written for this project: only the members the app calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String displayName;
    private final String email;

    GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
