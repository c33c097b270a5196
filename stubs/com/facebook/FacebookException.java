// Stand-in for the Facebook SDK (Facebook Login, not served here), written for this project: only the members the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
