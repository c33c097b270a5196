/*
 * Shows a thank-you screen after a withdrawal with two actions, sharing the app with the user's
 * referral code and opening its store page, plus a banner ad and an up arrow that goes back.
 */
package com.jaltadex.easy_earn.activity;

import a4.SessionManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.jaltadex.easy_earn.R;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

public class ThanksWithdrawActivity extends AppCompatActivity {

    public Context context;
    public SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_withdraw);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Thanks For Withdraw");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        session = new SessionManager(this);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);

        findViewById(R.id.btnShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code comes from the session's "referal" entry; a null value would be
                // appended as the text "null".
                String referalCode = (String) session.getUserDetails().get("referal");
                String shareMessage = "Download Earn Cash App and Get Rs 50 and Win FREE Bluetooth, Headphone and many more Prize Every Day.\nBest Earn Money App.\nDownload Now and Use My Refer Code " + referalCode;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // Started without a chooser, so the system picks or asks for the sharing app.
                startActivity(shareIntent);
            }
        });

        findViewById(R.id.btnRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is handled only by an installed store app; without one
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find app",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // The banner is placed into adsLayout by the AdManager singleton, the same instance the
        // splash screen hands to the ad SDK listener.
        AdManager.getInstance().showBanner(this, adsLayout);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow acts as Back, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
