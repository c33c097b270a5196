package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltadex.easy_earn.R;

import strings.HtmlBuilder;

import ads.AdManager;

// ==================================================================
// HOW TO WIN ACTIVITY
// This activity displays an HTML-formatted "How to Win?" text. The
// content is received from the previous activity via an Intent extra.
// ==================================================================
public class HowToWinActivity extends AppCompatActivity {

    public Context context;
    public WebView webView;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_win);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("How to Win?");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = HowToWinActivity.this;
        AdBannerLoader session = new AdBannerLoader(context);
        RelativeLayout rootLayout = findViewById(R.id.rlRoot);
        webView = findViewById(R.id.wvHowWin);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(HowToWinActivity.this, adsLayout);

        // Build a complete HTML string for the WebView.
        // It includes basic styling for the text, font, and images.
        String open = "<html>";
        // max-width 100% with auto height scales wide images down to the WebView's width and keeps
        // their proportions.
        String head = "<head> <style>img{display: inline;height: auto;max-width: 100%;}</style> </head>";
        // The actual content is retrieved from the Intent that started this activity.
        String body = "<body style='color:#333; font-size:17px; line-height:25px; font-family:montserrat'>" + getIntent().getStringExtra("how_win") + "</body>";
        String foot = "</html>";
        String html = HtmlBuilder.concatFour(open, head, body, foot);
        // Load the complete HTML string into the WebView.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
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
