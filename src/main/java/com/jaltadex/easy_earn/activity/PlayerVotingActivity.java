/*
 * Voting screen. On create it shows a banner and loads the user's player list through
 * PlayerVotingResponse. Submit posts the three picked ids to a second endpoint and hands the reply
 * to VotingSubmitResponse. The ids live in public fields that PlayerVotingAdapter sets, so Submit
 * sends whatever they hold at the moment it is pressed. Both requests show the loader first
 * through RequestParams.create and send the session's user id.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;

import a4.SessionManager;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;

import java.util.ArrayList;
import java.util.HashMap;

import helper.SnackbarHelper;

import helpers.RequestParams;

import ads.AdManager;

import app.activity.responses.PlayerVotingResponse;
import app.activity.responses.VotingSubmitResponse;

import app.adapters.PlayerVotingAdapter;

import models.PlayerVoteItem;

// ==================================================================
// PLAYER VOTING ACTIVITY
// Lists the players to vote for (PlayerVotingResponse) and the match
// winner figures when there are some; PlayerVotingAdapter writes the
// picked ids here and Submit sends them (VotingSubmitResponse).
// ==================================================================
public class PlayerVotingActivity extends AppCompatActivity {

    public AdBannerLoader paramBuilder;
    public SnackbarHelper snackbarHelper;
    public SessionManager session;
    public RelativeLayout rootLayout;
    public AppCompatButton submitButton;
    public RecyclerView playerRecycler;
    public ArrayList<PlayerVoteItem> players;
    public PlayerVotingAdapter playerAdapter;
    public LinearLayout winnerLayout;
    public AppCompatTextView captainNameView, captainPercentView, viceCaptainNameView, viceCaptainPercentView,
            wicketKeeperNameView, wicketKeeperPercentView;
    /**
     * Each id starts empty, so a Submit before any pick sends three empty strings rather than
     * nulls.
     */
    public String captainId = "", viceCaptainId = "", wicketKeeperId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_voting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Player Voting");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        paramBuilder = new AdBannerLoader(PlayerVotingActivity.this);
        snackbarHelper = new SnackbarHelper();
        // One SessionManager is kept for both the list request and every Submit.
        session = new SessionManager(PlayerVotingActivity.this);
        rootLayout = findViewById(R.id.rlRoot);
        submitButton = findViewById(R.id.btnSubmitVoting);
        winnerLayout = findViewById(R.id.llWinner);
        captainNameView = findViewById(R.id.txtCaptainName);
        captainPercentView = findViewById(R.id.txtCaptainPercent);
        viceCaptainNameView = findViewById(R.id.txtViceCaptainName);
        viceCaptainPercentView = findViewById(R.id.txtViceCaptainPercent);
        wicketKeeperNameView = findViewById(R.id.txtWicketKeeperName);
        wicketKeeperPercentView = findViewById(R.id.txtWicketKeeperPercent);

        players = new ArrayList<>();
        playerRecycler = findViewById(R.id.rvPlayers);
        // The adapter writes the picks into this activity, so it is given the activity itself.
        playerAdapter = new PlayerVotingAdapter(PlayerVotingActivity.this);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(PlayerVotingActivity.this, adsLayout);

        // The loader is shown here before the list request is sent.
        HashMap<String, String> params = RequestParams.create(paramBuilder);
        params.put("userid", session.getUserDetails().get("userid"));
        new HttpPostTask(PlayerVotingActivity.this, "https://www.backend.example/easy-earn/mobileapp/getPlayerVoting", params, new PlayerVotingResponse(PlayerVotingActivity.this)).execute();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new map, and create shows the loader again, so every Submit is
                // its own request; pressing twice sends two requests.
                HashMap<String, String> params = RequestParams.create(paramBuilder);
                params.put("userid", session.getUserDetails().get("userid"));
                // The ids are read at tap time, not when the listener was made, so picks made
                // after the list loads are included.
                params.put("captain", captainId);
                params.put("vice_captain", viceCaptainId);
                params.put("wicket_keeper", wicketKeeperId);
                // The reply goes to VotingSubmitResponse, not to the list handler, so submitting
                // does not reload the players.
                new HttpPostTask(PlayerVotingActivity.this, "https://www.backend.example/easy-earn/mobileapp/savePlayerVoting", params, new VotingSubmitResponse(PlayerVotingActivity.this)).execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like Back, and the item then falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
