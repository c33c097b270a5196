/*
 * Reacts to a finished Start.io rewarded video by showing an earned-points dialog and then posting
 * a 10-point "ads" reward for the session's user. The dialog is kept in the activity's adHelper
 * field, replacing whatever dialog was held there. The post runs on HttpPostTask's worker thread,
 * and PointsCallback gets the reply on the main thread.
 */
package u3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.StartVideoActivity;

import java.util.HashMap;

import callback.PointsCallback;
import ui.WindowUtils;
import util.HttpPostTask;

/** Start.io video listener: a completed rewarded video earns 10 points. */
public class VideoListener implements com.startapp.sdk.adsbase.adlisteners.VideoListener {
    public final StartVideoActivity activity;

    public VideoListener(StartVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoCompleted() {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_earned_points, null);
        AppCompatTextView getPoints = dialogView.findViewById(R.id.txtGetPoints);
        getPoints.setText("You are earned 10 Point for Video ");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setCancelable(true);
        activity.adHelper = builder.create();
        // Width 0 makes the dialog window as wide as the screen, with a transparent background.
        WindowUtils.styleWindow(0, activity.adHelper.getWindow());
        activity.adHelper.show();

        HashMap<String, String> postData = new HashMap<String, String>();
        // A null userid here is sent as an empty field, because HttpPostTask encodes null values
        // as "".
        postData.put("userid", activity.sessionManager.getUserDetails().get("userid"));
        postData.put("type", "ads");
        postData.put("points", "10");
        new HttpPostTask(activity, "https://www.server.example/easy-earn/mobileapp/saveUserPoints", postData, new PointsCallback(activity)).execute();
    }
}
