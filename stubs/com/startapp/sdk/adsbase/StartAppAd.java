// Stand-in for Start.io (not served here), written for this project: only the members the app calls.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

/**
 * An ad with nothing to display: loadAd succeeds on the main looper; showAd shows a loaded ad once,
 * and a shown rewarded video reports its completion to the video listener.
 */
public class StartAppAd extends Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoListener videoListener;
    private AdMode loadedMode;

    public enum AdMode { AUTOMATIC, REWARDED_VIDEO }

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
        final StartAppAd ad = new StartAppAd(context);
        ad.loadAd(AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad received) {
                ad.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad received) {
            }
        });
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(final AdMode mode, final AdEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadedMode = mode;
                if (listener != null) listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd() {
        if (loadedMode == null) return false;
        AdMode shown = loadedMode;
        loadedMode = null;
        if (shown == AdMode.REWARDED_VIDEO && videoListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoListener.onVideoCompleted();
                }
            });
        }
        return true;
    }
}
