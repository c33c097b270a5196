/*
 * Checks edge rules of the quiz screens against the test server or callback data fed in by hand:
 * which sub-categories appear, how the instruction screen copes with a missing time, that leaving
 * a quiz halts its countdown, how result grades and times are formatted, and how refused submits
 * are reported. Sign-in and screen setup come from QuizTest's static helpers, while result()
 * builds a result screen straight from intent extras without playing a quiz.
 */
package com.jaltadex.easy_earn;

import static com.jaltadex.easy_earn.QuizTest.info;
import static com.jaltadex.easy_earn.QuizTest.instruction;
import static com.jaltadex.easy_earn.QuizTest.login;
import static com.jaltadex.easy_earn.QuizTest.play;
import static com.jaltadex.easy_earn.QuizTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jaltadex.easy_earn.activity.QuizActivity;
import com.jaltadex.easy_earn.activity.QuizCategoryActivity;
import com.jaltadex.easy_earn.activity.QuizInstructionActivity;
import com.jaltadex.easy_earn.activity.QuizResultActivity;
import com.jaltadex.easy_earn.activity.QuizSolutionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import a4.SessionManager;
import app.activity.responses.QuizInstructionCallback;
import models.QuizQuestion;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest extends AppTestSupport {

    @Test
    public void subCategoriesKeepOnlyMenu3AndServerErrorHidesProgress() throws Exception {
        Intent intent = new Intent(context(), QuizCategoryActivity.class).putExtra("childs",
                "[{\"c_id\":\"6\",\"category\":\"Hidden\",\"image\":\"\",\"parent\":\"2\",\"menu\":\"1\"},"
                        + "{\"c_id\":\"3\",\"category\":\"Physics\",\"image\":\"\",\"parent\":\"2\",\"menu\":\"3\"}]");
        QuizCategoryActivity sub = Robolectric.buildActivity(QuizCategoryActivity.class, intent).setup().get();
        // Only the child with menu "3" is listed, so the list settles at one row.
        waitFor(() -> sub.categoryRecyclerView.getChildCount() == 1);
        assertEquals(Arrays.asList("Physics"), visibleTexts(sub.categoryRecyclerView));
        // With the server stopped, the root screen's request fails: the progress bar must hide and
        // no adapter is ever set.
        server.stop();
        QuizCategoryActivity down = Robolectric.buildActivity(QuizCategoryActivity.class).setup().get();
        waitFor(() -> !down.progressBar.isShown());
        assertNull(down.categoryRecyclerView.getAdapter());
    }

    @Test
    public void instructionTimeFallsBackTo60sAndShowsErrors() throws Exception {
        login();
        QuizInstructionActivity a = instruction("2", "Science");
        // Neither question carries a time, and the expected 00:02:00 equals 2 × 60 s.
        new QuizInstructionCallback(a).onSuccess("{\"result\":\"1\",\"quiz_question\":[" + question("1") + "," + question("2") + "]}");
        assertEquals(Arrays.asList("Science", "2", "00:02:00"), info(a));
        assertTrue(a.startButton.isShown());
        new QuizInstructionCallback(a).onSuccess("{\"result\":\"2\",\"detail\":{\"quiz_name\":\"Stored\",\"total_time\":\"\"},"
                + "\"questions\":[" + question("3") + "]}"); // a stored attempt without its time does not crash the screen
        assertEquals("Stored", a.quizNameTextView.getText().toString());
        server.stop();
        QuizInstructionActivity down = instruction("1", "General Knowledge");
        assertTrue(down.errorTextView.isShown() && down.errorTextView.getText().length() > 0);
        assertFalse(down.startButton.isShown());
    }

    @Test
    public void quizLeftWhileTimingStopsItsTimerAndOneSolutionHasNoNext() throws Exception {
        login();
        QuizInstructionActivity a = instruction("1", "General Knowledge");
        a.startButton.performClick();
        // The quiz is taken through pause, stop and destroy, then the clock runs past the 90 s
        // this quiz lasts; the display must not reach 00:00:00, so the countdown stopped with the
        // activity.
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        quiz.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertFalse("00:00:00".equals(quiz.get().leftTimeView.getText().toString()));

        java.util.ArrayList<QuizQuestion> one = new java.util.ArrayList<>();
        // With a single question there is nowhere to page, so both buttons stay hidden.
        one.add(new QuizQuestion("1", "Q", "", "a", "b", "c", "d", "1", "", "", 1, -1, 1));
        QuizSolutionActivity s = Robolectric.buildActivity(QuizSolutionActivity.class,
                new Intent(context(), QuizSolutionActivity.class).putExtra("questionList", one)).setup().get();
        assertFalse(s.nextButton.isShown() || s.previousButton.isShown());
    }

    @Test
    public void resultGradeBandsIncludeUpperBoundAndTimeFormats() {
        // Each row checks percent of 100, grade and elapsed/total time, where elapsed is total −
        // remain: 600 − 135 = 465 s shows 7:45 of 10:00, and 3600 − 1 = 3599 s shows 59:59 of
        // 1:00:00. Hours appear from 3725 s = 1:02:05. The scores 33, 60 and 80 still get the
        // lower grade, so each band includes its upper bound.
        assertEquals(Arrays.asList("33.00%", "Fair", "0:00/0:10"), result("33", "10", "10"));
        assertEquals(Arrays.asList("60.00%", "Good", "7:45/10:00"), result("60", "600", "135"));
        assertEquals(Arrays.asList("80.00%", "Better", "1:02:05/1:02:05"), result("80", "3725", "0"));
        assertEquals(Arrays.asList("81.00%", "Excellent", "59:59/1:00:00"), result("81", "3600", "1"));
    }

    @Test
    public void refusedSubmitsReportAndStayOnQuiz() throws Exception {
        login();
        QuizActivity quiz = play();
        // Blanking the stored user id gets the submit refused.
        new SessionManager(context()).editor.putString("userid", "").commit();
        confirm(quiz);
        // A first attempt reports the refusal as a toast, while the reattempt below reports it as
        // text inside its own window.
        waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        login();
        QuizActivity again = Robolectric.buildActivity(QuizActivity.class,
                new Intent(quiz.getIntent()).putExtra("from", "reattempt")).setup().get();
        confirm(again);
        waitFor(() -> visibleTexts(again.rootLayout.getRootView()).contains("Something went wrong."));
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    static void confirm(QuizActivity quiz) {
        // The positive button exists only after this click has opened the dialog, so the order
        // matters.
        quiz.submitTextView.performClick();
        quiz.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String question(String id) {
        return "{\"id\":\"" + id + "\",\"question\":\"Q\",\"image\":\"\",\"option1\":\"a\",\"option2\":\"b\",\"option3\":\"c\","
                + "\"option4\":\"d\",\"answer\":\"1\",\"instruction\":\"\",\"explanation\":\"\"}";
    }

    /** The result screen as the quiz opens it, for correct of 100 answered in the given seconds. */
    static java.util.List<String> result(String correct, String total, String remain) {
        // quiz_time is the total seconds with three zeros appended, so "10" becomes "10000";
        // skipped fills up the rest of the 100 questions so the counts add up.
        Intent intent = new Intent(context(), QuizResultActivity.class).putExtra("questionList", new java.util.ArrayList<>())
                .putExtra("quiz_time", total + "000").putExtra("total", "100").putExtra("correct", correct)
                .putExtra("wrong", "0").putExtra("skipped", String.valueOf(100 - Integer.parseInt(correct)))
                .putExtra("total_time", total).putExtra("remain_time", remain).putExtra("leader_rank", "1")
                .putExtra("leader_total_users", "1").putExtra("points", 5);
        java.util.List<String> v = values(Robolectric.buildActivity(QuizResultActivity.class, intent).setup().get());
        // Indices 7, 8 and 1 of values() are the percent, the grade and the time text.
        return Arrays.asList(v.get(7), v.get(8), v.get(1));
    }
}
