package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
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

import app.activity.responses.TermsCallback;

import app.adapters.Earn500Adapter;

import models.Earn500User;

// ==================================================================
// GET 500 ACTIVITY
// The "Weekly Winner" screen. It sets up a WebView and a list view,
// requests the winner data from the server (the response is handled
// by TermsCallback) and loads a banner and a medium rectangle ad.
// ==================================================================
public class Get500Activty extends AppCompatActivity {

    // --- Context ---
    public Context context;

    // --- Session Manager ---
    public AdBannerLoader session;

    // --- UI Widgets ---
    public RelativeLayout rootLayout;
    public WebView termsWebView;

    // --- Winners list ---
    public RecyclerView topEarnList;
    /**
     * Starts empty; TermsCallback is given this activity, and the list and adapter are public so
     * that code outside this class can reach them.
     */
    public ArrayList<Earn500User> winners;
    public Earn500Adapter topEarnAdapter;

    @Override
    public void onBackPressed() {
        // The back press goes through the dispatcher, so any registered OnBackPressedCallback runs
        // before the default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get500_activty);

        // --- Toolbar Setup ---
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only because the toolbar was set as the action bar on
        // the line above, so keep this order.
        getSupportActionBar().setTitle("Weekly Winner");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = Get500Activty.this;

        // --- Initialize Session & Widgets ---
        session = new AdBannerLoader(context);
        rootLayout = findViewById(R.id.rlRoot);
        termsWebView = findViewById(R.id.wvTermsCondition);

        // --- Setup RecyclerView ---
        winners = new ArrayList<>();
        topEarnList = findViewById(R.id.rvTopEarn);
        // Turning off nested scrolling keeps the list from scrolling on its own inside an
        // enclosing scrolling parent.
        topEarnList.setNestedScrollingEnabled(false);
        topEarnAdapter = new Earn500Adapter(context);

        // --- Fetch the winner data from the server ---
        HashMap<String, String> params = RequestParams.create(session);
        // Sent only after every widget, the list and the adapter exist, because the callback holds
        // this activity and may run as soon as the response arrives.
        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/getEarn500Winner", params, new TermsCallback(Get500Activty.this)).execute();

        // --- Setup Ads ---
        LinearLayout bannerLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(Get500Activty.this, bannerLayout);
        LinearLayout mrecLayout = findViewById(R.id.mrecad);
        AdManager.getInstance().showMrec(Get500Activty.this, mrecLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's Up arrow behaves exactly like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
