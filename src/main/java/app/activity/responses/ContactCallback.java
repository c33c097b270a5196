/*
 * Handles the reply to a contact-form submission. A "result" of "1" clears the message box and
 * confirms; anything else shows a failure note. The request helper is dismissed on every path that
 * does not throw.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.ContactActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

public class ContactCallback implements ApiCallback {
    public final ContactActivity activity;

    public ContactCallback(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        activity.requestHelper.dismiss();
        activity.messageHelper.showMessage(activity.rootLayout, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("result").equals("1")) {
                activity.messageInput.setText("");
                activity.messageHelper.showMessage(activity.rootLayout, "Successfully your message is submitted.");
            } else {
                activity.messageHelper.showMessage(activity.rootLayout, "Something went wrong");
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, so no message appears, but the dismiss below still
            // runs.
            e.printStackTrace();
        }
        // Sits after the try so the helper closes whether parsing succeeded or threw a
        // JSONException.
        activity.requestHelper.dismiss();
    }
}
