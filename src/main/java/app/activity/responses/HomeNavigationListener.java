package app.activity.responses;

import com.jaltadex.easy_earn.activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HomeNavigationListener implements BottomNavigationView.b_2 {

  public final HomeActivity activity;

  public HomeNavigationListener(HomeActivity activity) {
    this.activity = activity;
  }

}
