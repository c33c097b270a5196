// Stand-in for Start.io (not served here), written for this project: only the members the app calls.
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
