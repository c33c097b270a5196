/*
 * Handles the server reply to a captcha submission, changing CaptchaActivity's public fields
 * directly. A "result" of "1" resets the captcha and opens HomeActivity. Any other result shows a
 * generic message. A reply that is not valid JSON goes through onError, so the progress bar is
 * hidden there too.
 */
package app.activity.responses;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jaltadex.easy_earn.activity.CaptchaActivity;
import com.jaltadex.easy_earn.activity.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

public class CaptchaCallback implements ApiCallback {
    public final CaptchaActivity activity;

    public CaptchaCallback(CaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        // Hides the spinner before the message so the screen is not left loading after a failed
        // request.
        this.activity.progressBar.setVisibility(View.GONE);
        CaptchaActivity captchaActivity = this.activity;
        captchaActivity.messageHelper.showMessage(captchaActivity.rootLayout, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("result").equals("1")) {
                this.activity.progressBar.setVisibility(View.GONE);
                Log.e("responseRecordC", responseObject.toString());
                // Updates the limit with "1", then clears the input and draws a fresh captcha
                // before leaving.
                this.activity.loadLimit("1");
                this.activity.captchaInput.setText("");
                this.activity.captchaValue = this.activity.generateCaptcha();
                this.activity.captchaText.setText(this.activity.captchaValue);
                Intent intent = new Intent(this.activity, HomeActivity.class);
                // CLEAR_TOP removes activities above an existing HomeActivity in the stack;
                // finish() then closes this captcha screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            CaptchaActivity captchaActivity = this.activity;
            captchaActivity.messageHelper.showMessage(captchaActivity.rootLayout, "Something went wrong.");
        } catch (JSONException e) {
            e.printStackTrace();
            onError("Something went wrong.");
        }
    }
}
