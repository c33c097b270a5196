// Stand-in for Unity Ads (not served here), written for this project: only the members the app calls.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/** Nothing is displayed: loads succeed on the main looper; a loaded placement, once shown, reports start and completion. */
public final class UnityAds {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public enum UnityAdsShowError { NOT_READY }

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        // nothing to set up: the stand-in serves no ads over the network
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded.add(placementId);
                if (listener != null) listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded.remove(placementId)) {
                    if (listener != null) listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not loaded");
                    return;
                }
                if (listener == null) return;
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }
}
