/*
 * Singleton listener for Unity Ads interstitial load and show events. A successful load sets the
 * static isReady flag, which callers can check before showing. Show failure, start and completion
 * callbacks do nothing.
 */
package unity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/** Loads and shows the Unity interstitial; isReady is set once a load succeeds. */
public class InterstitialHelper implements IUnityAdsLoadListener, IUnityAdsShowListener {
    private static final InterstitialHelper instance = new InterstitialHelper();
    /**
     * Static and unsynchronized; it stays false until the first successful load and no code here
     * sets it back.
     */
    public static boolean isReady;

    public static InterstitialHelper getInstance() {
        return instance;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        isReady = true;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
    }
}
