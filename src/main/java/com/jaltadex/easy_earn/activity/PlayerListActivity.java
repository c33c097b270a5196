/*
 * Shows the match's players in two lists. After wiring the toolbar, the views and one adapter per
 * team, it loads a banner and shows the loader. It then posts the stored user id, and
 * PlayerListResponse receives the reply together with this activity.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;

import a4.SessionManager;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;

import java.util.ArrayList;
import java.util.HashMap;

import helpers.RequestParams;

import ads.AdManager;

import app.activity.responses.PlayerListResponse;

import app.adapters.PlayerAdapter;

import models.PlayerItem;

// ==================================================================
// PLAYER LIST ACTIVITY
// Shows the players of both teams of the match (PlayerListResponse
// fills the two lists): team 1 with red badges, team 2 with blue.
// ==================================================================
public class PlayerListActivity extends AppCompatActivity {

    public AdBannerLoader paramBuilder;
    public RelativeLayout rootLayout;
    public RecyclerView team1Recycler, team2Recycler;
    public ArrayList<PlayerItem> team1Players, team2Players;
    public PlayerAdapter team1Adapter, team2Adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Player List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        paramBuilder = new AdBannerLoader(PlayerListActivity.this);
        rootLayout = findViewById(R.id.rlRoot);

        team1Players = new ArrayList<>();
        team2Players = new ArrayList<>();
        team1Recycler = findViewById(R.id.rvTeam1);
        team2Recycler = findViewById(R.id.rvTeam2);
        // The second argument tells the two adapters apart: "1" for team 1 and "2" for team 2.
        team1Adapter = new PlayerAdapter(PlayerListActivity.this, "1");
        team2Adapter = new PlayerAdapter(PlayerListActivity.this, "2");

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(PlayerListActivity.this, adsLayout);

        // create shows the loader before the map is filled, so the loader is visible for the whole
        // request.
        HashMap<String, String> params = RequestParams.create(paramBuilder);
        // A fresh SessionManager reads the id from preferences. With no login, the value is an
        // empty string, not null.
        params.put("userid", new SessionManager(PlayerListActivity.this).getUserDetails().get("userid"));
        new HttpPostTask(PlayerListActivity.this, "https://www.backend.example/easy-earn/mobileapp/getPlayerList", params, new PlayerListResponse(PlayerListActivity.this)).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back, and super still handles the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
