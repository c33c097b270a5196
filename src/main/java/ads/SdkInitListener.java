/*
 * Start-up callback for AppLovin that only logs a debug line when the SDK is ready; it keeps the
 * AdManager it is given.
 */
package ads;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final AdManager adManager;

    public SdkInitListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.d("AppLovin", "SDK initialized");
    }
}
