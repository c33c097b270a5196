/*
 * Receives the outcome of a Facebook login. On success it starts a Graph "me" request whose
 * profile result is handled by SocialLoginAdapter. On cancel or error it shows a message on the
 * activity's root layout.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.SocialLoginActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import android.os.Bundle;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

  public final SocialLoginActivity activity;

  public FacebookLoginCallback(SocialLoginActivity activity){
    this.activity = activity;
  }

  @Override
  public void onSuccess(LoginResult loginResult) {
    // The adapter gets this callback so it can reach the activity and fill in the profile fields.
    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new SocialLoginAdapter(this));
    Bundle parameters = new Bundle();
    // Asks Graph to return only the name and email fields.
    parameters.putString("fields", "name,email");
    request.setParameters(parameters);
    request.executeAsync();
  }

  @Override
  public void onCancel() {
    activity.messageHelper.showMessage(activity.rootLayout, "Facebook login cancelled");
  }

  @Override
  public void onError(FacebookException error) {
    activity.messageHelper.showMessage(activity.rootLayout, error.getMessage());
  }
}
