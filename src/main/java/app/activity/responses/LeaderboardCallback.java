/*
 * Fills the leaderboard screen by appending each server entry to activity.entries. The current
 * user's rank, time and score come from the launching Intent's extras, and the name comes from the
 * stored user details, not from the reply. Any failure, including a missing extra or a non-numeric
 * time, is routed to onError.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.LeaderboardActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.LeaderboardAdapter;
import api.ApiCallback;
import models.LeaderboardItem;

public class LeaderboardCallback implements ApiCallback {

  public final LeaderboardActivity activity;

  public LeaderboardCallback(LeaderboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String error) {
    activity.session.dismiss();
    activity.helper.showMessage(activity.rootLayout, error);
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject object = new JSONObject(result);
      JSONArray leaderboard = object.getJSONArray("leaderboard");

      // activity.entries is not cleared here, so each call appends to what it already holds.
      for (int i = 0; i < leaderboard.length(); i++) {
        JSONObject item = leaderboard.getJSONObject(i);

        // The second constructor argument is always an empty string.
        LeaderboardItem entry = new LeaderboardItem(
            item.getString("name"),
            "",
            item.getString("rank"),
            item.getString("total_time"),
            item.getString("remain_time"),
            item.getString("correct_ques")
        );

        activity.entries.add(entry);
      }

      activity.rankText.setText(activity.getIntent().getStringExtra("user_rank"));
      activity.nameText.setText((CharSequence) activity.prefs.getUserDetails().get("name"));
      activity.photoView.setImageDrawable(
          activity.getResources().getDrawable(R.drawable.a_man)
      );

      // Time used is the total minus the remaining time. Extras "300" and "120" give 180, which
      // formatTime then renders. A missing extra makes parseInt throw, and the catch below handles
      // it.
      int totalTime = Integer.parseInt(activity.getIntent().getStringExtra("total_time")) -
          Integer.parseInt(activity.getIntent().getStringExtra("remain_time"));

      activity.timeText.setText(activity.formatTime(totalTime));
      activity.pointsText.setText(activity.getIntent().getStringExtra("correct_ques"));

      LeaderboardAdapter adapter = new LeaderboardAdapter(activity.context);
      adapter.items = activity.entries;
      activity.leaderboardList.setAdapter(adapter);
    } catch (Exception e) {
      e.printStackTrace();
      onError("Something went wrong");
    }

    activity.session.dismiss();
  }
}
