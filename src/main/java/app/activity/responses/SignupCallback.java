/*
 * Processes the signup reply for SignupActivity. On "result" "1" it saves the returned user in the
 * session with the device id, blanks the stored download referral and opens HomeActivity. Codes -1
 * to -4 each map to their own message, and any other result to a generic one. Parse failures go
 * through onError.
 */
package app.activity.responses;

import android.content.Intent;
import android.util.Log;

import com.jaltadex.easy_earn.activity.HomeActivity;
import com.jaltadex.easy_earn.activity.SignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import a4.SessionManager;

public class SignupCallback implements ApiCallback {
    public final SignupActivity activity;

    public SignupCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.progressDialog.dismiss();
        SignupActivity signupActivity = this.activity;
        signupActivity.messageHelper.showMessage(signupActivity.rootLayout, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            Log.e("signupresponse", responseObject.toString());
            if (responseObject.getString("result").equals("1")) {
                // Every field is read before the session is written, so an absent key throws
                // before any login state is saved.
                JSONObject userObject = responseObject.getJSONObject("data");
                String userId = userObject.getString("id");
                String userName = userObject.getString("name");
                String userMobile = userObject.getString("mobile_no");
                String userEmail = userObject.getString("email");
                String referralCode = userObject.getString("own_referal");
                SessionManager sessionManager = this.activity.sessionManager;
                sessionManager.createLoginSession(this.activity.deviceId, userId, userName, userMobile, userEmail, referralCode);
                SessionManager session = this.activity.sessionManager;
                // Resets "download_referal" to an empty string and commits it only after the login
                // session has been created.
                session.editor.putString("download_referal", "");
                session.editor.commit();
                // The intent is built from the activity's context field. Because finish() runs
                // first, the signup screen does not stay in the back stack behind HomeActivity.
                Intent intent = new Intent(this.activity.context, HomeActivity.class);
                this.activity.finish();
                this.activity.startActivity(intent);
            } else if (responseObject.getString("result").equals("-1")) {
                SignupActivity signupActivity = this.activity;
                signupActivity.messageHelper.showMessage(signupActivity.rootLayout, "Already created account with mobile number");
            } else if (responseObject.getString("result").equals("-2")) {
                SignupActivity signupActivity = this.activity;
                signupActivity.messageHelper.showMessage(signupActivity.rootLayout, "Already created account with email id");
            } else if (responseObject.getString("result").equals("-3")) {
                SignupActivity signupActivity = this.activity;
                signupActivity.messageHelper.showMessage(signupActivity.rootLayout, "You are not create account.");
            } else if (responseObject.getString("result").equals("-4")) {
                SignupActivity signupActivity = this.activity;
                signupActivity.messageHelper.showMessage(signupActivity.rootLayout, "Wrong referal code is entered");
            } else {
                SignupActivity signupActivity = this.activity;
                signupActivity.messageHelper.showMessage(signupActivity.rootLayout, "Something went wrong");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // onError shows the message; the dismiss after the try still runs.
            onError("Something went wrong");
        }
        // Reached on every path that does not throw, including each rejection code.
        this.activity.progressDialog.dismiss();
    }
}
