/*
 * Loads the free T-shirt page data. It stores the how-to-win text on the activity and rebuilds the
 * winners list from the top_tshirt array, ranking each entry by its position. The adapter is
 * attached only when at least one winner was parsed.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.FreeTshirtActivity;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import models.TshirtWinner;

public class FreeTshirtLoadCallback implements ApiCallback {

	public final FreeTshirtActivity activity;

	public FreeTshirtLoadCallback(FreeTshirtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String error) {
		activity.apiConfig.dismiss();
		Snackbar.make(activity.rootLayout, error, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject object = new JSONObject(result);

			activity.howToWin = object.getString("how_to_win");

			JSONArray winnersList = object.getJSONArray("top_tshirt");

			// The list is cleared first so a repeated load replaces the old entries instead of
			// adding to them.
			activity.winners.clear();

			for (int i = 0; i < winnersList.length(); i++) {
				JSONObject jsonItem = winnersList.getJSONObject(i);

				// Rank is the 1-based array position, so the third entry becomes rank "3".
				TshirtWinner item = new TshirtWinner(String.valueOf(i + 1), jsonItem.getString("name"));
				activity.winners.add(item);
			}

			// If the array is empty, the adapter is neither attached nor refreshed here.
			if (activity.winners.size() > 0) {
				activity.winnersAdapter.items = activity.winners;
				activity.winnersList.setAdapter(activity.winnersAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.apiConfig.dismiss();
	}
}
