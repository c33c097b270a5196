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

import com.jaltadex.easy_earn.R;

import java.util.HashMap;

import helpers.RequestParams;

import ads.AdManager;

import app.activity.responses.InformationCallback;

// ==================================================================
// INFORMATION ACTIVITY
// A simple activity with a WebView. The title and the content type
// are passed in via the Intent; the content for that type is
// requested from the server.
// ==================================================================
public class InformationActivity extends AppCompatActivity {

    public Context context;
    public AdBannerLoader session;
    public WebView webView;
    public RelativeLayout rootLayout;
    /**
     * Taken from the "type" extra and sent unchanged; null when the extra is absent.
     */
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set the toolbar title dynamically from what was passed in the Intent.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = InformationActivity.this;

        session = new AdBannerLoader(context);
        rootLayout = findViewById(R.id.rlRoot);
        webView = findViewById(R.id.wvInfo);

        // Get the type of information to fetch.
        type = getIntent().getStringExtra("type");

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(InformationActivity.this, adsLayout);

        // Prepare parameters for the network request.
        HashMap<String, String> params = RequestParams.create(session);
        // HashMap.put replaces any value already stored under "type" by RequestParams.p.
        params.put("type", type);

        // Send the request; InformationCallback handles the response.
        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/getInfo", params, new InformationCallback(InformationActivity.this)).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves exactly like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
