/*
 * Reports the outcome of the T-shirt delivery request. A result of "1" clears the code input and
 * confirms success, and any other result shows an error. apiConfig.dismiss() runs on every path.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.FreeTshirtActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

public class TshirtRequestCallback implements ApiCallback {

	public final FreeTshirtActivity activity;

	public TshirtRequestCallback(FreeTshirtActivity activity) {
		this.activity = activity;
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

			if (object.getString("result").equals("1")) {
				// The code field is cleared only after the server accepted the request.
				activity.codeInput.setText("");
				activity.messenger.showMessage(activity.rootLayout, "Successfully submitted your request.");
			} else {
				activity.messenger.showMessage(activity.rootLayout, "Some error found.");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// onError also dismisses, so on a parse failure dismiss runs twice.
			onError("Something went wrong");
		}

		activity.apiConfig.dismiss();
	}
}
