/*
 * Unity banner listener shared through one static instance; its only override logs a debug line
 * when a banner loads.
 */
package unity;

import android.util.Log;

import com.unity3d.services.banners.BannerView;

public class BannerAdListener implements BannerView.IListener {
    public static final BannerAdListener INSTANCE = new BannerAdListener();

    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
        Log.d("UnityBanner", "Banner loaded");
    }
}
