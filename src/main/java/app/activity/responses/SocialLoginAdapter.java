package app.activity.responses;

import social.SocialRequest;

public class SocialLoginAdapter implements SocialRequest.ResponseCallback {

  public final FacebookLoginCallback callback;

  public SocialLoginAdapter(FacebookLoginCallback callback) {
    this.callback = callback;
  }
}
