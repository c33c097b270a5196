/*
 * Runs a scratch card screen. On open it asks the server how many scratches the user has left and
 * draws a random reward of 0 to 19 points. When the card is fully revealed, a non-cancellable
 * dialog shows the points, and its button posts them to the game-history endpoint, with a
 * ScratchCardCallback handling the reply. fetchLimit shows the progress bar and posts the user id
 * and type. On success it writes the limit to the screen, and when the limit is 0 it hides the
 * card and zeroes the points. scratchPoints is shared between the limit callback and the reveal
 * listener.
 */
package com.jaltadex.easy_earn.activity;

import api.ApiCallback;
import util.HttpPostTask;
import a4.SessionManager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.jaltadex.easy_earn.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdManager;
import app.activity.responses.ScratchCardCallback;

import helper.SnackbarHelper;

public class ScratchCardActivity extends AppCompatActivity {

  /**
   * Points value forced when the server reports no scratches left.
   */
  public static final int DEFAULT_LIMIT = 0;
  public Dialog scratchDialog;
  public ConstraintLayout rootLayout;
  public TextView pointsText, limitText;
  public ScratchView scratchView;
  public SessionManager sessionManager;
  /**
   * Last limit parsed from the limit response; a value of 0 hides the card.
   */
  public int remainingLimit = 0;
  public int scratchPoints = 0;
  public SnackbarHelper messageHelper;
  public ProgressBar progressBar;
  public CardView scratchCardView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scratch_card);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("Scratch Card");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    LinearLayout mrecAdLayout = (LinearLayout) findViewById(R.id.mrecad);
    AdManager.getInstance().showMrec(this, mrecAdLayout);

    pointsText = (TextView) findViewById(R.id.scratchPointsTv);
    rootLayout = (ConstraintLayout) findViewById(R.id.rlRoot);
    sessionManager = new SessionManager(this);
    messageHelper = new SnackbarHelper();
    limitText = (TextView) findViewById(R.id.limit_tv);
    scratchView = (ScratchView) findViewById(R.id.scratchView);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    scratchCardView = (CardView) findViewById(R.id.cardView);

    // fetchLimit uses progressBar, sessionManager, rootLayout and messageHelper, so it must run
    // after they are bound above or it would read null fields.
    fetchLimit("0");
    // nextInt(20) yields 0 to 19 inclusive, so the reward can itself be zero.
    scratchPoints = new Random().nextInt(20);
    pointsText.setText(
        "you`ve got " + scratchPoints + " points");
    scratchDialog = new Dialog(this);

    scratchView.setRevealListener(
        new ScratchView.IRevealListener() {
          @Override
          public void onRevealed(ScratchView scratchView) {
            // The dialog can't be closed with back or an outside tap, so the user must press its
            // button, which is what submits the points.
            scratchDialog.setCancelable(false);
            scratchDialog.setCanceledOnTouchOutside(false);
            scratchDialog.setContentView(R.layout.scratch_result_dialog);

            ((TextView) scratchDialog.findViewById(R.id.pointsTv))
                .setText(
                    "You`ve got " + scratchPoints + " points\nTap Below to redeem..");

            ((Button) scratchDialog.findViewById(R.id.btnOkay))
                .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        // Sends whatever scratchPoints holds at tap time, so a zero limit reported
                        // by fetchLimit results in 0 points being posted; "types" is always "0"
                        // here.
                        scratchDialog.dismiss();
                        progressBar.setVisibility(View.VISIBLE);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userid", sessionManager.getUserDetails().get("userid"));
                        params.put("point", String.valueOf(scratchPoints));
                        params.put("types", "0");
                        new HttpPostTask(ScratchCardActivity.this, "https://www.backend.example/easy-earn/mobileapp/insertGameHistory", params, new ScratchCardCallback(ScratchCardActivity.this)).execute();
                      }
                    });
            scratchDialog.show();
          }

          @Override
          public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {}
        });

    AdManager.getInstance().showBanner(this, (LinearLayout) findViewById(R.id.adsLayout));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Posts the user id and the given type to the limit endpoint. The progress bar stays visible
   * until one of the two callbacks hides it.
   */
  public final void fetchLimit(final String type) {
    progressBar.setVisibility(View.VISIBLE);
    HashMap<String, String> params = new HashMap<>();
    params.put("userid", (String) sessionManager.getUserDetails().get("userid"));
    params.put("type", type);
    HttpPostTask httpPostTask =
        new HttpPostTask(
            this,
            "https://www.earnapp.example/easy-earn/mobileapp/getLimit",
            params,
            new ApiCallback() {
              @Override
              public void onError(String message) {
                // On failure, the limit, the card and the points keep their current values, and
                // the message appears in a snackbar on the root layout.
                progressBar.setVisibility(View.GONE);
                messageHelper.showMessage(rootLayout, message);
              }

              @Override
              public void onSuccess(String response) {
                try {
                  progressBar.setVisibility(View.GONE);
                  JSONObject jsonObject = new JSONObject(response);
                  // "limit" arrives as a string and is parsed to an int. For example, "3" shows
                  // the card and displays 3, while "0" hides the card and sets the points to
                  // DEFAULT_LIMIT.
                  remainingLimit = Integer.parseInt(jsonObject.getString("limit"));
                  if (remainingLimit == 0) {
                    scratchPoints = DEFAULT_LIMIT;
                    scratchCardView.setVisibility(View.GONE);
                  } else {
                    scratchCardView.setVisibility(View.VISIBLE);
                  }
                  // The label shows the raw string from the response, not the parsed number.
                  limitText.setText(jsonObject.getString("limit").toString());
                } catch (JSONException e) {
                  e.printStackTrace();
                  messageHelper.showMessage(rootLayout, "Something went wrong.");
                }
              }
            });
    httpPostTask.execute();
  }
}
