/*
 * Lazily created single holder for ad placements. Banners and medium rectangles are built and
 * loaded into the given layout on each call. One interstitial is kept, shown through showAd and
 * replaced after each successful show, so init must run before showAd does anything.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class AdManager {
    private static AdManager instance;
    public StartAppAd interstitial;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        loadInterstitial(activity);
    }

    public void showBanner(Activity activity, LinearLayout layout) {
        BannerView bannerView = new BannerView(activity, "Banner_Android", new UnityBannerSize(320, 50));
        layout.addView(bannerView);
        bannerView.load();
    }

    public void showMrec(Activity activity, LinearLayout layout) {
        BannerView mrecView = new BannerView(activity, "Mrec_Android", new UnityBannerSize(300, 250));
        layout.addView(mrecView);
        mrecView.load();
    }

    public void loadInterstitial(Activity activity) {
        interstitial = new StartAppAd(activity);
        interstitial.loadAd(StartAppAd.AdMode.AUTOMATIC, null);
    }

    public void showAd(Activity activity) {
        // showAd returning true means the ad was shown, so a new one is loaded for the next call.
        // A null field, before init has run, makes this a no-op.
        if (interstitial != null && interstitial.showAd()) {
            loadInterstitial(activity);
        }
    }
}
