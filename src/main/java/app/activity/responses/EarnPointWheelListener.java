/*
 * Runs when the wheel spin animation ends. It shows an ad and opens a result dialog built from
 * activity.spinPoints, then posts that prize to the server. EarnPointSpinCallback turns the server
 * reply into the spin cooldown. activity.spinPoints must already hold the prize as a string before
 * the animation finishes.
 */
package app.activity.responses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.EarnPointActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.HashMap;
import helpers.RequestParams;

import util.HttpPostTask;
import ui.WindowUtils;
import strings.TextUtils2;

public class EarnPointWheelListener implements Animation.AnimationListener {
  public final EarnPointActivity activity;
  
  public EarnPointWheelListener(EarnPointActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationStart(Animation animation) {

  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    StartAppAd.showAd(activity);

    LayoutInflater inflater = activity.getLayoutInflater();
    // The layout is inflated with a null parent because it is handed to the dialog builder, not
    // attached to an existing view.
    View alertLayout = inflater.inflate(R.layout.dialog_wheel_result, null);

    LinearLayout badLuck = alertLayout.findViewById(R.id.llBadLuck);
    LinearLayout winPoint = alertLayout.findViewById(R.id.llWinPoints);
    TextView txtWinPoints = (AppCompatTextView) alertLayout.findViewById(R.id.txtWinPoints);

    // Only the exact string "0" counts as a loss. Any other value, such as "50", shows
    // "Congratulations! You have been win 50 Point."
    if (activity.spinPoints.equals("0")) {
      badLuck.setVisibility(View.VISIBLE);
    } else {
      txtWinPoints.setText(TextUtils2.newBuilder("Congratulations! You have been win ")
          .append(activity.spinPoints).append(" Point.").toString());
      winPoint.setVisibility(View. VISIBLE);
    }

    AlertDialog.Builder alert = new AlertDialog.Builder(activity.context);
    alert.setView(alertLayout);
    alert.setCancelable(true);

    // The dialog is stored on the activity so it can still be reached after this listener returns.
    activity.earnedDialog = alert.create();
    WindowUtils.styleWindow(0, activity.earnedDialog.getWindow());
    activity.earnedDialog.show();

    // Report the spin result to the server
    HashMap<String, String> params = new HashMap<>();
    // The user id is read from the stored session details and cast to String. The prize sent is
    // the same string the dialog shows.
    params.put("userid", (String) activity.session.getUserDetails().get("userid"));
    params.put("prize", activity.spinPoints);
    // The dialog is already showing before this request is made, so it does not wait for the
    // server reply.
    new HttpPostTask(activity.context, "https://backend.example/easy-earn/mobileapp/saveUserWheel", params,
        new EarnPointSpinCallback(activity)).execute();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
