/*
 * Turns the server's earnings array into NewsItem objects for the news list, and attaches the
 * adapter only when at least one item exists. On a request error, the progress bar is hidden and
 * the error text is shown in its place.
 */
package app.activity.responses;

import android.view.View;

import com.jaltadex.easy_earn.activity.NewsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import models.NewsItem;

public class NewsCallback implements ApiCallback {

  public final NewsActivity activity;

  public NewsCallback(NewsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String error) {
    activity.progressBar.setVisibility(View.GONE);
    activity.errorTextView.setVisibility(View.VISIBLE);
    activity.errorTextView.setText(error);
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject object = new JSONObject(result);
      // Each item must have id, title, description, image and created_at. One missing field stops
      // the loop before the adapter is set, leaving newsList only partly filled.
      JSONArray newsArray = object.getJSONArray("earnings");

      activity.newsList.clear();

      for (int i = 0; i < newsArray.length(); i++) {
        JSONObject item = newsArray.getJSONObject(i);

        NewsItem newsItem = new NewsItem(
            item.getString("id"),
            item.getString("title"),
            item.getString("description"),
            item.getString("image"),
            item.getString("created_at")
        );

        activity.newsList.add(newsItem);
      }

      if (activity.newsList.size() > 0) {
        activity.newsAdapter.items = activity.newsList;
        activity.newsRecycler.setAdapter(activity.newsAdapter);
      }
    } catch (JSONException e) {
      // A parse failure shows neither items nor an error text. It only hides the progress bar
      // below.
      e.printStackTrace();
    }

    // Reached after both success and a parse failure.
    activity.progressBar.setVisibility(View.GONE);
  }
}
