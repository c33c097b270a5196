/*
 * Logs the message from the Audience Network start-up result under the SDK's own tag; the stored
 * context is not read here.
 */
package common;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceInitListener implements AudienceNetworkAds.InitListener {

    public final Context context;

    public AudienceInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d(AudienceNetworkAds.TAG, result.getMessage());
    }
}
