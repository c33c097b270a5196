// Stand-in for the Facebook SDK (Facebook Login, not served here), written for this project: only the members the app calls.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/** Routes an activity result to the callback registered for its request code. */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
