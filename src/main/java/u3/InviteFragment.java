package u3;

import com.jaltadex.easy_earn.StartVideoActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/** Start.io load listener of the "Extra Point" screen: shows the rewarded ad once it is loaded. */
public class InviteFragment implements AdEventListener {
    public final StartVideoActivity activity;
    public final StartAppAd rewardedAd;

    public InviteFragment(StartVideoActivity activity, StartAppAd rewardedAd) {
        this.activity = activity;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        rewardedAd.showAd();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
    }
}
