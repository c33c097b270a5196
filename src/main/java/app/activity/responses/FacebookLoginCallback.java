package app.activity.responses;

import com.jaltadex.easy_earn.activity.SocialLoginActivity;

import social.SocialCallback;

public class FacebookLoginCallback implements SocialCallback<com.facebook.login.v_2> {

  public final SocialLoginActivity activity;

  public FacebookLoginCallback(SocialLoginActivity activity){
    this.activity = activity;
  }
}
