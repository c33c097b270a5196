/*
 * Loads the notification list and rebuilds activity.notifications from the reply. The adapter is
 * attached only when the list is non-empty. After a successful parse, it writes "0" as the stored
 * notif_count. paramBuilder.dismiss() runs on every path.
 */
package app.activity.responses;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltadex.easy_earn.activity.NotificationActivity;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import models.NotificationItem;

public class NotificationsCallback implements ApiCallback {

  public final NotificationActivity activity;

  public NotificationsCallback(NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String error) {
    activity.paramBuilder.dismiss();
    Snackbar.make(activity.rootLayout, error, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject payload = new JSONObject(result);
      JSONArray array = payload.getJSONArray("notifications");

      // The list is cleared so a reload replaces earlier entries instead of adding to them.
      activity.notifications.clear();

      for (int i = 0; i < array.length(); i++) {
        JSONObject item = array.getJSONObject(i);
        // Each item must have title, message, image and url. A missing key stops parsing and also
        // skips the count reset below.
        NotificationItem notification = new NotificationItem(
            item.getString("title"),
            item.getString("message"),
            item.getString("image"),
            item.getString("url")
        );

        activity.notifications.add(notification);
      }

      if (activity.notifications.size() > 0) {
        activity.notificationAdapter.items = activity.notifications;
        activity.notificationRecycler.setAdapter(activity.notificationAdapter);
      }

      // The preferences file is opened by name in private mode, independent of any session object.
      SharedPreferences.Editor editor = activity.context.getSharedPreferences(
          "champ11_shared",
          Context.MODE_PRIVATE).edit();
      editor.apply();
      // The count is reset only after the list parsed without error. commit() stores it
      // synchronously.
      editor.putString("notif_count", "0");
      editor.commit();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    activity.paramBuilder.dismiss();
  }
}
