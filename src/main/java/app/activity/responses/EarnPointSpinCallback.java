/*
 * Handles the server reply after a wheel spin is saved. A result of "1" hides the spin button and
 * shows a countdown on the timer button, and any other result shows a generic failure message.
 * When the countdown ends, the timer button is hidden and the spin button is shown again.
 */
package app.activity.responses;

import android.os.CountDownTimer;
import android.view.View;

import com.jaltadex.easy_earn.activity.EarnPointActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import strings.TextUtils2;

public class EarnPointSpinCallback implements ApiCallback {
  public final EarnPointActivity activity;
  
  public EarnPointSpinCallback(EarnPointActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onError(String error) {
    activity.messenger.showMessage(activity.rootLayout, error);
  }
  
  @Override
  public void onSuccess(String result) {
    try {
      JSONObject payload = new JSONObject(result);

      if (payload.getString("result").equals("1")) {
        // This text is replaced by onTick once the countdown below starts running.
        activity.wheelTimerButton.setText("You will again spin wheel in next day");
        activity.wheelTimerButton.setVisibility(View.VISIBLE);
        activity.spinButton.setVisibility(View.GONE);

        activity.wheelTimerButton.setVisibility(View.VISIBLE);

        // The timer runs for 600000 ms and ticks every 1000 ms, so the label counts down from ten
        // minutes once a second.
        CountDownTimer timer = new CountDownTimer(600000, 1000) {
          public void onTick(long millisUntilFinished) {
            // Minutes come from integer division by 60000 and seconds from the remainder. With
            // 125000 ms left this gives "Spin wheel in 2:5", and seconds get no zero padding.
            activity.wheelTimerButton.setText(TextUtils2.newBuilder("Spin wheel in ")
                .append(millisUntilFinished / 60000).append(":")
                .append(millisUntilFinished % 60000 / 1000)
                .toString());
          }

          public void onFinish() {
            activity.wheelTimerButton.setVisibility(View.GONE);
            activity.spinButton.setVisibility(View.VISIBLE);
          }
        };
        timer.start();
      } else {
        activity.messenger.showMessage(activity.rootLayout, "Something went wrong.");
      }
    } catch (JSONException ex) {
      // A malformed reply is only logged, so no message appears and the buttons keep their current
      // state.
      ex.printStackTrace();
    }
  }
}
