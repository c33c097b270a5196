/*
 * Walks the quiz flow end to end against the test server: browsing categories, the instruction
 * screen, answering and paging, the review grid, submitting, the result screen with its chart,
 * share and leaderboard, reattempting and reading solutions. The helpers at the bottom chain
 * screens in the order the app opens them. login() must store a session before play() or
 * firstResult() run. firstResult() always yields one right, one wrong and one skipped answer after
 * about ten seconds.
 */
package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.activity.LeaderboardActivity;
import com.jaltadex.easy_earn.activity.QuizActivity;
import com.jaltadex.easy_earn.activity.QuizCategoryActivity;
import com.jaltadex.easy_earn.activity.QuizInstructionActivity;
import com.jaltadex.easy_earn.activity.QuizResultActivity;
import com.jaltadex.easy_earn.activity.QuizSolutionActivity;
import com.github.mikephil.charting.data.PieEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import a4.SessionManager;
import app.home.QuizReviewFragment;
import models.QuizQuestion;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestSupport {

    /**
     * Picks options 2, 3 and 1 for questions 1 to 3, the options the solution test marks as right,
     * so a user who saves these answers scores 3 of 3.
     */
    static final String GK_ANSWERS = "[{\"question_id\":\"1\",\"user_answer\":2},{\"question_id\":\"2\",\"user_answer\":3},{\"question_id\":\"3\",\"user_answer\":1}]";

    @Test
    public void categoriesOpenSubCategoriesAndLeafInstructions() throws Exception {
        QuizCategoryActivity home = Robolectric.buildActivity(QuizCategoryActivity.class).setup().get();
        // Science, the second category, has children, so tapping it opens another category screen
        // rather than instructions.
        waitFor(() -> home.categoryRecyclerView.getChildCount() == 3);
        assertEquals(Arrays.asList("General Knowledge", "Science", "Cricket"), visibleTexts(home.categoryRecyclerView));
        home.categoryRecyclerView.getChildAt(1).performClick();
        QuizCategoryActivity sub = next(home, QuizCategoryActivity.class);
        waitFor(() -> sub.categoryRecyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("Physics", "Biology"), visibleTexts(sub.categoryRecyclerView));
        // Physics has no children, so tapping it opens its instruction screen with its id and name
        // as extras.
        sub.categoryRecyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(sub).getNextStartedActivity();
        assertEquals(QuizInstructionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("category"));
        assertEquals("Physics", open.getStringExtra("category_name"));
    }

    @Test
    public void instructionsShowFreshStoredAndEmptyQuiz() throws Exception {
        String id = login();
        QuizInstructionActivity fresh = instruction("3", "Physics");
        assertEquals(Arrays.asList("Physics", "3", "00:01:00"), info(fresh));
        assertTrue(fresh.startButton.isShown());
        // Saving a report for quiz 3 makes the next visit show the stored name and 45 s, and sets
        // the source to reattempt.
        post("saveReportQuizNew", "userid=" + id + "&quiz_id=3&quiz_name=Stored+Physics&total_time=45&remain_time=5&questionList=[]");
        QuizInstructionActivity stored = instruction("3", "Physics");
        assertEquals(Arrays.asList("Stored Physics", "3", "00:00:45"), info(stored));
        assertEquals("reattempt", stored.source);
        // The server returns no questions for Science, so only the no-question message shows.
        QuizInstructionActivity empty = instruction("2", "Science");
        assertTrue(empty.noQuestionTextView.isShown());
        assertFalse(empty.startButton.isShown());
    }

    @Test
    public void playRecordsAnswersMovesAndCountsDown() throws Exception {
        login();
        QuizActivity quiz = play();
        assertEquals(3, quiz.viewPager.getAdapter().getCount());
        // Previous is hidden on the first page, and on the last page Next gives way to Submit.
        assertButtons(quiz, false, true, false);
        choose(quiz, 0, R.id.rbOption2);
        // Option 2 is right for the first question and option 1 is wrong for the second, hence
        // statuses 1 and 2, while each selected option is kept as clicked.
        assertAnswer(quiz.questions.get(0), 1, 2);
        quiz.nextButton.performClick();
        assertButtons(quiz, true, true, false);
        choose(quiz, 1, R.id.rbOption1);
        assertAnswer(quiz.questions.get(1), 2, 1);
        quiz.nextButton.performClick();
        assertEquals(2, quiz.viewPager.getCurrentItem());
        assertButtons(quiz, true, false, true);
        quiz.previousButton.performClick();
        assertEquals(1, quiz.viewPager.getCurrentItem());
        // 9.5 s of looper time brings the 90 s quiz down to 80 s, shown as 00:01:20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertEquals("00:01:20", quiz.leftTimeView.getText().toString());
    }

    @Test
    public void reviewGridShowsAttemptsJumpsAndCloses() throws Exception {
        login();
        QuizActivity quiz = play();
        choose(quiz, 0, R.id.rbOption2);
        quiz.viewButton.performClick();
        RecyclerView grid = review(quiz).getView().findViewById(R.id.rvQuestionsNumber);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("1", "2", "3"), visibleTexts(grid));
        // Only the answered first question shows in white; unanswered ones keep the normal text
        // color.
        assertEquals(quiz.getResources().getColor(R.color.white), label(grid, 0).getCurrentTextColor());
        assertEquals(quiz.getResources().getColor(R.color.text_color), label(grid, 1).getCurrentTextColor());
        // Tapping number 3 moves the pager to index 2 and removes the review fragment; the close
        // icon below removes it as well.
        label(grid, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, quiz.viewPager.getCurrentItem());
        assertNull(review(quiz));
        quiz.viewButton.performClick();
        review(quiz).getView().findViewById(R.id.imgClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(review(quiz));
    }

    @Test
    public void firstSubmitConfirmsSavesReportAndShowsCoins() throws Exception {
        login();
        QuizActivity quiz = play();
        choose(quiz, 0, R.id.rbOption2);
        // Back opens the submit confirmation in quiz.dialog; its negative button closes it and
        // starts nothing.
        quiz.onBackPressed();
        assertEquals("Are you sure want to submit?", ((TextView) quiz.dialog.findViewById(android.R.id.message)).getText().toString());
        quiz.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.dialog.isShowing());
        assertNull(shadowOf(quiz).getNextStartedActivity());
        Dialog coins = submit(quiz);
        // The first submit awards 5 points, and the dialog's button opens the result screen.
        assertEquals("You have won 5 points.", ((TextView) coins.findViewById(R.id.msg)).getText().toString());
        coins.findViewById(R.id.btn).performClick();
        next(quiz, QuizResultActivity.class);
    }

    @Test
    public void timeOverShowsDialogThatSubmits() throws Exception {
        login();
        QuizActivity quiz = play();
        quiz.submitButton.performClick();
        // Once the 90 s run out, whatever dialog the submit button opened must be closed and a
        // time-over alert becomes the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertFalse(quiz.dialog.isShowing());
        AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please submit quiz and get result.", ((TextView) over.findViewById(android.R.id.message)).getText().toString());
        // Back during time-over must not open another dialog, so the alert stays the latest one.
        quiz.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() == over);
        over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> coinDialog() != null);
        // Nothing was answered, so the forced submit awards 0 points.
        assertEquals("You have won 0 points.", ((TextView) coinDialog().findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void resultShowsScoreChartShareAndLeaderboard() throws Exception {
        login();
        QuizResultActivity result = firstResult();
        // 10 s of 90 were used; 1 of 3 right gives 33.33%, just above the 33 that QuizRulesTest
        // grades Fair, hence Good, and 5 is the coins won.
        assertEquals(Arrays.asList("General Knowledge", "0:10/1:30", "1/1", "1/3", "1/3", "1/3", "1/3", "33.33%", "Good", "5"),
                values(result));
        StringBuilder slices = new StringBuilder();
        for (PieEntry e : result.chart.getData().getDataSet().getEntries()) {
            slices.append(e.getLabel()).append('=').append(e.getValue()).append(' ');
        }
        assertEquals("correct=1.0 wrong=1.0 skipped=1.0 ", slices.toString());
        result.shareButton.performClick();
        // Without storage permission the first share only requests it, with request code 1; after
        // the grant, the second click shares.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(result).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(result).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(QuizResultActivity.storagePermissions);
        result.shareButton.performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        // The chooser wraps the real share intent, whose stream is a content Uri from the app's
        // file provider that points at a non-empty dk_ image in the external Pictures folder.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jaltadex.easy_earn.android.fileprovider", uri.getAuthority());
        File saved = new File(result.getExternalFilesDir("Pictures"), uri.getLastPathSegment());
        assertTrue(saved.getName().startsWith("dk_") && saved.length() > 0);
        result.leaderboardButton.performClick();
        Intent board = shadowOf(result).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("1", board.getStringExtra("user_rank"));
    }

    @Test
    public void reattemptResetsQuestionsAndFetchesRank() throws Exception {
        login();
        QuizResultActivity first = firstResult();
        first.findViewById(R.id.btnReattempt).performClick();
        QuizActivity quiz = next(first, QuizActivity.class);
        // Reattempt resets every question to no status, no option and no checked radio id.
        for (QuizQuestion q : quiz.questions) {
            assertAnswer(q, 0, 0);
            assertEquals(-1, q.checkedId);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        quiz.submitTextView.performClick();
        quiz.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A reattempt reaches the result without a coin dialog, so the test waits for the started
        // activity instead of calling submit().
        waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);
        QuizResultActivity again = next(quiz, QuizResultActivity.class);
        // With nothing answered, all 3 are skipped, 0.00% is graded Fair, and the coins show as
        // "-" with the coin row hidden.
        assertEquals(Arrays.asList("General Knowledge", "0:03/1:30", "1/1", "0/3", "0/3", "3/3", "0/3", "0.00%", "Fair", "-"), values(again));
        assertFalse(again.findViewById(R.id.coinRelative).isShown());
    }

    @Test
    public void solutionsMarkRightAndWrongAnswersAndPage() throws Exception {
        login();
        QuizResultActivity result = firstResult();
        result.solutionButton.performClick();
        QuizSolutionActivity s = next(result, QuizSolutionActivity.class);
        assertEquals("What is the capital of India?", s.questionText.getText().toString());
        assertEquals(Arrays.asList("Mumbai", "New Delhi", "Kolkata", "Chennai", "New Delhi is the capital of India."),
                Arrays.asList(s.option1Text.getText().toString(), s.option2Text.getText().toString(), s.option3Text.getText().toString(),
                        s.option4Text.getText().toString(), s.explanationText.getText().toString()));
        // The user picked the right option here, so it carries ic_correct as its right-hand
        // drawable.
        assertMark(s.option2Text, R.drawable.ic_correct);
        s.instructionToggle.performClick();
        assertTrue(s.instructionText.isShown());
        assertEquals("Hide Instruction", s.instructionToggle.getText().toString());
        s.nextButton.performClick();
        // On a wrong pick the chosen option gets ic_wrong and the right one ic_right; changing the
        // page also hides the instruction again.
        assertMark(s.option1Text, R.drawable.ic_wrong);
        assertMark(s.option3Text, R.drawable.ic_right);
        assertFalse(s.instructionText.isShown());
        s.nextButton.performClick();
        // The skipped third question marks only the right option, and Next hides on the last page.
        assertMark(s.option1Text, R.drawable.ic_right);
        assertFalse(s.nextButton.isShown());
        s.previousButton.performClick();
        assertEquals("How many days are in a leap year?", s.questionText.getText().toString());
        assertTrue(s.nextButton.isShown() && s.previousButton.isShown());
    }

    @Test
    public void leaderboardListsAttemptsAndUserHeader() throws Exception {
        JSONObject rival = post("signupUserNew", "name=Rival&email=rival@example.com&mobile_no=9000000001&password=pw1");
        // The rival uses 30 s (90 − 60) and answers all three right, so ranks first with 3 points,
        // ahead of the demo user's 1 point in 10 s.
        post("saveReportQuizNew", "userid=" + rival.getJSONObject("data").getString("id")
                + "&quiz_id=1&total_time=90&remain_time=60&questionList=" + GK_ANSWERS);
        login();
        QuizResultActivity result = firstResult();
        result.leaderboardButton.performClick();
        LeaderboardActivity board = next(result, LeaderboardActivity.class);
        waitFor(() -> board.leaderboardList.getChildCount() == 2);
        // Rows come in rank order, each giving rank, name, time and points, and the header below
        // repeats the signed-in user's own row.
        assertEquals(Arrays.asList("1", "Rival", "0:30", "3", "2", "Demo User", "0:10", "1"), visibleTexts(board.leaderboardList));
        assertEquals(Arrays.asList("2", "Demo User", "0:10", "1"), Arrays.asList(board.rankText.getText().toString(),
                board.nameText.getText().toString(), board.timeText.getText().toString(), board.pointsText.getText().toString()));
    }

    // --- helpers ---

    /** Signs the seeded demo user in on the server and stores the session as the login screen does. */
    static String login() throws Exception {
        JSONObject d = post("loginUserNew", "mobile_no=9876543210&password=demo123").getJSONObject("data");
        new SessionManager(context()).createLoginSession("dev", d.getString("id"), d.getString("name"),
                d.getString("mobile_no"), d.getString("email"), d.getString("own_referal"));
        // Returns the server's id for the user so tests can post reports in that user's name.
        return d.getString("id");
    }

    static QuizInstructionActivity instruction(String category, String name) throws Exception {
        Intent intent = new Intent(context(), QuizInstructionActivity.class).putExtra("category", category).putExtra("category_name", name);
        QuizInstructionActivity a = Robolectric.buildActivity(QuizInstructionActivity.class, intent).setup().get();
        // Waits for whichever of the three outcomes the server's reply leads to, so callers can
        // assert on any of them.
        waitFor(() -> a.startButton.isShown() || a.noQuestionTextView.isShown() || a.errorTextView.isShown());
        return a;
    }

    static List<String> info(QuizInstructionActivity a) {
        return Arrays.asList(a.quizNameTextView.getText().toString(), a.totalQuestionsTextView.getText().toString(),
                a.totalDurationTextView.getText().toString());
    }

    /** General Knowledge (3 questions, 30 s each) started from its instruction screen. */
    static QuizActivity play() throws Exception {
        QuizInstructionActivity a = instruction("1", "General Knowledge");
        a.startButton.performClick();
        return next(a, QuizActivity.class);
    }

    static void choose(QuizActivity quiz, int page, int option) {
        // ViewPager keeps only pages near the current one as children, in no set order, so the
        // page is found by matching its question text; a page not attached at the time gets no
        // click.
        for (int i = 0; i < quiz.viewPager.getChildCount(); i++) {
            View v = quiz.viewPager.getChildAt(i);
            if (((TextView) v.findViewById(R.id.txtQuestion)).getText().equals(quiz.questions.get(page).question)) {
                v.findViewById(option).performClick();
            }
        }
    }

    static void assertAnswer(QuizQuestion q, int status, int option) {
        assertEquals(status, q.answerStatus);
        assertEquals(option, q.selectedOption);
    }

    static void assertButtons(QuizActivity quiz, boolean previous, boolean next, boolean submit) {
        assertEquals(Arrays.asList(previous, next, submit),
                Arrays.asList(quiz.previousButton.isShown(), quiz.nextButton.isShown(), quiz.submitButton.isShown()));
    }

    static Fragment review(QuizActivity quiz) {
        // Idling first runs pending fragment transactions, so an added or removed review is seen.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = quiz.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(f == null || f instanceof QuizReviewFragment);
        return f;
    }

    static TextView label(RecyclerView grid, int i) {
        return grid.getChildAt(i).findViewById(R.id.txtQuestionNumber);
    }

    static Dialog coinDialog() {
        // Only a showing dialog that has the R.id.btn view counts, which tells the coin dialog
        // apart from the confirmation and time-over alerts.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.btn) != null ? d : null;
    }

    /** Confirms the quiz's submit dialog and waits for the coin dialog. */
    static Dialog submit(QuizActivity quiz) throws Exception {
        quiz.submitTextView.performClick();
        quiz.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting sends a request, so the test waits until the coin dialog appears.
        waitFor(() -> coinDialog() != null);
        return coinDialog();
    }

    /** First attempt of General Knowledge after about 10 s: one right, one wrong, one skipped. */
    static QuizResultActivity firstResult() throws Exception {
        QuizActivity quiz = play();
        choose(quiz, 0, R.id.rbOption2);
        choose(quiz, 1, R.id.rbOption1);
        // About 10 s pass before submit, which the result screen shows as 0:10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        submit(quiz).findViewById(R.id.btn).performClick();
        return next(quiz, QuizResultActivity.class);
    }

    /**
     * The order is fixed because QuizRulesTest.result() reads indices 7, 8 and 1 from this list.
     */
    static List<String> values(QuizResultActivity r) {
        return Arrays.asList(r.quizNameText.getText().toString(), r.timeValueText.getText().toString(),
                r.rankValueText.getText().toString(), r.correctValueText.getText().toString(),
                r.wrongValueText.getText().toString(), r.skipValueText.getText().toString(),
                r.marksValueText.getText().toString(), r.perValueText.getText().toString(),
                r.resultValueText.getText().toString(), r.perCoinsText.getText().toString());
    }

    static void assertMark(TextView option, int drawable) {
        // Index 2 of getCompoundDrawables() is the right-hand drawable, and Robolectric records
        // which resource it was created from.
        assertEquals(drawable, shadowOf(option.getCompoundDrawables()[2]).getCreatedFromResId());
    }
}
