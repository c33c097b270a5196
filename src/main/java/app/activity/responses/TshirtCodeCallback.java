/*
 * Checks the server's verdict on an entered T-shirt code. "-1" means a wrong code and "-2" means
 * the user already used it. "1" opens the address dialog, and any other result shows a generic
 * error. apiConfig.dismiss() runs on every path.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.FreeTshirtActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

public class TshirtCodeCallback implements ApiCallback {

	public final FreeTshirtActivity activity;

	public TshirtCodeCallback(FreeTshirtActivity activity) {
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

			if (object.getString("result").equals("-1")) {
				activity.messenger.showMessage(activity.rootLayout, "Code is wrong.");
			} else if (object.getString("result").equals("-2")) {
				activity.messenger.showMessage(activity.rootLayout, "Code is already is used by you.");
			} else if (object.getString("result").equals("1")) {
				// Only a "1" result opens the address dialog.
				FreeTshirtActivity.showAddressDialog(activity);
			} else {
				activity.messenger.showMessage(activity.rootLayout, "Some error found.");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// onError also calls dismiss, so on a parse failure dismiss runs twice.
			onError("Something went wrong");
		}

		activity.apiConfig.dismiss();
	}
}
