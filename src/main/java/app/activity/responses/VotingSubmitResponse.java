/*
 * Reports the outcome of submitting a vote on PlayerVotingActivity. The "result" code picks one of
 * three messages, and the submit button is hidden whenever the vote is final. Both callbacks
 * dismiss paramBuilder.
 */
package app.activity.responses;

import android.view.View;

import com.jaltadex.easy_earn.activity.PlayerVotingActivity;

import api.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VotingSubmitResponse implements ApiCallback {
    public final PlayerVotingActivity activity;

    public VotingSubmitResponse(PlayerVotingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A "result" of "1" means the vote was accepted, and hiding the button prevents a
            // second submission.
            if(json.getString("result").equals("1")){
                activity.snackbarHelper.showMessage(activity.rootLayout, "successfully submitted your voting.");
                activity.submitButton.setVisibility(View.GONE);
            }else if(json.getString("result").equals("-1")){
                activity.snackbarHelper.showMessage(activity.rootLayout, "Timeout for submit voting.");
                activity.submitButton.setVisibility(View.GONE);
            }else{
                activity.snackbarHelper.showMessage(activity.rootLayout, "something went wrong.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.paramBuilder.dismiss();
    }

    @Override
    public void onError(String result) {
        activity.paramBuilder.dismiss();
        activity.snackbarHelper.showMessage(activity.rootLayout, result);
    }
}
