/*
 * Treats any "result" other than "1" in the JSON reply as a failure and toasts a generic message;
 * a network error toasts the error text itself.
 */
package callback;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import helper.SnackbarHelper;

/** Handles the saveUserPoints answer of the ad and Darood screens. */
public class PointsCallback implements ApiCallback {
    public final Activity activity;

    public PointsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (!responseObject.getString("result").equals("1")) {
                new SnackbarHelper().showToast(activity, "Something went wrong.");
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or has no "result", is only logged, so the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        new SnackbarHelper().showToast(activity, errorMessage);
    }
}
