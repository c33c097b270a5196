/*
 * Plays a recitation audio file and awards 10 points only when it plays through to the end. The
 * state field records how the last listen ended. awardPoints is reached from completion, the stop
 * button and onStop; it releases the player and credits points only for the completed state. When
 * it awards, it shows a dialog, posts the points for the session's user and opens the home screen.
 */
package com.jaltadex.easy_earn;

import ads.AdManager;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import callback.PointsCallback;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import app.home.HomeFragment;

import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import com.jaltadex.easy_earn.activity.HomeActivity;

import java.util.HashMap;

import ui.WindowUtils;

public class MainDaroodActivity extends AppCompatActivity {
    //music
    public MediaPlayer player;

    /**
     * Records how playback last ended: empty for unfinished, 1 for completed, 2 for paused, 3 for
     * stopped. Only 1 earns points.
     */
    public String state="";

    public AlertDialog dialog;

    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_darood);

        StartAppSDK.setTestAdsEnabled(false);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Darood sharif");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        new AdBannerLoader(this);

        session = new SessionManager(this);

        AdManager.getInstance().showBanner(this,findViewById(R.id.adsLayout));
        AdManager.getInstance().loadInterstitial(this);
        AdManager.getInstance().showMrec(this,findViewById(R.id.mrecad));
        StartAppAd.showAd(this);

    }

    /**
     * Leaving the screen always releases a live player, so a paused or unfinished listen is
     * dropped without points.
     */
    @Override
    public void onStop(){
        super.onStop();

        awardPoints();

    }



    /**
     * The player is created only when none exists. A tap after pause resumes the same listen,
     * while a tap after stop or completion starts a fresh one.
     */
    public void play(View view) {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.darood_e_ibrahimi);
            // A new listen starts unfinished, whatever the last one reached.
            state = "";

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    state = "1";
                    awardPoints();
                }
            });
        }
        player.start();
    }

    public void pause(View view) {
        if (player != null) {
            player.pause();
            state = "2";
        }
    }

    /**
     * Stopping sets state 3 before releasing, so no points are given even if playback was near the
     * end.
     */
    public void stop(View view) {

        state = "3";
        awardPoints();
    }

    /**
     * The null check makes a second call do nothing. After completion credits the points and nulls
     * the player, the later onStop call finds nothing to release, so points are awarded at most
     * once per listen.
     */
    public final void awardPoints(){
        if (player != null) {
            player.release();
            player = null;

            if(state.equals("1")){
                //Show Earned Points popup
                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_earned_points, null);
                //init popup dialog view and it's ui controls.
                final AppCompatTextView getPoints = (AppCompatTextView) dialogView.findViewById(R.id.txtGetPoints);


                getPoints.setText("You are earned 10 Point from Darood Sharif ");
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Set above view in alert dialog.
                builder.setView(dialogView);
                builder.setCancelable(true);
                dialog = builder.create();

                WindowUtils.styleWindow(0, dialog.getWindow());

                dialog.show();


                //Save points API

                HashMap<String, String> postData = new HashMap<String, String>();
                postData.put("userid", session.getUserDetails().get("userid"));
                postData.put("type", "ads");
                postData.put("points", "10");

                HttpPostTask task = new HttpPostTask(
                        this,
                        "https://www.server.example/easy-earn/mobileapp/saveUserPoints",
                        postData,
                        new PointsCallback(MainDaroodActivity.this)
                );

                task.execute();


                startActivity( new Intent(this, HomeActivity.class) );

            }

        }
    }
}
