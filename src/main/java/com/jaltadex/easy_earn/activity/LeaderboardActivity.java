/*
 * Shows a leaderboard chosen by the "id", "type" and "name" Intent extras. onCreate builds the
 * toolbar, reads the current user's id from SessionManager and finds the list and the header views
 * for that user's rank, name, photo, time and points. It then posts the id, user id and type, on
 * top of the base parameters from RequestParams.create, to the getLeaderboard endpoint and gives
 * this activity to LeaderboardCallback for the reply. formatTime turns a count of seconds into a
 * clock-style string.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.facebook.drawee.view.SimpleDraweeView;

import strings.HtmlBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import helper.SnackbarHelper;

import helpers.RequestParams;

import ads.AdManager;

import app.activity.responses.LeaderboardCallback;

import models.LeaderboardItem;

// ==================================================================
// LEADERBOARD ACTIVITY
// Displays the leaderboard passed in via the Intent (id, type and
// name). It has header views for the current user's rank, name,
// photo, time and points, and a list for the leaderboard entries.
// ==================================================================
public class LeaderboardActivity extends AppCompatActivity {

    public Context context;
    public AdBannerLoader session;
    public RelativeLayout rootLayout;
    public SnackbarHelper helper;

    public SessionManager prefs;
    /**
     * Set in onCreate from the "userid" entry of the stored user details, then sent as the
     * "userid" request parameter.
     */
    public String userId;

    public RecyclerView leaderboardList;
    /**
     * Starts empty in onCreate; nothing in this class adds to it.
     */
    public ArrayList<LeaderboardItem> entries;

    /**
     * Only categoryText is filled here, from the "name" extra; the other header views are looked
     * up but not given values in this class.
     */
    public AppCompatTextView categoryText;
    public AppCompatTextView rankText;
    public AppCompatTextView nameText;
    public SimpleDraweeView photoView;
    public AppCompatTextView timeText;
    public AppCompatTextView pointsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Leaderboard");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = LeaderboardActivity.this;

        session = new AdBannerLoader(context);
        helper = new SnackbarHelper();
        prefs = new SessionManager(context);
        rootLayout = findViewById(R.id.rlRoot);

        // --- Get current user's ID ---
        userId = prefs.getUserDetails().get("userid");

        // --- Setup RecyclerView ---
        entries = new ArrayList<>();
        leaderboardList = findViewById(R.id.rvLeaderboard);
        LinearLayoutManager entryLayout = new LinearLayoutManager(context);
        // A vertical LinearLayoutManager; no adapter is set on the list in this class.
        leaderboardList.setLayoutManager(entryLayout);

        // --- Find header views for the current user's rank ---
        categoryText = findViewById(R.id.txtCatName);
        rankText = findViewById(R.id.txtRankUser);
        nameText = findViewById(R.id.txtNameUser);
        photoView = findViewById(R.id.imgPhotoUser);
        timeText = findViewById(R.id.txtTimeUser);
        pointsText = findViewById(R.id.txtPointUser);

        // --- Set the category name from the Intent ---
        categoryText.setText(getIntent().getStringExtra("name"));

        LinearLayout adsLayout = findViewById(R.id.adsLayout);

        // Prepare parameters and send the request to get the leaderboard
        HashMap<String, String> params = RequestParams.create(session);
        // getStringExtra returns null for a missing extra, so "id" or "type" may be sent as null.
        params.put("id", getIntent().getStringExtra("id"));
        params.put("userid", userId); // Current user's ID
        params.put("type", getIntent().getStringExtra("type"));
        // The request starts before the banner loads, so the reply and the ad load can finish in
        // either order.
        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/getLeaderboard", params, new LeaderboardCallback(LeaderboardActivity.this)).execute();

        // --- Load Ads ---
        AdManager.getInstance().showBanner(LeaderboardActivity.this, adsLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow runs back handling and then finish(), so the activity closes even if
            // the dispatcher did not finish it.
            onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Formats a number of seconds as m:ss, or h:mm:ss from one hour on.
    public String formatTime(int seconds) {
        // For example, 75 gives sec 15 and min 1, which takes the else branch. 3725 gives sec 5
        // and min 62, which takes the hour branch.
        int sec = seconds % 60;
        int min = seconds / 60;
        String formattedTime;
        if (min >= 60) {
            int hours = min / 60;
            // Continuing the 3725 example: hours is 1 and min drops to 2, so both minute and
            // second are under 10 and get the "0" prefix.
            min %= 60;
            String minute = min < 10 ? HtmlBuilder.concat("0", min) : String.valueOf(min);
            String second = sec < 10 ? HtmlBuilder.concat("0", sec) : String.valueOf(sec);
            formattedTime = "" + hours + ":" + minute + ":" + second;
        } else {
            String second = sec < 10 ? HtmlBuilder.concat("0", sec) : String.valueOf(sec);
            // Below one hour the minutes are not padded, so 5 seconds gives min 0 and second "0"
            // joined with 5.
            formattedTime = "" + min + ":" + second;
        }
        return formattedTime;
    }
}
