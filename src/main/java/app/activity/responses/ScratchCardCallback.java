/*
 * Handles the reply after a scratch card is claimed. With "result" "1" it hides the progress bar,
 * updates the limit with "0" and asks the AdManager singleton to show an ad. It then returns to
 * HomeActivity, closes this screen and shows a confirmation. Other results show a generic message.
 * A reply that is not valid JSON goes through onError, which also hides the progress bar.
 */
package app.activity.responses;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jaltadex.easy_earn.activity.HomeActivity;
import com.jaltadex.easy_earn.activity.ScratchCardActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import ads.AdManager;

public class ScratchCardCallback implements ApiCallback {
    public final ScratchCardActivity activity;

    public ScratchCardCallback(ScratchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        this.activity.progressBar.setVisibility(View.GONE);
        ScratchCardActivity scratchCardActivity = this.activity;
        scratchCardActivity.messageHelper.showMessage(scratchCardActivity.rootLayout, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.getString("result").equals("1")) {
                this.activity.progressBar.setVisibility(View.GONE);
                Log.e("responseRecordC", responseObject.toString());
                this.activity.fetchLimit("0");
                AdManager.getInstance().showAd(this.activity);
                Intent intent = new Intent(this.activity, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity forward by removing activities above
                // it; finish() below then removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                this.activity.finish();
                ScratchCardActivity scratchCardActivity = this.activity;
                // Shown after finish(), against this activity's root layout.
                scratchCardActivity.messageHelper.showMessage(scratchCardActivity.rootLayout, "Scratch card points updated");
                return;
            }
            ScratchCardActivity scratchCardActivity = this.activity;
            scratchCardActivity.messageHelper.showMessage(scratchCardActivity.rootLayout, "Something went wrong.");
        } catch (JSONException e) {
            e.printStackTrace();
            onError("Something went wrong.");
        }
    }
}
