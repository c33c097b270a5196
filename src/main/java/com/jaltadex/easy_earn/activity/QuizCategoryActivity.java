/*
 * Shows quiz categories in a two-column grid, filled in one of two ways. When the launching Intent
 * carries a "childs" JSON string, that list is parsed locally and only entries whose menu is "3"
 * become CategoryItem objects. Otherwise a progress bar is shown and a request with no parameters
 * is posted, with QuizCategoryCallback given this activity. A banner ad is placed in the ads
 * layout in both cases.
 */
package com.jaltadex.easy_earn.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.responses.QuizCategoryCallback;
import app.adapters.CategoryAdapter;
import ads.AdManager;
import models.CategoryItem;
import util.HttpPostTask;

import com.jaltadex.easy_earn.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizCategoryActivity extends AppCompatActivity {

    public Context context;
    public ProgressBar progressBar;
    public RecyclerView categoryRecyclerView;
    public CategoryAdapter categoryAdapter;
    /**
     * Built from the "childs" extra and handed to the adapter as its items.
     */
    public ArrayList<CategoryItem> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Quiz Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //intialize variables
        context = this;
        categories = new ArrayList<>();
        progressBar = findViewById(R.id.progressBar);
        AppCompatTextView errorTextView = findViewById(R.id.errorTextView);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);

        categoryRecyclerView = findViewById(R.id.rvCategory);
        // Turned off so the grid does not run its own nested scrolling inside a scrolling parent.
        categoryRecyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        categoryRecyclerView.setLayoutManager(layoutManager);

        categoryAdapter = new CategoryAdapter(context, R.layout.custom_category_vertical);
        if (getIntent().hasExtra("childs")){
            try {
                JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("childs"));
                CategoryItem categoryItem;
                JSONArray childs;
                for (int i = 0; i < jsonArray.length(); i++){
                    // Reset on each pass so an entry without its own "childs" array never inherits
                    // the previous entry's array.
                    childs = null;
                    JSONObject jsnobject = jsonArray.getJSONObject(i);
                    // For example, entries with menu "3", "2" and "3" yield two categories.
                    // getString throws if any key is missing, which ends the whole parse.
                    if (jsnobject.getString("menu").equals("3")){
                        if (jsnobject.has("childs")){
                            childs = jsnobject.getJSONArray("childs");
                        }
                        categoryItem = new CategoryItem(jsnobject.getString("c_id"),jsnobject.getString("category")
                                , jsnobject.getString("image"), jsnobject.getString("parent"), jsnobject.getString("menu")
                                , childs);
                        categories.add(categoryItem);
                    }
                }
                // The adapter is attached only when at least one entry passed the filter. On an
                // empty result, or a JSONException partway through, the grid gets no adapter even
                // if some items were already added.
                if (categories.size() > 0){
                    categoryAdapter.items = categories;
                    categoryRecyclerView.setAdapter(categoryAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // The bar is made visible before the request is posted, and nothing in this method
            // hides it again.
            progressBar.setVisibility(View.VISIBLE);

            HashMap<String, String> params = new HashMap<>();
            HttpPostTask httpPostTask = new HttpPostTask(context, "https://backend.example/easy-earn/mobileapp/getQuizCategory"
                    , params, new QuizCategoryCallback(this));
            httpPostTask.execute();
        }

        LinearLayout adslayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(this, adslayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
