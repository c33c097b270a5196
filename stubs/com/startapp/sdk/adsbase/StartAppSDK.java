// Stand-in for Start.io (not served here), written for this project: only the members the app calls.
package com.startapp.sdk.adsbase;

public final class StartAppSDK {
    private static boolean testAdsEnabled;

    private StartAppSDK() {
    }

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }
}
