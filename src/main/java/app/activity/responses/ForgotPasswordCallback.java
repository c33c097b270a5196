/*
 * Interprets the server reply to a forgot-password request. "-1" means the mobile number is not
 * registered, and "1" swaps the verify layout for the verified one. Anything else shows a generic
 * error. Both onError and onSuccess end by calling apiConfig.dismiss().
 */
package app.activity.responses;

import android.view.View;

import com.jaltadex.easy_earn.activity.ForgotActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

public class ForgotPasswordCallback implements ApiCallback {

  public final ForgotActivity activity;

  public ForgotPasswordCallback(ForgotActivity forgotActivity) {
    this.activity = forgotActivity;
  }

  @Override
  public void onError(String error) {
    activity.apiConfig.dismiss();
    activity.messenger.showMessage(activity.rootLayout, error);
  }

  @Override
  public void onSuccess(String result) {
    try {
      JSONObject object = new JSONObject(result);

      if(object.getString("result").equals("-1")){
        activity.messenger.showMessage(activity.rootLayout, "You are not registered with this mobile number.");
      }else if(object.getString("result").equals("1")){
        activity.verifyMobileLayout.setVisibility(View.GONE);
        activity.verifiedMobileLayout.setVisibility(View.VISIBLE);
      }else{
        activity.messenger.showMessage(activity.rootLayout, "Something went wrong");
      }
    } catch (JSONException e) {
      // A malformed reply is only logged, so the user sees no message, but the dismiss below still
      // runs.
      e.printStackTrace();
    }

    activity.apiConfig.dismiss();
  }
}
