// Stand-in for Firebase Dynamic Links (not served here), written for this project: only the members the app calls.
package com.google.firebase.dynamiclinks;

/**
 * Entry point: hands out builders for links under a domain prefix.
 */
public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
