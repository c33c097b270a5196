/*
 * Notification screen that sets up a toolbar with Up, its views, and an empty list and adapter. It
 * then shows the loader through RequestParams.create and posts an empty parameter map.
 * NotificationsCallback receives the reply along with this activity.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;

import java.util.ArrayList;
import java.util.HashMap;

import helpers.RequestParams;

import app.activity.responses.NotificationsCallback;
import app.adapters.NotificationAdapter;

import models.NotificationItem;

// ==================================================================
// NOTIFICATION ACTIVITY
// Lists the notifications from the server. NotificationsCallback
// fills the list and resets the badge count (notif_count) to 0.
// ==================================================================
public class NotificationActivity extends AppCompatActivity {

    public Context context;
    public AdBannerLoader paramBuilder;
    public View rootLayout;
    public RecyclerView notificationRecycler;
    public ArrayList<NotificationItem> notifications;
    public NotificationAdapter notificationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = NotificationActivity.this;

        // Kept in a field because RequestParams.create calls show on it. Nothing in this class
        // dismisses it.
        paramBuilder = new AdBannerLoader(context);
        rootLayout = findViewById(R.id.rlRoot);

        notifications = new ArrayList<>();
        notificationRecycler = findViewById(R.id.rvNotification);
        notificationAdapter = new NotificationAdapter(context);

        // No user id is added, unlike the player screens, so the request carries no fields at all.
        HashMap<String, String> params = RequestParams.create(paramBuilder);
        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/getNotifications", params, new NotificationsCallback(NotificationActivity.this)).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar goes back. Every item, home included, still reaches super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
