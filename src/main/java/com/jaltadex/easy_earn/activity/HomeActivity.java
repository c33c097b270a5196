package com.jaltadex.easy_earn.activity;

import util.HttpPostTask;
import a4.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.jaltadex.easy_earn.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import ads.AdManager;

import app.activity.responses.HomeNavigationListener;
import app.activity.responses.NotificationCountCallback;

import app.home.HomeFragment;
import app.home.InviteFragment;
import app.home.MoreFragment;
import app.home.WalletFragment;

// ==================================================================
// HOME ACTIVITY
// The main screen of the app. It uses a BottomNavigationView to
// switch between the four main sections (fragments): Home, Invite,
// Wallet, and More. It also handles displaying a notification count
// on the Toolbar.
// ==================================================================
public class HomeActivity extends AppCompatActivity {

    // --- Context ---
    public Context context;
    public BottomNavigationView bottomNav;
    // --- Session Manager for storing and retrieving user data locally ---
    public SessionManager prefs;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu. updateNotificationCount checks for
     * null, because it can run before that.
     */
    public AppCompatTextView notifCountView;
    // Default tab to show when the activity is created.
    public static final int defaultTab = 0;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AdManager.getInstance().init(this);
        context = HomeActivity.this;

        // Initialize our local data storage helper
        prefs = new SessionManager(HomeActivity.this);

        // Get references to the main UI components from the layout XML
        bottomNav = findViewById(R.id.bottomBar);
        FrameLayout contentContainer = findViewById(R.id.contentContainer);

        // Set the listener that will handle taps on the bottom navigation items
        bottomNav.setOnNavigationItemSelectedListener(new HomeNavigationListener(this));

        // Display the initial tab
        showTab(defaultTab);

        // Ensure the correct navigation item is selected in the bottom bar
        bottomNav.setSelectedItemId(R.id.nav_home);

        // Check for notifications on the server
        // Prepare parameters for the request (empty in this case)
        HashMap<String, String> params = new HashMap<>();
        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/checkNotifications", params, new NotificationCountCallback(HomeActivity.this)).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the top menu
        getMenuInflater().inflate(R.menu.top_nav_menu, menu);
        // This item uses a custom action view. Taps land on that view, not on the menu item, so
        // onOptionsItemSelected is never called for it without the listener below.
        MenuItem cartMenuItem = menu.findItem(R.id.nav_notification);
        View actionView = cartMenuItem.getActionView();
        // The only place the counter view is assigned; it exists only after inflation.
        notifCountView = actionView.findViewById(R.id.txtNumberNotif);

        // Set a click listener on the entire notification icon area
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass the click event to the onOptionsItemSelected method
                onOptionsItemSelected(cartMenuItem);
            }
        });
        // Update the notification count text
        updateNotificationCount();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle clicks on the top action bar items
        if (item.getItemId() == R.id.nav_profile) {
            // Nothing is done for the profile icon here.
        } else if (item.getItemId() == R.id.nav_wallet) {
            // If wallet icon is clicked, switch to the wallet tab
            bottomNav.setSelectedItemId(R.id.nav_wallet_bottom);
        } else if (item.getItemId() == R.id.nav_notification) {
            // If notification icon is clicked, open the notifications screen
            startActivity(new Intent(context, NotificationActivity.class));
        }
        // Always returns the superclass result, even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This method is called every time the menu is displayed.
        return true;
    }

    @Override
    public void onRestart() {
        // onRestart runs only when the activity comes back after being stopped, not on its first
        // start. The first display is covered by onCreateOptionsMenu.
        super.onRestart();
        // When the user returns to this activity, update the notification count.
        updateNotificationCount();
    }

    // This method controls which fragment is visible in the container.
    // The tabs' fragments are tagged "one" to "four"; the selected tab's
    // fragment is (re)added, and the other tabs' fragments are passed to l().
    public void showTab(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // --- Tab 1: HomeFragment ---
        if (position == 0) {
            if (fragmentManager.findFragmentByTag("one") != null) {
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("one")).commit();
                fragmentManager.beginTransaction().add(R.id.contentContainer, new HomeFragment(), "one").commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.contentContainer, new HomeFragment(), "one").commit();
            }

            // Other tabs' fragments
            if (fragmentManager.findFragmentByTag("two") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("two")).commit();
            }
            if (fragmentManager.findFragmentByTag("three") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("three")).commit();
            }
            if (fragmentManager.findFragmentByTag("four") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("four")).commit();
            }
        }
        // --- Tab 2: InviteFragment ---
        if (position == 1) {
            if (fragmentManager.findFragmentByTag("two") != null) {
                fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag("two")).commit();
                fragmentManager.beginTransaction().add(R.id.contentContainer, new InviteFragment(), "two").commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.contentContainer, new InviteFragment(), "two").commit();
            }

            // Other tabs' fragments
            if (fragmentManager.findFragmentByTag("one") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("one")).commit();
            }
            if (fragmentManager.findFragmentByTag("three") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("three")).commit();
            }
            if (fragmentManager.findFragmentByTag("four") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("four")).commit();
            }
        }
        // --- Tab 3: WalletFragment ---
        if (position == 2) {
            if (fragmentManager.findFragmentByTag("three") != null) {
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("three")).commit();
                fragmentManager.beginTransaction().add(R.id.contentContainer, new WalletFragment(), "three").commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.contentContainer, new WalletFragment(), "three").commit();
            }

            // Other tabs' fragments
            if (fragmentManager.findFragmentByTag("two") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("two")).commit();
            }
            if (fragmentManager.findFragmentByTag("one") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("one")).commit();
            }
            if (fragmentManager.findFragmentByTag("four") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("four")).commit();
            }
        }
        // --- Tab 4: MoreFragment ---
        if (position == 3) {
            if (fragmentManager.findFragmentByTag("four") != null) {
                fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag("four")).commit();
                fragmentManager.beginTransaction().add(R.id.contentContainer, new MoreFragment(), "four").commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.contentContainer, new MoreFragment(), "four").commit();
            }

            // Other tabs' fragments
            if (fragmentManager.findFragmentByTag("two") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("two")).commit();
            }
            if (fragmentManager.findFragmentByTag("three") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("three")).commit();
            }
            if (fragmentManager.findFragmentByTag("one") != null) {
                fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("one")).commit();
            }
        }
    }

    /**
     * "notif_count" must be stored as an integer string. Integer.parseInt throws
     * NumberFormatException when the value is null, empty or not numeric, for example "3a". Any
     * count other than 0, negatives included, is shown as a number.
     */
    public final void updateNotificationCount() {
        // Get the count from local storage
        int count = Integer.parseInt(prefs.getUserDetails().get("notif_count"));

        if (notifCountView != null) {
            // If the count is zero, hide the counter
            if (count == 0) {
                // GONE rather than INVISIBLE, so a hidden counter takes no space on the icon.
                if (notifCountView.getVisibility() != View.GONE) {
                    notifCountView.setVisibility(View.GONE);
                }
            } else { // If there are notifications, show the counter with the number
                // The text is set before the view is made visible, so an old number never appears
                // even briefly.
                notifCountView.setText(String.valueOf(count));
                if (notifCountView.getVisibility() != View.VISIBLE) {
                    notifCountView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
