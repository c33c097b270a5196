/*
 * Runs a timed quiz. The question list and the duration arrive through the launching Intent, a
 * ViewPager shows one question per page, and a countdown is started in onCreate. updateButtons
 * keeps currentIndex and the Next, Previous and Submit buttons in step with the page. Both
 * confirmSubmit and showTimeOverDialog lead into the static submitReport, which tallies answer
 * statuses into shared counters and then posts either a rank request or a full report.
 * openResultScreen reads those same counters, the times and the leader fields to start the result
 * screen, so it depends on submitReport having run first.
 */
package com.jaltadex.easy_earn.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.activity.responses.QuizEndResponse;
import app.activity.responses.QuizPageListener;
import app.activity.responses.QuizResultResponse;
import app.activity.responses.QuizTimer;
import app.adapters.QuizQuestionPagerAdapter;
import ads.AdManager;
import helper.SnackbarHelper;
import app.home.QuizReviewFragment;
import models.QuizQuestion;
import helpers.RequestParams;
import util.AdBannerLoader;
import util.HttpPostTask;

import com.jaltadex.easy_earn.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity {
    /**
     * Deserialized from the "questions" extra. Each question's answerStatus is tallied on submit,
     * and the whole list is handed to the review fragment and to the result screen.
     */
    public ArrayList<QuizQuestion> questions;
    public CountDownTimer timer;
    /**
     * Both values are in milliseconds. totalTime comes from the "quiz_time" extra, and both are
     * divided by 1000 before they go to the server or to the result screen.
     */
    public long remainTime, totalTime;
    public AppCompatTextView submitTextView, leftTimeView;
    public AppCompatButton nextButton, previousButton, viewButton, submitButton;
    /**
     * currentIndex holds the page last passed to updateButtons, and Next and Previous step from
     * it.
     */
    public int questionCount, currentIndex;
    public ViewPager viewPager;
    public Context context;
    public AdBannerLoader progressDialog;
    public Boolean isReattempt = false;
    public SnackbarHelper helper;
    public RelativeLayout rootLayout;
    public AlertDialog dialog;
    /**
     * points and the leader strings are only forwarded by openResultScreen. The leader strings
     * stay null unless something assigns them before that.
     */
    public int points = 0;
    public String leaderRank, leaderTotalUsers,leaderPoint, leaderTotalTime, leaderRemainTime;

    /**
     * Reset to zero and recounted on every submitReport call.
     */
    public int skippedCount;
    public int correctCount;
    public int wrongCount;

    /**
     * Back never closes the screen directly. While the countdown label is not "00:00:00" it asks
     * for confirmation, and once the label reads "00:00:00" the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (!leftTimeView.getText().equals("00:00:00")){
            confirmSubmit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Quiz");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        timer = null;
        remainTime = 0L;
        totalTime = 0L;
        progressDialog = new AdBannerLoader(context);
        helper = new SnackbarHelper();
        rootLayout = findViewById(R.id.rlRoot);
        leftTimeView = findViewById(R.id.txtLeftTime);
        submitTextView = findViewById(R.id.txtSubmit);
        submitButton = findViewById(R.id.btnSubmit);
        nextButton = findViewById(R.id.btnNext);
        previousButton = findViewById(R.id.btnPrevious);
        viewButton = findViewById(R.id.btnView);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);

        // The cast expects the launcher to have put an ArrayList of QuizQuestion. questionCount is
        // fixed here and drives every button-layout decision.
        questions = (ArrayList<QuizQuestion>) getIntent().getSerializableExtra("questions");
        questionCount = questions.size();
        currentIndex = 0;
        viewPager = findViewById(R.id.viewPager);
        QuizQuestionPagerAdapter quizQuestionAdapter = new QuizQuestionPagerAdapter(context);
        quizQuestionAdapter.items = questions;
        viewPager.setAdapter(quizQuestionAdapter);
        viewPager.addOnPageChangeListener(new QuizPageListener(this));
        // Sets the buttons for the first page before any page change has happened.
        updateButtons(0);
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them
        // on every swipe.
        viewPager.setOffscreenPageLimit(2);
        rootLayout.setVisibility(View.VISIBLE);
        // A missing "quiz_time" extra yields 0, so the timer is then given a zero duration. The
        // timer ticks at a 1000 ms interval.
        totalTime = getIntent().getLongExtra("quiz_time", 0);
        timer = new QuizTimer(QuizActivity.this, totalTime, 1000);
        timer.start();
        AdManager.getInstance().showBanner(this, adsLayout);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bound check here. ViewPager clamps the index to the adapter's range,
                // and updateButtons hides Next on the last page.
                viewPager.setCurrentItem(currentIndex + 1);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(currentIndex - 1);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same time-left guard as back. Both the button and the text view open
                // the confirmation dialog only while the label is not "00:00:00".
                if (!leftTimeView.getText().equals("00:00:00")){
                    confirmSubmit();
                }

            }
        });

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!leftTimeView.getText().equals("00:00:00")){
                    confirmSubmit();
                }

            }
        });

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int question_count = (int) questionCount;
                ArrayList<QuizQuestion> questionList = (ArrayList<QuizQuestion>) questions;
                Fragment courseFragment = new QuizReviewFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("question_count", question_count);
                bundle.putSerializable("questionList", questionList);
                courseFragment.setArguments(bundle);

                // Uses add rather than replace, so the review fragment is laid over the whole
                // content view. The quiz stays underneath and its timer is not stopped.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down).add(android.R.id.content, courseFragment, null).commit();
            }
        });

        questions.size();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routes the toolbar Up arrow through onBackPressed, so it gets the same time guard and
        // confirmation.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so it stops calling back into an activity that is being destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Picks which navigation buttons show for a page and records that page as currentIndex. With
     * five questions, position 0 shows only Next, position 2 shows Previous and Next, and position
     * 4 shows Previous and Submit. A one-question quiz shows only Submit.
     */
    public final void updateButtons(int position) {
        currentIndex = position;

        if (questionCount == 1) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            if (position == 0) {
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
            } else if (position == questionCount - 1) {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a cancelable dialog and keeps it in the dialog field. Only its Submit button goes on
     * to submitReport; Cancel or tapping outside just closes it.
     */
    public final void confirmSubmit(){
        AlertDialog.Builder alertDialog =  new AlertDialog.Builder(context);
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Are you sure want to submit?");
        DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                submitReport(QuizActivity.this);
            }
        };
        alertDialog.setPositiveButton("Submit", submitListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        alertDialog.setNegativeButton("Cancel", cancelListener);
        dialog =alertDialog.create();
        dialog.show();
    }

    /**
     * Static entry point shared by both dialogs. It cancels the timer first so it cannot fire
     * again during the request, recounts the answers, and then chooses the request from the "from"
     * extra.
     */
    public static void submitReport(QuizActivity activity) {

        if (activity.timer != null) {
            activity.timer.cancel();
        }

        activity.skippedCount = 0;
        activity.correctCount = 0;
        activity.wrongCount = 0;

        // answer status: 0 = skipped, 1 = correct, 2 = wrong
        for (QuizQuestion question : activity.questions) {
            // A status other than 0, 1 or 2 counts toward none of the three, so the counts can sum
            // to less than the question total. For example, statuses 1,1,2,0,1 give correct 3,
            // wrong 1 and skipped 1.
            if (question.answerStatus == 0) {
                activity.skippedCount++;
            }
            if (question.answerStatus == 1) {
                activity.correctCount++;
            }
            if (question.answerStatus == 2) {
                activity.wrongCount++;
            }
        }

        // a reattempt only fetches the rank, a first attempt saves the full report
        if (activity.getIntent().hasExtra("from") && activity.getIntent().getStringExtra("from")
                .equals("reattempt")) {

            // The rank request sends only userid and quiz_id, starting from RequestParams.create
            // with the loader. Its reply goes to QuizEndResponse, which is given the activity.
            HashMap<String, String> params = RequestParams.create(activity.progressDialog);
            SharedPreferences prefs = activity.context.getSharedPreferences("champ11_shared", Context.MODE_PRIVATE);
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
            params.put("quiz_id", activity.getIntent().getStringExtra("quiz_id"));
            HttpPostTask httpPostTask = new HttpPostTask(activity.context, "https://backend.example/easy-earn/mobileapp/getQuizRank"
                    , params, new QuizEndResponse(activity));
            httpPostTask.execute();
        } else {

            // The loader is shown only on this full-report path.
            activity.progressDialog.show();

            JSONArray questionList = new JSONArray();
            // Builds one JSON object per question, in list order. If a put fails, the exception is
            // printed and the possibly partial object is still appended.
            for (int i = 0;i < activity.questions.size(); i++) {
                QuizQuestion question = activity.questions.get(i);
                JSONObject questionObj = new JSONObject();
                try {
                    questionObj.put("question_id", question.id);
                    questionObj.put("user_answer", question.selectedOption);
                    questionObj.put("answer_status", question.answerStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                questionList.put(questionObj);
            }

            // Unlike the rank path, this map starts empty rather than from RequestParams.create.
            HashMap<String, String> params = new HashMap<>();

            SharedPreferences prefs = activity.context.getSharedPreferences("champ11_shared", Context.MODE_PRIVATE);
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

            params.put("quiz_id", activity.getIntent().getStringExtra("quiz_id"));
            params.put("quiz_name", activity.getIntent().getStringExtra("quiz_name"));
            params.put("total_ques", String.valueOf(activity.questions.size()));
            params.put("correct_ques", String.valueOf(activity.correctCount));
            params.put("wrong_ques", String.valueOf(activity.wrongCount));
            params.put("skip_ques", String.valueOf(activity.skippedCount));
            // Times are sent in whole seconds, truncated, so a totalTime of 90500 ms is sent as
            // "90".
            params.put("total_time", String.valueOf(activity.totalTime / 1000));
            params.put("remain_time", String.valueOf(activity.remainTime / 1000));
            // The per-question array is sent as a single JSON string field, and the reply is
            // handled by QuizResultResponse.
            params.put("questionList", questionList.toString());

            HttpPostTask httpPostTask = new HttpPostTask(activity.context, "https://backend.example/easy-earn/mobileapp/saveReportQuizNew"
                    , params, new QuizResultResponse(activity));
            httpPostTask.execute();

        }
    }

    /**
     * This dialog is not cancelable and has only a Submit button, so the only way out of it is to
     * submit.
     */
    public final void showTimeOverDialog() {
        AlertDialog.Builder alertDialog =  new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Quiz time over");
        alertDialog.setMessage("Please submit quiz and get result.");
        DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                submitReport(QuizActivity.this);
            }
        };
        alertDialog.setPositiveButton("Submit", submitListener);
        alertDialog.create().show();
    }


    /**
     * Times are passed as strings. quiz_time keeps milliseconds while total_time and remain_time
     * are in seconds, so 90000 ms gives "90000" and "90".
     */
    public static void openResultScreen(QuizActivity activity) {

        Intent intent = new Intent(activity, QuizResultActivity.class);
        intent.putExtra("questionList", activity.questions);
        intent.putExtra("quiz_id", activity.getIntent().getStringExtra("quiz_id"));
        intent.putExtra("quiz_name", activity.getIntent().getStringExtra("quiz_name"));
        // Today's date as day-month-year with hyphens, using an English locale so the output does
        // not vary with the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = new Date();
        String saveDate = formatter.format(date);
        intent.putExtra("quiz_date", saveDate);
        intent.putExtra("quiz_time", String.valueOf(activity.totalTime));
        intent.putExtra("total",String.valueOf(activity.questions.size()));
        intent.putExtra("skipped", String.valueOf(activity.skippedCount));
        intent.putExtra("correct", String.valueOf(activity.correctCount));
        intent.putExtra("wrong", String.valueOf(activity.wrongCount));
        intent.putExtra("total_time", String.valueOf(activity.totalTime / 1000));
        intent.putExtra("remain_time", String.valueOf(activity.remainTime / 1000));

        intent.putExtra("leader_total_users", activity.leaderTotalUsers);
        intent.putExtra("leader_rank", activity.leaderRank);
        intent.putExtra("leader_point", activity.leaderPoint);
        intent.putExtra("leader_total_time", activity.leaderTotalTime);
        intent.putExtra("leader_remain_time", activity.leaderRemainTime);
        intent.putExtra("isreattemp", activity.isReattempt);
        intent.putExtra("points", activity.points);

        // Finishing before starting the result screen takes the quiz off the back stack, so
        // pressing back on the results does not return to it.
        activity.finish();
        activity.startActivity(intent);
    }

}
