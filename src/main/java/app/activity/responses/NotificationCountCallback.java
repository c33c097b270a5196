/*
 * Reads the unread notification count from the server and stores it in the session preferences
 * when it is above zero. It then calls HomeActivity.updateNotificationCount in either case.
 */
package app.activity.responses;

import android.widget.Toast;

import com.jaltadex.easy_earn.activity.HomeActivity;

import org.json.JSONObject;

import api.ApiCallback;
import a4.SessionManager;

public class NotificationCountCallback implements ApiCallback {

  public final HomeActivity activity;

  public NotificationCountCallback(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String error) {
    Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject payload = new JSONObject(result);

      // A count of zero or below is not written, so any count already stored stays as it is.
      if (payload.getInt("notif_count") > 0) {
        SessionManager prefs = activity.prefs;
        String count = String.valueOf(payload.getInt("notif_count"));
        prefs.editor.putString("notif_count", count);
        // commit() writes the value synchronously before updateNotificationCount runs.
        prefs.editor.commit();
      }

      activity.updateNotificationCount();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
