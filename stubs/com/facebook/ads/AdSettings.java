// Stand-in for Meta Audience Network (not served here), written for this project: only the members the app calls.
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {

    static boolean testMode;
    static boolean sdkDebugger;

    private AdSettings() {
    }

    public static void turnOnSDKDebugger(Context context) {
        sdkDebugger = true;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
