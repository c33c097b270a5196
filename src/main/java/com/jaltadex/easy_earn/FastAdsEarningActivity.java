/*
 * Lets the user watch a rewarded video for points. onCreate loads one rewarded ad, places banner,
 * medium-rectangle and Unity ads, and binds a button that plays the video when ready. When the
 * video completes, a dialog reports 10 points and a POST records them for the session's user. When
 * the ad is hidden or fails to display, the next one is loaded so the button works again.
 */
package com.jaltadex.easy_earn;

import ads.AdManager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.HashMap;

import a4.SessionManager;
import callback.PointsCallback;
import helper.SnackbarHelper;
import util.HttpPostTask;

import ui.WindowUtils;

import unity.BannerAdListener;
import unity.InterstitialHelper;

public class FastAdsEarningActivity extends AppCompatActivity implements MaxRewardedAdListener {

    public MaxRewardedAd rewardedAd;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_ads_earning);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Fast Earning");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loading starts here so the video may be ready by the time the button is tapped.
        rewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID",this);
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
        AdManager.getInstance().showMrec(this,findViewById(R.id.mrecad));
        AdManager.getInstance().showBanner(this,findViewById(R.id.adsLayout));

        LinearLayout layout = findViewById(R.id.adsLayout);

        // Creating a new Banner
        BannerView bannerAd = new BannerView(this, "Banner_Android", new UnityBannerSize(320, 50));
        bannerAd.setListener(BannerAdListener.INSTANCE);
        // Load banner ad
        bannerAd.load();
        // Adding the banner to the view hierarchy
        layout.addView(bannerAd);
        // Loading the Interstitial Ad
        UnityAds.load("Interstitial_Android", InterstitialHelper.getInstance());

// Showing the Interstitial Ad if it has loaded
        if (InterstitialHelper.isReady) {
            InterstitialHelper.isReady = false;
            UnityAds.show(this,
                    "Interstitial_Android",
                    InterstitialHelper.getInstance());
        }




        View discoBtn=findViewById(R.id.rlAdsPoint);
        discoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded ad, the tap only shows a message.
                if (rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
                else{
                    new SnackbarHelper().showToast(FastAdsEarningActivity.this," Please try tomorrow.");
                }

            }
        });
        AdManager.getInstance().showBanner(this,findViewById(R.id.adsLayout));
        AdManager.getInstance().loadInterstitial(this);
        AdManager.getInstance().showMrec(this,findViewById(R.id.mrecad));
        StartAppAd.showAd(this);

    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    /**
     * Reloading after each hide keeps one rewarded ad loading or ready for the next tap.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        rewardedAd.loadAd();

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    /**
     * The award happens on completion, while onUserRewarded stays empty. Each completed video
     * shows the dialog and sends one request.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_earned_points, null);
        //init popup dialog view and it's ui controls.
        final AppCompatTextView getPoints = (AppCompatTextView) dialogView.findViewById(R.id.txtGetPoints);
        StartAppAd.showAd(this);
        getPoints.setText("You are earned 10 Point for Video ");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set above view in alert dialog.
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialog = builder.create();

        WindowUtils.styleWindow(0, dialog.getWindow());

        dialog.show();

        HashMap<String, String> postData = new HashMap<String, String>();
        // A new SessionManager is read here for the user id, since this class keeps no session
        // field.
        postData.put("userid", new SessionManager(this).getUserDetails().get("userid"));
        postData.put("type", "ads");
        postData.put("points", "10");
        // The fixed string 10 sent as points matches the dialog text, and the reply goes to
        // PointsCallback.
        new HttpPostTask(this, "https://www.server.example/easy-earn/mobileapp/saveUserPoints", postData, new PointsCallback(this)).execute();
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {

    }

}
