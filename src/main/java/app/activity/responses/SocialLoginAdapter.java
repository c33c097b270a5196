/*
 * Receives the Facebook Graph profile and copies the name and optional email into the login
 * activity. It then triggers the activity's social login submission.
 */
package app.activity.responses;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginAdapter implements GraphRequest.GraphJSONObjectCallback {

  public final FacebookLoginCallback callback;

  public SocialLoginAdapter(FacebookLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onCompleted(JSONObject object, GraphResponse response) {
    try {
      callback.activity.userName = object.getString("name");
      // A missing email falls back to an empty string. A missing name throws instead, which stops
      // before submitSocialLogin is called.
      callback.activity.email = object.optString("email", "");
      callback.activity.submitSocialLogin();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
