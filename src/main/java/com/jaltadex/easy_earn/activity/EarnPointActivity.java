/*
 * Runs two earning screens in one activity, chosen by the "intent_from" extra: a prize wheel that
 * lands on a random slot, and a set of daily and social tasks, each claimed only while its flag
 * reads "1". On start it posts the user id to checkUserPoints and hands the reply to
 * EarnPointCallback, which receives this activity and so can reach its public flags and URLs. A
 * claim goes through claimPoints. For the daily task that shows the earned dialog at once. For the
 * others it schedules EarnPointTask 15 seconds later. showEarnedDialog posts to saveUserPoints
 * and, on success, clears the flag and whitens the card border.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import api.ApiCallback;
import util.HttpPostTask;
import a4.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.activity.responses.EarnPointCallback;
import app.activity.responses.EarnPointTask;
import app.activity.responses.EarnPointWheelListener;

import com.jaltadex.easy_earn.R;
import com.google.android.material.card.MaterialCardView;
import com.startapp.sdk.adsbase.StartAppAd;

import helper.SnackbarHelper;

import helpers.RequestParams;
import ui.WindowUtils;

import ads.AdManager;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class EarnPointActivity extends AppCompatActivity {
    public Context context;
    public MaterialCardView youtubeCard,telegramCard,instagramCard,facebookCard,dailyCard;
    public RelativeLayout rootLayout;
    public LinearLayout spinLayout, buttonsLayout;
    public AppCompatImageView wheelImage;
    public AppCompatButton spinButton,wheelTimerButton;
    /**
     * End angle of the last spin in degrees: 0 before the first spin, and afterwards between 1095
     * (slot 12) and 1425 (slot 1).
     */
    public int targetRotation = 0;
    /**
     * Start angle of the current spin, taken as the previous end angle reduced modulo 360 so the
     * new animation begins where fillAfter left the wheel.
     */
    public int startRotation = 0;
    public AdBannerLoader apiConfig;
    public SnackbarHelper messenger;
    /**
     * Per-task claim flags compared with "1" before claiming; this file only ever writes "0" to
     * them, just before a claim and again after a successful save.
     */
    public String facebookClaimable = "",instagramClaimable = "",telegramClaimable = "",youtubeClaimable = "", dailyClaimable = "";
    public SessionManager session;
    /**
     * Fallback for getIntExtra when reading "intent_from"; like any value other than 1, it selects
     * the task buttons.
     */
    public static final int DEFAULT_VALUE = 0;
    public AlertDialog earnedDialog;
    public String facebookUrl;
    public String instagramUrl;
    public String youtubeUrl= "";
    /**
     * Slot numbers the wheel can stop on, 30 degrees apart and counted from 1; the click handler
     * maps each one to a point string, so a new value here also needs a branch there or the
     * previous spinPoints carries over.
     */
    public int spinSlots[] = { 1, 2, 4, 7, 9, 10, 12 };
    /**
     * Points from the most recent spin, kept as a string; "0" until the first spin.
     */
    public String spinPoints = "0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_point);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        apiConfig = new AdBannerLoader(EarnPointActivity.this);
        messenger = new SnackbarHelper();
        session = new SessionManager(EarnPointActivity.this);
        rootLayout = findViewById(R.id.rlRoot);
        spinLayout = findViewById(R.id.llSpin);
        buttonsLayout = findViewById(R.id.llBtns);
        // Without the extra neither layout's visibility is touched, so the screen shows whatever
        // the layout file declares.
        if(getIntent().hasExtra("intent_from")){
            if(getIntent().getIntExtra("intent_from",DEFAULT_VALUE) == 1){
                spinLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
                getSupportActionBar().setTitle("Earn Point");
            }else{
                spinLayout.setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("Daily Point");
            }
        }

        wheelImage = findViewById(R.id.imgWheel);
        spinButton = findViewById(R.id.btnSpinWheel);
        wheelTimerButton = findViewById(R.id.btnWheelTimer);
        youtubeCard = findViewById(R.id.cvYoutubePoint);
        telegramCard = findViewById(R.id.cvTelegramPoint);
        instagramCard = findViewById(R.id.cvInstagramPoint);
        facebookCard = findViewById(R.id.cvFacebookPoint);
        dailyCard = findViewById(R.id.cvDailyPoint);

        // Base parameters plus the session user id; the checkUserPoints reply is handled entirely
        // by EarnPointCallback.
        HashMap<String, String> params = RequestParams.create(apiConfig);
        HashMap<String, String> user = session.getUserDetails();
        String userId = user.get("userid");
        params.put("userid", userId);
        new HttpPostTask(EarnPointActivity.this, "https://www.backend.example/easy-earn/mobileapp/checkUserPoints", params, new EarnPointCallback(this)).execute();

        LinearLayout mAdview = findViewById(R.id.adsLayout);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are hidden while the wheel turns, so a second tap cannot restart
                // the animation; nothing in this method shows them again.
                spinButton.setVisibility(View.GONE);
                wheelTimerButton.setVisibility(View.GONE);
                Random random = new Random();
                // Each of the seven slots is equally likely, and slots 7 and 10 both pay "0", so
                // two spins in seven win nothing on average.
                int randomIndex = random.nextInt(spinSlots.length);
                int spinSlot = spinSlots[randomIndex];
                if (spinSlot == 1) {
                    spinPoints = "10";
                } else if (spinSlot == 2) {
                    spinPoints = "20";
                } else if (spinSlot == 4) {
                    spinPoints = "25";
                } else if (spinSlot == 7) {
                    spinPoints = "0";
                } else if (spinSlot == 9) {
                    spinPoints = "5";
                } else if (spinSlot == 10) {
                    spinPoints = "0";
                } else if (spinSlot == 12) {
                    spinPoints = "15";
                }

                // Each slot spans 30 degrees; stop in the middle of the chosen one after four full turns
                startRotation = targetRotation % 360;
                // Worked example: slot 4 gives -(3*30+15) = -105, and adding 1440 makes 1335. The
                // next spin then starts at 1335 % 360 = 255, which equals -105 modulo 360, the
                // same angle shown on screen.
                targetRotation = -((spinSlot - 1) * 30 + 15);
                targetRotation = targetRotation + (1440);

                RotateAnimation rotateAnimation = new RotateAnimation(
                        startRotation, targetRotation,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                // The spin lasts 3.6 s and slows down toward the end. fillAfter keeps the wheel at
                // its final angle after the animation, which the start-angle calculation relies
                // on.
                rotateAnimation.setDuration(3600);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                // The listener receives this activity; no other code in this file runs when the
                // spin finishes.
                rotateAnimation.setAnimationListener(new EarnPointWheelListener(EarnPointActivity.this));

                wheelImage.startAnimation(rotateAnimation);
            }
        });
        findViewById(R.id.rlDailyPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before claiming, so a repeat tap in the same session gets
                // the "try tomorrow" message instead of a second claim; the StartApp ad is
                // requested before the dialog opens.
                if(!dailyClaimable.equals("") && dailyClaimable.equals("1")){
                    dailyClaimable = "0";
                    StartAppAd.showAd(EarnPointActivity.this);
                    claimPoints(EarnPointActivity.this, "daily");
                }else{
                    messenger.showMessage(rootLayout," Please try tomorrow.");
                }
            }
        });
        findViewById(R.id.rlFacebookPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the Facebook app first; any exception, including no handler for the pinned
                // package, falls back to an unpinned VIEW intent so the system chooses another
                // handler.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.facebook.katana");
                    intent.setData(Uri.parse(facebookUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("error",e.toString());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
                }
                // The claim is scheduled whether or not an app opened; clearing the flag first
                // stops repeated taps from queueing several delayed claims.
                if(!facebookClaimable.equals("") && facebookClaimable.equals("1")){
                    facebookClaimable = "0";
                    claimPoints(EarnPointActivity.this, "facebook");
                }
            }
        });
        findViewById(R.id.rlInstagramPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getPackageInfo throws NameNotFoundException when Instagram is not installed,
                    // which skips straight to the unpinned fallback intent.
                    getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
                    Intent instIntent = new Intent(Intent.ACTION_VIEW);
                    instIntent.setPackage("com.instagram.android");
                    instIntent.setData(Uri.parse(instagramUrl));
                    startActivity(instIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("error",e.toString());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)));
                }
                if(!instagramClaimable.equals("") && instagramClaimable.equals("1")){
                    instagramClaimable = "0";
                    claimPoints(EarnPointActivity.this, "instagram");
                }
            }
        });
        findViewById(R.id.rlTelegramPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open in Telegram or Telegram X if either is installed, otherwise in the browser
                try {
                    try {
                        getPackageManager().getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        getPackageManager().getPackageInfo("org.thunderdog.challegram", PackageManager.GET_ACTIVITIES);
                    }
                    Intent telegram = new Intent(Intent.ACTION_VIEW);
                    telegram.setData(Uri.parse("tg://resolve?domain=" + "samplechannel"));
                    startActivity(telegram);
                } catch (PackageManager.NameNotFoundException ex) {
                    Log.e("error",ex.toString());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/samplechannel")));
                }
                if(!telegramClaimable.equals("") && telegramClaimable.equals("1")){
                    telegramClaimable = "0";
                    claimPoints(EarnPointActivity.this, "telegram");
                }
            }
        });
        findViewById(R.id.rlYoutubeVideoPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same install check as Instagram, with the YouTube package pinned when
                    // present and a plain VIEW intent otherwise.
                    getPackageManager().getPackageInfo("com.google.android.youtube", PackageManager.GET_ACTIVITIES);
                    Intent likeIntent = new Intent(Intent.ACTION_VIEW);
                    likeIntent.setPackage("com.google.android.youtube");
                    likeIntent.setData(Uri.parse(youtubeUrl));
                    startActivity(likeIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("error",e.toString());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl)));
                }
                if(!youtubeClaimable.equals("") && youtubeClaimable.equals("1")){
                    youtubeClaimable = "0";
                    claimPoints(EarnPointActivity.this, "youtube");
                }
            }
        });

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(EarnPointActivity.this,adsLayout);
        AdManager.getInstance().showMrec(EarnPointActivity.this,findViewById(R.id.mrecad));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like Back, and the superclass result is still returned
        // for every item.
        if(id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Daily claims open the dialog, and so send the save request, immediately. Every other type
     * posts EarnPointTask to a Handler on the calling thread's looper, to run 15000 ms later. No
     * duplicate check happens here; the click handlers clear the flag beforehand.
     */
    public static void claimPoints(EarnPointActivity activity, String type) {
        if (type.equals("daily")){
            activity.showEarnedDialog(type);
        }else {
            new Handler().postDelayed(new EarnPointTask(activity,type), 15000);
        }
    }

    public final void showEarnedDialog(String type) {

        // An unrecognised type keeps the layout's default text and, further down, sends no points
        // parameter.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_earned_points, null);

        AppCompatTextView earnedPoints = dialogView.findViewById(R.id.txtGetPoints);
        if (type.equals("daily")) {
            earnedPoints.setText("You are earned 10 Point for daily check");
        } else if (type.equals("facebook")) {
            earnedPoints.setText("You are earned 10 Point for like our facebook page");
        } else if (type.equals("instagram")) {
            earnedPoints.setText("You are earned 10 Point for follow us on instagram");
        } else if (type.equals("telegram")) {
            earnedPoints.setText("You are earned 10 Point for join telegram");
        }else if (type.equals("youtube")) {
            earnedPoints.setText("You are earned 10 Point for youtube video");
        }

        // The dialog is shown before the save request goes out, so it appears even if the server
        // later rejects the claim.
        AlertDialog.Builder dialogue = new AlertDialog.Builder(EarnPointActivity.this);
        dialogue.setView(dialogView);
        dialogue.setCancelable(true);
        earnedDialog = dialogue.create();
        int widthPixels  = 0;

        WindowUtils.styleWindow(widthPixels, earnedDialog.getWindow());
        earnedDialog.show();
        // Unlike the checkUserPoints request, this map starts empty rather than from
        // RequestParams.create(apiConfig), so only userid, type and points are posted.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> user = session.getUserDetails();
        String userId = user.get("userid");
        params.put("userid", userId);
        params.put("type", type);

        // Every type posts 10 points except telegram, which posts 25.
        if (type.equals("daily")) {
            params.put("points", "10");
        } else if (type.equals("facebook")) {
            params.put("points", "10");
        } else if (type.equals("instagram")) {
            params.put("points", "10");
        } else if (type.equals("telegram")) {
            params.put("points", "25");
        }else if (type.equals("youtube")) {
            params.put("points", "10");
        }

        // A "1" result zeroes that task's flag and turns its card border white; any other result
        // shows a generic snackbar. A reply without "result" throws JSONException, which is only
        // printed.
        new HttpPostTask(EarnPointActivity.this, "https://www.backend.example/easy-earn/mobileapp/saveUserPoints", params, new ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String strStatus = jsonObject.getString("result");
                    if(strStatus.equals("1")){
                        if(type.equals("daily")){
                            dailyClaimable = "0";
                            dailyCard.setStrokeColor(getResources().getColor(R.color.white));
                        }else if(type.equals("facebook")){
                            facebookClaimable = "0";
                            facebookCard.setStrokeColor(getResources().getColor(R.color.white));
                        }else if(type.equals("instagram")){
                            instagramClaimable = "0";
                            instagramCard.setStrokeColor(getResources().getColor(R.color.white));
                        }else if(type.equals("telegram")){
                            telegramClaimable = "0";
                            telegramCard.setStrokeColor(getResources().getColor(R.color.white));
                        }else if(type.equals("youtube")){
                            youtubeClaimable = "0";
                            youtubeCard.setStrokeColor(getResources().getColor(R.color.white));
                        }

                    }else{
                        messenger.showMessage(rootLayout,"Something went wrong.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // The error text is shown as given. The flag the click handler already set to "0"
                // is not restored, so the task cannot be claimed again in this session.
                messenger.showMessage(rootLayout,message);
            }
        }).execute();
    }
}
