/*
 * Maps taps on the bottom navigation bar to HomeActivity.showTab. Home, invite, wallet and more
 * map to indexes 0 to 3 in that order.
 */
package app.activity.responses;

import android.view.MenuItem;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

  public final HomeActivity activity;

  public HomeNavigationListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.nav_home) {
      activity.showTab(0);
    } else if (item.getItemId() == R.id.nav_invite) {
      activity.showTab(1);
    } else if (item.getItemId() == R.id.nav_wallet_bottom) {
      activity.showTab(2);
    } else if (item.getItemId() == R.id.nav_more) {
      activity.showTab(3);
    }
    // Returns true even for an unmatched item id, so the bar marks any tapped item as selected.
    return true;
  }
}
