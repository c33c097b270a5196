// Stand-in for Unity Ads (not served here), written for this project: only the members the app calls.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** An empty banner of the requested size (in dp); load() succeeds on the main looper. */
public class BannerView extends RelativeLayout {
    private final UnityBannerSize size;
    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth(Math.round(size.getWidth() * density));
                setMinimumHeight(Math.round(size.getHeight() * density));
                if (listener != null) listener.onBannerLoaded(BannerView.this);
            }
        });
    }
}
