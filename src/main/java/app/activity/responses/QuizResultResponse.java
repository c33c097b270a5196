/*
 * Handles the score reply for a finished quiz. On a "result" of "1" it stores the server rank,
 * user count and points, fills the other leader fields from the activity's own counters, and shows
 * a non-cancelable coin dialog whose button opens the result screen. Other results and errors show
 * a toast, and the progress dialog is dismissed on every path.
 */
package app.activity.responses;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.QuizActivity;

import api.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizResultResponse implements ApiCallback {
    public final QuizActivity activity;

    public QuizResultResponse(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                activity.leaderRank = json.getString("rank");
                activity.leaderTotalUsers = json.getString("total_user");
                // getInt throws if "point" is not numeric, which skips the dialog and only logs
                // the exception.
                activity.points = json.getInt("point");
                activity.leaderPoint = String.valueOf(activity.correctCount);
                // The times are in milliseconds and are divided down to whole seconds, so 65400
                // becomes "65".
                activity.leaderTotalTime = String.valueOf(activity.totalTime / 1000);
                activity.leaderRemainTime = String.valueOf(activity.remainTime / 1000);

                Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
                // Not cancelable, so the button is the only way out of the dialog.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_earn_coin);
                TextView msg = dialog.findViewById(R.id.msg);
                Button btn = dialog.findViewById(R.id.btn);
                msg.setText("You have won " + String.valueOf(activity.points) + " points.");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every leader field is set before the dialog is shown, so the result
                        // screen reads complete values.
                        QuizActivity.openResultScreen(activity);
                    }
                });
                dialog.show();
            } else {
                activity.helper.showToast(activity.context, "Something went wrong.");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed while the coin dialog stays on screen.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String result) {
        activity.progressDialog.dismiss();
        activity.helper.showToast(activity.context, result);
    }
}
