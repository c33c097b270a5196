/*
 * Handles the reply to a withdrawal request. When result is "1", it deducts the selected points
 * from the wallet total, clears and hides the withdrawal form, and opens the thank-you screen. Any
 * other result changes nothing, and the loader is dismissed after either path.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.jaltadex.easy_earn.activity.ThanksWithdrawActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;

public class WithdrawCallback implements ApiCallback {
    public final WalletFragment fragment;

    public WithdrawCallback(WalletFragment walletFragment) {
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
            String result = jsonObject.getString("result");
            if (result.equals("1")) {
                // selectedPoints is a string parsed here; with a total of 12000 and "10000"
                // selected, the shown total becomes 2000.
                fragment.totalPoints = fragment.totalPoints - Integer.parseInt(fragment.selectedPoints);
                fragment.totalPointText.setText(fragment.totalPoints + " Point");

                fragment.accountNoEdit.setText("");
                fragment.holderNameEdit.setText("");
                fragment.ifscEdit.setText("");
                fragment.mobileEdit.setText("");
                fragment.upiIdEdit.setText("");
                fragment.paypalIdEdit.setText("");

                // Clearing paymentType along with the inputs means no payment method stays
                // selected after a successful withdrawal.
                fragment.paymentType = "";
                fragment.pointsLayout.setVisibility(View.GONE);
                fragment.mobileLayout.setVisibility(View.GONE);
                fragment.bankLayout.setVisibility(View.GONE);
                fragment.withdrawButton.setVisibility(View.GONE);

                fragment.pubgIdEdit.setText("");
                // The thank-you screen is started through the fragment, using the context it
                // stored earlier.
                Intent intent = new Intent(fragment.context, ThanksWithdrawActivity.class);
                fragment.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            onError("Something went wrong");
        }
        fragment.adBannerLoader.dismiss();
    }
}
