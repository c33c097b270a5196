// Stand-in for AppLovin MAX (not served here), written for this project: only the members the app calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * A rewarded ad with nothing to display: loads succeed on the main looper, and once shown the ad
 * reports displayed, video started, video completed, the reward and hidden, in that order.
 */
public class MaxRewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private boolean ready;
    private boolean loading;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (ready || loading) return;
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ready = true;
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdDisplayed(ad);
                listener.onRewardedVideoStarted(ad);
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, reward);
                listener.onAdHidden(ad);
            }
        });
    }

    private final MaxAd ad = new MaxAd() {};

    private final MaxReward reward = new MaxReward() {};
}
