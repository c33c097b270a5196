/*
 * Fills the wallet screen from a JSON response. It stores the point total and the two withdrawal
 * thresholds on the fragment, sets the labels, and fills the user's name and email from the
 * session. It then chooses which withdrawal option buttons to show and appends recent withdrawals
 * to the fragment's pager list. The pager is set up only when that list has entries, and any JSON
 * error routes through onError.
 */
package app.home;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.PagerItem;
import api.ApiCallback;

public class WalletInfoCallback implements ApiCallback {
    public final WalletFragment fragment;

    public WalletInfoCallback(WalletFragment walletFragment) {
        fragment = walletFragment;
    }

    @Override
    public void onError(String message) {
        fragment.adBannerLoader.dismiss();
        fragment.snackbarHelper.showMessage(fragment.rootLayout, message);
    }

    @Override
    public void onSuccess(String responseString) {
        try {

            JSONObject jsonObject = new JSONObject(responseString);

            // Numeric fields arrive as JSON strings and are parsed here; for example, "2500"
            // becomes 2500 and is shown as "2500 Points".
            fragment.totalPoints = Integer.parseInt(jsonObject.getString("total_points"));

            fragment.equalPointRupeeText.setText(jsonObject.getString("wallet_point_message"));
            fragment.option1000Button.setText(jsonObject.getString("small_point"));
            fragment.option10000Button.setText(jsonObject.getString("large_point"));
            fragment.points1000 = Integer.parseInt(jsonObject.getString("small_point_check"));
            fragment.points10000 = Integer.parseInt(jsonObject.getString("large_point_check"));
            fragment.userNameText.setText(fragment.userSession.getUserDetails().get("name"));
            fragment.userEmailText.setText(fragment.userSession.getUserDetails().get("email"));
            fragment.totalPointText.setText(fragment.totalPoints + " Points");

            String isFw = jsonObject.getString("is_fw");

            // An is_fw of "0" hides only the small option and "1" shows it; any other value, such
            // as "2", hides both. The large button is left as it was in the first two cases.
            if (isFw.equals("0")) {
                fragment.option1000Button.setVisibility(View.GONE);
            } else if (isFw.equals("1")) {
                fragment.option1000Button.setVisibility(View.VISIBLE);
            } else {
                fragment.option1000Button.setVisibility(View.GONE);
                fragment.option10000Button.setVisibility(View.GONE);
            }

            JSONArray jsonArray = jsonObject.getJSONArray("withdraw_list");

            // Entries are appended without clearing, so items already in pagerItems stay ahead of
            // the new ones.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                PagerItem pagerItem = new PagerItem(object.getString("mobile_no"), object.getString("withdraw_points"));
                fragment.pagerItems.add(pagerItem);
            }


            if (fragment.pagerItems.size() > 0) {
                WalletFragment.setupViewPager(fragment);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onError("Something went wrong");
        }
        fragment.adBannerLoader.dismiss();
    }
}
