/*
 * Screen that sets up a toolbar with Up navigation, loads a banner ad and prepares an empty list
 * and adapter. It then posts a request with no parameters and passes the reply, with this
 * activity, to NewsCallback.
 */
package com.jaltadex.easy_earn.activity;

import util.HttpPostTask;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;

import java.util.ArrayList;
import java.util.HashMap;

import ads.AdManager;

import app.activity.responses.NewsCallback;

import app.adapters.PostAdapter;

import models.NewsItem;

// ==================================================================
// NEWS ACTIVITY
// Lists the news posts (NewsCallback fills the list); a failure shows
// the error text in place of the list.
// ==================================================================
public class NewsActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public AppCompatTextView errorTextView;
    public RecyclerView newsRecycler;
    public ArrayList<NewsItem> newsList;
    public PostAdapter newsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so these calls must come
        // after it.
        getSupportActionBar().setTitle("News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar);
        errorTextView = findViewById(R.id.errorTextView);
        newsList = new ArrayList<>();
        newsRecycler = findViewById(R.id.rvNews);
        // The adapter is created here but not attached, so the list and the recycler start empty.
        newsAdapter = new PostAdapter(NewsActivity.this);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(NewsActivity.this, adsLayout);

        // NewsCallback hides progressBar itself, so no loader dialog is used here.
        new HttpPostTask(NewsActivity.this, "https://www.backend.example/easy-earn/mobileapp/getNews", new HashMap<String, String>(), new NewsCallback(NewsActivity.this)).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow acts like Back. The result of super is returned in either case.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
