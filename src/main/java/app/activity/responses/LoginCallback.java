/*
 * Handles the login reply. "-1" means a wrong mobile number or password, and "-2" means a blocked
 * account. "1" saves the user's details into a login session and opens HomeActivity, and anything
 * else shows a generic error.
 */
package app.activity.responses;

import android.content.Intent;

import com.jaltadex.easy_earn.activity.HomeActivity;
import com.jaltadex.easy_earn.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

public class LoginCallback implements ApiCallback {

  public final LoginActivity activity;

  public LoginCallback(LoginActivity loginActivity) {
    this.activity = loginActivity;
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

      if(object.getString("result").equals("-1")) {
        activity.helper.showMessage(activity.rootLayout, "You have entered wrong mobile number or password");
      }else if(object.getString("result").equals("-2")) {
        activity.helper.showMessage(activity.rootLayout, "Your account is blocked. Contact to our team");
      }else  if (object.getString("result").equals("1")) {
        // Every one of these fields must be present in data. A missing field throws JSONException
        // before createLoginSession, so no session is saved and the login is reported as failed.
        JSONObject userJson = object.getJSONObject("data");
        String userId = userJson.getString("id");
        String name = userJson.getString("name");
        String mobile = userJson.getString("mobile_no");
        String email = userJson.getString("email");
        String referral = userJson.getString("own_referal");
        // The session is saved before HomeActivity is started.
        activity.prefs.createLoginSession(activity.deviceId, userId, name, mobile, email, referral);

        Intent intent = new Intent(activity.context, HomeActivity.class);
        // Finishing the login screen here means pressing back from the home screen does not return
        // to it.
        activity.finish();
        activity.startActivity(intent);
      }else{
        activity.helper.showMessage(activity.rootLayout, "Something went wrong");
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // onError already dismisses the session, and the dismiss below runs again.
      onError("Something went wrong");
    }

    activity.session.dismiss();
  }
}
