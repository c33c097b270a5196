/*
 * Shows the outcome of a finished quiz from counts, times and leaderboard figures passed in as
 * string extras, then offers follow-up actions. onCreate parses those extras into text rows, a
 * percentage, a grade and a three-slice pie chart, and wires buttons for solutions, leaderboard,
 * reattempt and sharing. Sharing captures the result layout as a bitmap, writes it with saveBitmap
 * and hands the file to shareResult. When storage permissions are missing, it requests them first,
 * and onRequestPermissionsResult repeats the same capture once they are all granted. formatTime
 * turns second counts into clock strings for the time row.
 */
package com.jaltadex.easy_earn.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jaltadex.easy_earn.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.startapp.sdk.adsbase.StartAppAd;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import ads.AdManager;

import util.AdBannerLoader;

import formatter.PercentValueFormatter;

import models.QuizQuestion;

import strings.HtmlBuilder;

import strings.TextUtils2;

/**
 * Fields are filled once in onCreate; the click listeners and the permission callback read them
 * later.
 */
public class QuizResultActivity extends AppCompatActivity {


    /**
     * Counts arrive as strings and are parsed with Double.parseDouble and Float.parseFloat in
     * onCreate, so each must hold numeric text or onCreate throws.
     */
    public String total;
    public String skipped;
    public String correct;
    public String wrong;
    public AppCompatTextView timeValueText ;
    public AppCompatTextView rankValueText;
    public AppCompatTextView correctValueText;
    public AppCompatTextView wrongValueText;
    public AppCompatTextView skipValueText;
    public AppCompatTextView marksValueText;
    public AppCompatTextView perValueText ;
    public AppCompatTextView resultValueText ;
    public AppCompatTextView perCoinsText ;
    public AppCompatButton solutionButton;
    public LinearLayout shareButton;
    public String timeText;
    public AppCompatTextView quizNameText;
    public AppCompatTextView quizDateText;
    public String quizName;
    public String quizDate;

    public RelativeLayout shareResultView;

    //LeaderBoard conditions.
    public LinearLayout leaderboardButton;
    /**
     * Leaderboard values from the intent are forwarded unchanged to LeaderboardActivity;
     * leaderRank and leaderTotalUsers also build the rank row as "rank/users".
     */
    public String leaderTotalUsers;
    public String leaderRank;
    public String leaderPoint;
    public String leaderTotalTime;
    public String leaderRemainTime;

    public ArrayList<QuizQuestion> questionList;

    /**
     * Share of correct answers out of total, from 0 to 100 when both counts are valid; it drives
     * both percentageText and grade.
     */
    public double percentage = 0;
    public String skippedOfTotal;
    public String correctOfTotal;
    public String wrongOfTotal;

    public String correctRatio;
    public String percentageText;
    public String grade;
    public Context context;

    /**
     * Requested together with request code 1, which onRequestPermissionsResult matches to resume
     * sharing.
     */
    public static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * When true, the coin row is hidden instead of showing the "points" extra.
     */
    public Boolean isReattempt;

