/*
 * Prepares a quiz before it starts. onCreate posts the stored user id and the chosen category to
 * the question-check endpoint, with QuizInstructionCallback given this activity, and preloads an
 * interstitial ad. The Start button shows that ad, launches QuizActivity with whatever questions,
 * quizTime and source the fields hold at that moment, and finishes this screen. formatDuration
 * turns a millisecond count into an hours:minutes:seconds label.
 */
package com.jaltadex.easy_earn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.activity.responses.QuizInstructionCallback;
import ads.AdManager;
import models.QuizQuestion;
import helpers.RequestParams;
import util.AdBannerLoader;
import util.HttpPostTask;

import com.jaltadex.easy_earn.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QuizInstructionActivity extends AppCompatActivity implements AdListener {

    public Context context;
    public LinearLayout instructionLayout;
    public AppCompatTextView quizNameTextView, totalQuestionsTextView, totalDurationTextView, noQuestionTextView, errorTextView;
    public AdBannerLoader progressDialog;
    public ArrayList<QuizQuestion> questions;
    public AppCompatButton startButton;
    /**
     * Sent to QuizActivity as its "from" extra. Only the value "reattempt" switches that screen to
     * the rank-only submission, and the default empty string leads to the full report.
     */
    public String source = "";
    /**
     * Duration in milliseconds, passed on as "quiz_time". If it is left at 0, QuizActivity gets a
     * zero-length timer.
     */
    public long quizTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_instruction);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Quiz Instruction");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //intialize variables
        context = this;
        progressDialog = new AdBannerLoader(context);
        errorTextView = findViewById(R.id.errorTextView);
        noQuestionTextView = findViewById(R.id.txtNoQuestion);
        quizNameTextView = findViewById(R.id.txtQuizName);
        totalQuestionsTextView = findViewById(R.id.txtTotalQuestions);
        totalDurationTextView = findViewById(R.id.txtTotalDuration);
        startButton = findViewById(R.id.btnStartQuiz);
        instructionLayout = findViewById(R.id.llInstruction);
        questions = new ArrayList<>();

        // The request map starts from RequestParams.create with the loader. It then gets the
        // stored userid, which is "" if none was ever saved, and the category extra.
        HashMap<String, String> params = RequestParams.create(progressDialog);
        SharedPreferences prefs = context.getSharedPreferences("champ11_shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor edittor = prefs.edit();

        edittor.apply();
        Map<String, String> mapshared = new HashMap<String, String>();
        mapshared.put("device", prefs.getString("device", ""));
        mapshared.put("userid", prefs.getString("userid", ""));
        mapshared.put("referal", prefs.getString("referal", ""));
        mapshared.put("name", prefs.getString("name", ""));
        mapshared.put("mobile", prefs.getString("mobile", ""));
        mapshared.put("email", prefs.getString("email", ""));
        mapshared.put("notif_count", prefs.getString("notif_count", "0"));
        mapshared.put("download_referal", prefs.getString("download_referal", ""));
        params.put("userid", mapshared.get("userid"));

        params.put("category", getIntent().getStringExtra("category"));
        Log.e("category", getIntent().getStringExtra("category"));
        HttpPostTask httpPostTask = new HttpPostTask(context, "https://backend.example/easy-earn/mobileapp/checkNgetQuizQuestion"
                , params, new QuizInstructionCallback(this));
        httpPostTask.execute();


        // Loaded here so the ad has time to arrive before Start calls showAd.
        AdManager.getInstance().loadInterstitial(this);


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showAd(QuizInstructionActivity.this);
                Intent intent = new Intent(QuizInstructionActivity.this, QuizActivity.class);
                // questions starts as an empty list, so tapping Start before it is filled sends an
                // empty list.
                intent.putExtra("questions", questions);
                // The category extra doubles as the quiz id that QuizActivity sends with its
                // results.
                intent.putExtra("quiz_id", getIntent().getStringExtra("category"));
                intent.putExtra("quiz_name", getIntent().getStringExtra("category_name"));
                intent.putExtra("quiz_time", quizTime);
                intent.putExtra("from", source);
                // Finishing first keeps this screen off the back stack.
                finish();
                startActivity(intent);
            }
        });
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(this, adsLayout);

    }

    /**
     * Splits the total into whole hours, the minutes left after those hours, and the seconds left
     * after whole minutes, so 3723000 ms gives 01:02:03. %02d only sets a minimum width, so 100
     * hours prints as 100.
     */
    public static String formatDuration(QuizInstructionActivity activity, long milliseconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These ad listener callbacks only log the error or the load; clicks and impressions are
     * ignored.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("facebook", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("facebook", "loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
