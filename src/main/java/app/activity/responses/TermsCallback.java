/*
 * Fills the earn-500 screen from one reply. The terms_condition HTML is wrapped in a styled page
 * for the WebView, and the top_earn array becomes a ranked winners list. Parse errors go to
 * onError.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.Get500Activty;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import models.Earn500User;

public class TermsCallback implements ApiCallback {

	public final Get500Activty activity;

	public TermsCallback(Get500Activty activty) {
		this.activity = activty;
	}

	@Override
	public void onError(String error) {
		activity.session.dismiss();
		Snackbar.make(activity.rootLayout, error, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject object = new JSONObject(result);
			String body = "<body style='color:#333; font-size:17px; line-height:25px; font-family:montserrat'>"
					+ object.getString("terms_condition") + "</body>";
			String html = "<html><head> <style>img{display: inline;height: auto;max-width: 100%;}</style> </head>" + body + "</html>";
			// The terms are loaded before the winners are parsed, so they still show if top_earn
			// is missing or malformed.
			activity.termsWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

			JSONArray winnersList = object.getJSONArray("top_earn");

			// The list is cleared so a reload replaces the previous winners.
			activity.winners.clear();

			for (int i = 0; i < winnersList.length(); i++) {
				JSONObject jsonItem = winnersList.getJSONObject(i);

				// Rank is the 1-based array position. Each entry must have both name and value.
				Earn500User item = new Earn500User(String.valueOf(i + 1),
						jsonItem.getString("name"), jsonItem.getString("value"));
				activity.winners.add(item);
			}

			// If the array is empty, the adapter is not attached.
			if (activity.winners.size() > 0) {
				activity.topEarnAdapter.items = activity.winners;
				activity.topEarnList.setAdapter(activity.topEarnAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// onError dismisses and shows a Snackbar, and the dismiss after the catch then runs
			// again.
			onError("Something went wrong");
		}

		activity.session.dismiss();
	}
}
