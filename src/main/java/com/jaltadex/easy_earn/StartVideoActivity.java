/*
 * Opens with a full set of ads and offers a rewarded video on tap. onCreate sets up the toolbar
 * and a SessionManager, then fills the banner and MREC slots and shows an interstitial through the
 * shared AdManager. It then shows a StartApp ad of its own. The point row's click handler builds a
 * rewarded video ad, attaches a VideoListener for its video events and loads it, passing an
 * InviteFragment as the load callback.
 */
package com.jaltadex.easy_earn;

import util.AdBannerLoader;
import a4.SessionManager;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import u3.InviteFragment;
import u3.VideoListener;

public class StartVideoActivity extends AppCompatActivity {

    public AlertDialog adHelper;
    public static final int defaultValue = 0;
    public SessionManager sessionManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_video);

        // Test ads are switched off before any StartApp ad is requested below, so the StartApp
        // calls in this screen ask for live ads.
        StartAppSDK.setTestAdsEnabled(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Extra Point");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdBannerLoader  requestHelper=new AdBannerLoader(this);
        sessionManager = new SessionManager(this);
        AdManager.getInstance().showBanner(this, (LinearLayout) findViewById(R.id.adsLayout));
        AdManager.getInstance().showAd(this); // Show interstitial
        AdManager.getInstance().showMrec(this,(LinearLayout) findViewById(R.id.mrecad));


        StartAppAd.showAd(this); // show the ad


        // Each tap builds a new StartAppAd, so one rewarded video is loaded per tap and no ad
        // object is reused between taps; the same instance is also given to InviteFragment.
        findViewById(R.id.rlAdsPoint).setOnClickListener(view -> {
            // Create a new rewarded video ad
            StartAppAd adHelper = new StartAppAd(StartVideoActivity.this);

            // Set video listener
            adHelper.setVideoListener(new VideoListener(StartVideoActivity.this));

            // Load ad
            adHelper.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new InviteFragment(StartVideoActivity.this, adHelper));
        });

    }

}
