/*
 * Handles the server's reply to ending a quiz. On a "result" of "1" it copies rank, user count,
 * correct answers and times onto QuizActivity, marks the quiz as a reattempt and opens the result
 * screen. Any other result, or an error, shows a message on rootLayout. The progress dialog is
 * dismissed on every path.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.QuizActivity;

import api.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizEndResponse implements ApiCallback {
    public final QuizActivity activity;

    public QuizEndResponse(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                activity.leaderRank = json.getString("rank");
                activity.leaderTotalUsers = json.getString("total_user");
                // leaderPoint holds the number of correct questions reported by the server.
                activity.leaderPoint = json.getString("correct_ques");
                activity.leaderTotalTime = json.getString("total_time");
                activity.leaderRemainTime = json.getString("remain_time");
                // Set before openResultScreen so the result screen is opened with the reattempt
                // flag already true.
                activity.isReattempt = true;
                QuizActivity.openResultScreen(activity);
            } else {
                activity.helper.showMessage(activity.rootLayout, "Something went wrong.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a caught JSONException, in which case no message is shown.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String result) {
        activity.progressDialog.dismiss();
        activity.helper.showMessage(activity.rootLayout, result);
    }
}
