/*
 * Starts the ad and image libraries once per process, when the application object is created and
 * before any activity runs. Fresco is initialised first, then Audience Network if it is not
 * already initialised, and Unity Ads last with test mode off.
 */
package com.jaltadex.easy_earn;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.unity3d.ads.UnityAds;

import common.AudienceInitListener;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.lang.reflect.InvocationTargetException;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        final Context context = getApplicationContext();
        Fresco.initialize(context);
        // The guard skips a second initialisation when Audience Network already reports itself
        // initialised.
        if (!AudienceNetworkAds.isInitialized(this))
        {
            if (BuildConfig.DEBUG) {
                AdSettings.turnOnSDKDebugger(this);
                AdSettings.setTestMode(true);
            }
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AudienceInitListener(this))
                    .initialize();
        }
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
    }
}
