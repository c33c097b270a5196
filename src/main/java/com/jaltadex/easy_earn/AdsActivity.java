/*
 * Shows a screen where the user watches a rewarded video for points. onCreate sets up the toolbar,
 * banners and a full-screen ad, starts loading one rewarded ad, and binds the button that plays it
 * when ready. The SDK then drives the rest through the listener methods. After the video
 * completes, a dialog reports 10 points and a POST records them against the stored user id. Once
 * the ad is hidden or fails to show, the next one is loaded. The context, session and rewardedAd
 * fields are set in onCreate and read again from those callbacks.
 */
package com.jaltadex.easy_earn;

import ads.AdManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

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

import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import callback.PointsCallback;
import helper.SnackbarHelper;

import java.util.HashMap;

import ui.WindowUtils;

/**
 * Registers itself as the rewarded ad's listener, so every callback below refers to the single
 * rewardedAd field.
 */
public class AdsActivity extends AppCompatActivity implements MaxRewardedAdListener {
    public SnackbarHelper utils;
    public Context context;
    public MaxRewardedAd rewardedAd;
    public AlertDialog dialog;

    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        //this is the menu bar setup

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Ads Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        new AdBannerLoader(context);

        utils = new SnackbarHelper();

        session = new SessionManager(context);

        // The listener is set before loadAd so that the outcome of this first load reaches the
        // callbacks in this class.
        rewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", this);

        rewardedAd.setListener(this);

        rewardedAd.loadAd();

        View discoBtn=findViewById(R.id.rlAdsPoint);
        discoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while no ad has finished loading only shows a message; nothing is queued
                // to play later.
                if (rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
                else{
                    utils.showToast(context," Please try tomorrow.");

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
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {

    }

    @Override
    public void onAdClicked(final MaxAd ad) {}

    @Override
    public void onAdHidden(final MaxAd ad) {
        // rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // rewarded ad failed to display. Load the next ad
        rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {}

    /**
     * The points are awarded here rather than in onUserRewarded, which is empty. The dialog and
     * the request both run each time a video completes.
     */
    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_earned_points, null);
        //init popup dialog view and it's ui controls.
        final AppCompatTextView getPoints = (AppCompatTextView) dialogView.findViewById(R.id.txtGetPoints);
        StartAppAd.showAd(this);
        getPoints.setText("You are earned 10 Point for Video ");
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Set above view in alert dialog.
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialog = builder.create();

        WindowUtils.styleWindow(0, dialog.getWindow());

        dialog.show();


        //Save points API

        HashMap<String, String> postData = new HashMap<String, String>();
        // The user id comes from the stored session. The points value sent is the fixed string 10,
        // matching the dialog text.
        postData.put("userid", session.getUserDetails().get("userid"));
        postData.put("type", "ads");
        postData.put("points", "10");

        HttpPostTask task = new HttpPostTask(
                context,
                "https://www.server.example/easy-earn/mobileapp/saveUserPoints",
                postData,
                new PointsCallback(AdsActivity.this)
        );

        task.execute();
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
    }
}