    @Override
    public void onBackPressed() {
        // Routes through the dispatcher so any registered back callbacks run; the toolbar Up
        // button reaches this too via onOptionsItemSelected.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public PieChart chart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        // AdManager is initialised here, before the listeners and the banner call below use the
        // same instance.
        AdManager.getInstance().init(QuizResultActivity.this);
        context = this;
        new AdBannerLoader(context);

        quizNameText = findViewById(R.id.txtQuizName);
        timeValueText = findViewById(R.id.txtTimeValue);
        rankValueText = findViewById(R.id.txtRankValue);
        quizDateText = findViewById(R.id.txtQuizDate);

        correctValueText = findViewById(R.id.txtCorrectValue);
        wrongValueText = findViewById(R.id.txtWrongValue);
        skipValueText = findViewById(R.id.txtSkipValue);
        marksValueText = findViewById(R.id.txtMarksValue);
        perValueText = findViewById(R.id.txtPerValue);
        resultValueText = findViewById(R.id.txtResultValue);
        perCoinsText = findViewById(R.id.txtPerCoins);

        chart = (PieChart) findViewById(R.id.chart1);
        solutionButton = findViewById(R.id.btnViewSolution);
        shareButton = findViewById(R.id.llShareResult);
        leaderboardButton = findViewById(R.id.llLeaderboard);
        shareResultView = findViewById(R.id.rlShareResult);

        leaderTotalUsers = getIntent().getStringExtra("leader_total_users");
        leaderRank = getIntent().getStringExtra("leader_rank");
        leaderPoint = getIntent().getStringExtra("leader_point");
        leaderTotalTime = getIntent().getStringExtra("leader_total_time");
        leaderRemainTime = getIntent().getStringExtra("leader_remain_time");

        // The extra key is read exactly as "isreattemp", so the sender must use that spelling; if
        // it is absent, this defaults to false.
        isReattempt = getIntent().getBooleanExtra("isreattemp" , false);


        total = getIntent().getStringExtra("total");
        skipped = getIntent().getStringExtra("skipped");
        correct = getIntent().getStringExtra("correct");
        wrong = getIntent().getStringExtra("wrong");
        quizName = getIntent().getStringExtra("quiz_name");
        quizDate = getIntent().getStringExtra("quiz_date");

        // Kept for the solution screen, which receives this same list object.
        questionList = (ArrayList<QuizQuestion>) getIntent().getSerializableExtra("questionList");

        // Fractions use the raw strings, for example skipped "2" and total "10" give "2/10";
        // correctRatio repeats correctOfTotal for the marks row.
        skippedOfTotal = skipped + "/" + total;
        correctOfTotal = correct + "/" + total ;
        wrongOfTotal = wrong + "/" + total ;
        correctRatio = correct + "/" + total ;
        // Example: correct "7", total "10" gives 70.0 and percentageText "70.00%". A total of "0"
        // gives NaN or Infinity, which matches no grade band below.
        percentage = (Double.parseDouble(correct)/ Double.parseDouble(total)) * 100 ;

        percentageText = String.format(Locale.ENGLISH,"%.2f",percentage) + "%";
        // Elapsed time is total_time minus remain_time, both parsed as ints and treated as seconds
        // by formatTime. For example, 600 and 150 give 450, which becomes "7:30" against "10:00".
        String finishedTime = formatTime( Integer.parseInt(getIntent().getStringExtra("total_time")) - Integer.parseInt(getIntent().getStringExtra("remain_time")));
        String totalTime = formatTime( Integer.parseInt(getIntent().getStringExtra("total_time")) );

        rankValueText.setText(leaderRank + "/" + leaderTotalUsers);
        timeText =  finishedTime + "/" + totalTime;


        // Bands are closed on the upper bound: exactly 33 is Fair, 33.5 is Good, and 80 is Better.
        // Any value outside 0 to 100, including NaN, leaves grade null.
        if( percentage >= 0 && percentage <=33){
            grade = "Fair";
        }
        else if(percentage > 33 && percentage <= 60){
            grade = "Good" ;
        }
        else if (percentage > 60 && percentage <=80){
            grade = "Better";
        }
        else if (percentage > 80 && percentage <= 100){
            grade = "Excellent";
        }


        quizNameText.setText(quizName);
        quizDateText.setText(TextUtils2.newBuilder("Date : ").append(quizDate).toString());
        timeValueText.setText(timeText);
        correctValueText.setText(correctOfTotal);
        wrongValueText.setText(wrongOfTotal);
        skipValueText.setText(skippedOfTotal);
        marksValueText.setText(correctRatio);
        perValueText.setText(percentageText);
        resultValueText.setText(grade);

        // A reattempt earns no coins, so the coin container is removed from layout; otherwise the
        // int extra "points" is shown, defaulting to 0.
        if(isReattempt) {
            findViewById(R.id.coinRelative).setVisibility(View.GONE);
        }else {
            perCoinsText.setText(String.valueOf(getIntent().getIntExtra("points", 0)));
        }

        // With percent values on, each slice's value is drawn as its share of correct plus wrong
        // plus skipped rather than the raw count.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraLeftOffset(5f);
        chart.setExtraTopOffset(5f);
        chart.setExtraRightOffset(5f);
        chart.setExtraBottomOffset(5f);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // animate the chart in on both axes; the Y animator drives the redraw
        chart.animateXY(1400, 1400);

        chart.setDrawEntryLabels(false);

        // legend layout
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setWordWrapEnabled(true);

        ArrayList<PieEntry> entries = new ArrayList<>();

        // Slice order is correct, wrong, skipped. The third argument is attached as the entry's
        // data object, and the label feeds the legend because entry labels are turned off above.
        entries.add(new PieEntry(Float.parseFloat(correct), "correct", 0));
        entries.add(new PieEntry(Float.parseFloat(wrong), "wrong", 1));
        entries.add(new PieEntry(Float.parseFloat(skipped), "skipped", 2));

        PieDataSet dataSet = new PieDataSet(entries, "Quiz Result");

        ArrayList<Integer> colors = new ArrayList<>();
        // The chart library's preset palette is copied into a list; slices take colours in order
        // and reuse them if there are more slices than colours.
        int[] vordiplom_colors = ColorTemplate.VORDIPLOM_COLORS;

        for (int color : vordiplom_colors)
            colors.add(color);


        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // The formatter receives this activity as its argument and is applied to every slice
        // value.
        PercentValueFormatter valueFormatter = new PercentValueFormatter(QuizResultActivity.this);
        data.setValueFormatter(valueFormatter);
        data.setValueTextSize(7f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();


        chart.invalidate();

        solutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad is requested before the solution screen starts; the full question list
                // travels as the "questionList" extra.
                AdManager.getInstance().showAd(QuizResultActivity.this);
                Intent quizSolutionIntent = new Intent(QuizResultActivity.this, QuizSolutionActivity.class);
                quizSolutionIntent.putExtra("questionList",questionList );
                QuizResultActivity.this.startActivity(quizSolutionIntent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PermissionChecker are not granted
                if (ContextCompat.checkSelfPermission(QuizResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(QuizResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted

                    Log.e("Permission Message", "All permissions has not been granted. Requesting permissions.");
                    // The request is asynchronous, so no capture happens here;
                    // onRequestPermissionsResult performs it if both permissions are granted.
                    ActivityCompat.requestPermissions(QuizResultActivity.this,
                            storagePermissions, 1);
                } else {
                    // PermissionChecker have already been granted
                    Log.e("Permission Message", "All permissions have already been granted.");
                    // The drawing cache is enabled only long enough to copy it into a new Bitmap,
                    // then disabled; the copy keeps the image after the cache is released.
                    shareResultView.setDrawingCacheEnabled(true);
                    //creating a bitmap from a layout
                    Bitmap b = Bitmap.createBitmap(shareResultView.getDrawingCache());
                    shareResultView.setDrawingCacheEnabled(false);

                    // The saved file is passed straight to the share chooser.
                    File file  = saveBitmap(b);
                    shareResult(file);

                }

            }
        });

        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.getInstance().showAd(QuizResultActivity.this);
                Intent leaderIntent = new Intent(QuizResultActivity.this, LeaderboardActivity.class);
                // Leaderboard extras are renamed on the way out: quiz_id becomes "id", and
                // leaderPoint is sent as "correct_ques".
                leaderIntent.putExtra("id",getIntent().getStringExtra("quiz_id"));
                leaderIntent.putExtra("name",quizName);
                leaderIntent.putExtra("type", "quiz");
                leaderIntent.putExtra("user_rank", leaderRank);
                leaderIntent.putExtra("total_time", leaderTotalTime);
                leaderIntent.putExtra("remain_time", leaderRemainTime);
                leaderIntent.putExtra("correct_ques",leaderPoint);
                QuizResultActivity.this.startActivity(leaderIntent);

            }
        });

        // The banner goes into adsLayout from the layout, and a separate ad SDK's static showAd
        // then runs on each creation of this screen.
        AdManager.getInstance().showBanner(this,adsLayout);
        StartAppAd.showAd(this);

        findViewById(R.id.btnReattempt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again from the intent rather than the field. Every question is
                // reset to unanswered, with checkedId -1 and selectedOption 0, so the quiz starts
                // fresh.
                ArrayList<QuizQuestion> questions = (ArrayList<QuizQuestion>) getIntent().getSerializableExtra("questionList");
                for(int i=0;i<questions.size();i++){
                    QuizQuestion qq=questions.get(i);
                    qq.answerStatus=0;
                    qq.checkedId=-1;
                    qq.selectedOption = 0;
                }
                Intent resintent = new Intent( context , QuizActivity.class);
                resintent.putExtra("questions" , questions);
                resintent.putExtra("quiz_id",getIntent().getStringExtra("quiz_id"));
                resintent.putExtra("quiz_name",getIntent().getStringExtra("quiz_name"));
                // quiz_time is parsed to a long, so a missing or non-numeric extra throws here at
                // tap time rather than in onCreate.
                resintent.putExtra("quiz_time",Long.parseLong(getIntent().getStringExtra("quiz_time")));
                resintent.putExtra("from","reattempt");
                // Finishing before starting the quiz removes this result screen from the back
                // stack, so back from the new attempt does not return to the old result.
                finish();
                startActivity(resintent);
            }
        });

    }// OnCreate ends here


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar Up item is handled here; every item still falls through to the
        // superclass.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {

            Log.e("Permission Message", "Received response for all permissions request.");

            // An empty grantResults array, as when the request is cancelled, counts as not
            // granted, so nothing is shared. Otherwise, every entry must be PERMISSION_GRANTED.
            boolean isAllGranted = (grantResults.length >= 1) ? true : false;
            if (isAllGranted) {
                isAllGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }

            }
            // Same capture, save and share sequence as the share button's granted branch.
            if(isAllGranted) {

                shareResultView.setDrawingCacheEnabled(true);
                //creating a bitmap from a layout
                Bitmap b = Bitmap.createBitmap(shareResultView.getDrawingCache());
                shareResultView.setDrawingCacheEnabled(false);

                File file  = saveBitmap(b);
                shareResult(file);

            }

        } else {
            // for other codes calling super class impl
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public File saveBitmap(Bitmap bitmap) {

        // Files go to the app-specific external Pictures directory.
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File imagePath = null;
        try {
            // createTempFile adds a unique part between the "dk_" prefix with the current time and
            // the ".jpg" suffix, so repeated shares never overwrite each other.
            imagePath = File.createTempFile("dk_" + System.currentTimeMillis(), ".jpg", directory);
        } catch (IOException e) {
            e.printStackTrace();

        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagePath);
            // Compressed as JPEG at quality 90. Errors while writing or closing are only logged,
            // so the File is returned even if its contents are incomplete.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                Log.e("GREC", e.getMessage(), e);
            }
        }
        return imagePath;
    }

    /**
     * Takes a second count and returns "m:ss", or "h:mm:ss" from one hour up. For example, 125
     * gives "2:05", and 3725 gives minutes 62, so hours 1, minutes 2, and "1:02:05". Values under
     * 10 go through HtmlBuilder.concat with a "0" prefix argument.
     */
    public String formatTime(int time){

        int seconds = time % 60;
        int minutes = time / 60;
        String displayMin;
        String displaySec;

        // Minutes are padded only in the hour form; below an hour, minutes are shown unpadded.
        if (minutes >= 60){
            int hours = minutes / 60;
            minutes = minutes % 60;
            displayMin = minutes < 10 ? HtmlBuilder.concat("0" , minutes) : minutes + "";
            displaySec = seconds < 10 ? HtmlBuilder.concat("0" , seconds) : seconds + "";
            return  hours + ":" + displayMin + ":" + displaySec;

        }
        else {
            displaySec = seconds < 10 ? HtmlBuilder.concat("0" , seconds) : seconds + "";

            return minutes +":" + displaySec;
        }
    }

    public final void shareResult(File file){

        Intent shareableIntent = new Intent(Intent.ACTION_SEND);
        shareableIntent.setType("image/*");
        // The share intent carries a subject, a text body with the package name appended, and the
        // image stream.
        shareableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String shareBody = TextUtils2.newBuilder("My result in Easy Earn App. Install Easy Earn Cash at: https://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString();
        String shareSubject = "My Easy Earn Cash Result";

        shareableIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        shareableIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.jaltadex.easy_earn.android.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        shareableIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // A chooser is always shown; if no app can handle the intent, a short toast appears
            // instead of a crash.
            startActivity(Intent.createChooser(shareableIntent,"Share Result"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }
}
