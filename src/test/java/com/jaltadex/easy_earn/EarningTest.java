/*
 * Robolectric tests for the point-earning screens: spin wheel, daily and social claims, scratch
 * card, captcha, the three video screens, the darood player and the candy game. Each test logs in
 * user "1", drives a screen through views, touches and main-looper time, and checks both the UI
 * and the server-side totals that `points()` and `limit()` read back through `post`. Timed rewards
 * depend on `idle` advancing the paused main looper, and media completion on the durations
 * registered in `login`. Later tests cover refusals: used limits, already-claimed flags, bad
 * captcha input and early stops.
 */
package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltadex.easy_earn.activity.CaptchaActivity;
import com.jaltadex.easy_earn.activity.EarnPointActivity;
import com.jaltadex.easy_earn.activity.HomeActivity;
import com.jaltadex.easy_earn.activity.ScratchCardActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import a4.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class EarningTest extends AppTestSupport {

    /**
     * Runs before every test, so each one starts logged in as user id "1", the id every `post`
     * call below sends.
     */
    @Before
    public void login() {
        new SessionManager(context()).createLoginSession("dev1", "1", "Demo User", "9876543210", "demo@example.com", "EE0001");
        // Registers each raw sound the screens play, so the shadow players can prepare and play
        // them at all.
        for (int raw : new int[]{R.raw.darood_e_ibrahimi, R.raw.candy_crush_theme, R.raw.psio_ps_crush}) {
            // `MediaInfo(5000, 0)` gives every clip a 5000 ms duration and no preparation delay.
            // This is why `idle(5000)` in the darood test is enough to reach completion.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
    }

    // ---- helpers ----

    private int points() throws Exception {
        // Reads the user's total from the server rather than from a view, so it checks what was
        // actually saved.
        return Integer.parseInt(post("getUserPoints", "userid=1").getString("total_points"));
    }

    /**
     * Remaining daily uses for one earning type. The tests use "0" for the scratch card, "1" for
     * captcha and "5" for the candy game.
     */
    private String limit(String type) throws Exception {
        return post("getLimit", "userid=1&type=" + type).getString("limit");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // `setup()` runs create, start, resume and visible, so views are laid out and measured
        // before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due in that window. This is
     * how timers and delayed rewards fire without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Fails unless the newest dialog is still showing. It returns that dialog's visible texts
     * joined with "|", so callers that want only the first text split on "|".
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return String.join("|", visibleTexts(d.getWindow().getDecorView()));
    }

    private static void touch(View v, int action, float x, float y, long down, long time) {
        // The arguments are down time, event time, action, x, y and meta state. The caller's times
        // let a gesture share one down time across its events.
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the MotionEvent pool once it has been dispatched.
        e.recycle();
    }

    private static View byText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view matches, which fails the test at the
        // lookup itself.
        return found.get(0);
    }

    private void assertPoints(int expected) throws Exception {
        // The save can finish after the dialog appears, so this passes only once the server total
        // reaches `expected`.
        waitFor(() -> points() == expected);
    }

    // ---- each earning screen at work ----

    @Test
    public void spinWheelSavesPrizeAndStartsCooldown() throws Exception {
        // `intent_from` 1 opens the spin-wheel mode of EarnPointActivity; the daily and social
        // claims use 2.
        EarnPointActivity a = start(EarnPointActivity.class, new Intent(context(), EarnPointActivity.class).putExtra("intent_from", 1));
        waitFor(() -> a.spinButton.getVisibility() == View.VISIBLE);
        assertEquals("https://www.facebook.com/", a.facebookUrl);
        a.spinButton.performClick();
        // The button is hidden as soon as the spin starts, before any time passes.
        assertEquals(View.GONE, a.spinButton.getVisibility());
        // Four seconds lets the spin and its result dialog finish.
        idle(4000);
        String text = dialogText();
        int prize = Integer.parseInt(a.spinPoints);
        // A prize of 0 shows the consolation text. Any other prize, for example 15, shows
        // "Congratulations! You have been win 15 Point.".
        assertEquals(prize == 0 ? "Better luck next time!" : "Congratulations! You have been win " + prize + " Point.", text);
        waitFor(() -> a.wheelTimerButton.getText().toString().startsWith("Spin wheel in"));
        assertPoints(prize);
        // After a spin the button stays hidden while the cooldown text counts down.
        assertEquals(View.GONE, a.spinButton.getVisibility());
    }

    @Test
    public void dailyAndSocialClaims() throws Exception {
        EarnPointActivity a = start(EarnPointActivity.class, new Intent(context(), EarnPointActivity.class).putExtra("intent_from", 2));
        // A green card stroke marks a claim as still available. White means it is used up.
        int green = context().getColor(R.color.green), white = context().getColor(R.color.white);
        waitFor(() -> a.dailyCard.getStrokeColor() == green);
        assertEquals(green, a.facebookCard.getStrokeColor());
        a.findViewById(R.id.rlDailyPoint).performClick();
        assertEquals("You are earned 10 Point for daily check", dialogText());
        waitFor(() -> a.dailyCard.getStrokeColor() == white);
        assertPoints(10);
        a.findViewById(R.id.rlDailyPoint).performClick();
        // A second daily claim on the same day is refused with a snackbar, and the total stays at
        // 10.
        assertSnackbar(" Please try tomorrow.", a);

        int[] cards = {R.id.rlFacebookPoint, R.id.rlInstagramPoint, R.id.rlTelegramPoint, R.id.rlYoutubeVideoPoint};
        String[] links = {"https://www.facebook.com/", "https://www.instagram.com/", "https://t.me/samplechannel", "https://www.youtube.com/"};
        for (int i = 0; i < 4; i++) {
            a.findViewById(cards[i]).performClick();
            // Each social card opens its link as an outside activity. `getNextStartedActivity`
            // pops that intent, so the loop sees them in click order.
            assertEquals(links[i], shadowOf(a).getNextStartedActivity().getDataString());
        }
        // The social rewards are timed: at 14 s the total is still 10. One more second brings the
        // last dialog (YouTube, the last card clicked) and the total 10 + 4 × 10 = 50.
        idle(14000);
        assertPoints(10);
        idle(1000);
        assertEquals("You are earned 10 Point for youtube video", dialogText());
        waitFor(() -> a.facebookCard.getStrokeColor() == white && a.instagramCard.getStrokeColor() == white
                && a.telegramCard.getStrokeColor() == white && a.youtubeCard.getStrokeColor() == white);
        assertPoints(50);
    }

    @Test
    public void scratchCardRevealsAndRedeems() throws Exception {
        ScratchCardActivity a = start(ScratchCardActivity.class);
        // The scratch card allows 5 uses a day, shown once the limit answer arrives.
        waitFor(() -> "5".equals(a.limitText.getText().toString()));
        assertEquals(View.VISIBLE, a.scratchCardView.getVisibility());
        View v = a.scratchView;
        // The view must have been measured, or the zig-zag below would cover no area.
        assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, 0, 0, t, t);
        // Eleven moves sweep from the top to the bottom edge, alternating between the right edge
        // and the left edge. Row 5, for example, goes to x 0 at half height, enough to uncover the
        // card.
        for (int row = 0; row <= 10; row++) {
            touch(v, MotionEvent.ACTION_MOVE, row % 2 == 0 ? v.getWidth() : 0, v.getHeight() * row / 10f, t, t);
        }
        touch(v, MotionEvent.ACTION_UP, 0, v.getHeight(), t, t);
        // The first text of the reveal dialog carries the points chosen for this card.
        assertEquals("You`ve got " + a.scratchPoints + " points\nTap Below to redeem..", dialogText().split("\\|")[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay).performClick();
        waitFor(a::isFinishing);
        assertPoints(a.scratchPoints);
        // Redeeming uses one scratch: the limit for type "0" drops from 5 to 4.
        assertEquals("4", limit("0"));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void captchaMatchEarnsFivePoints() throws Exception {
        CaptchaActivity a = start(CaptchaActivity.class);
        // Captcha allows 10 uses a day.
        waitFor(() -> "10".equals(a.limitText.getText().toString()));
        // The captcha is always six digits, so typing the shown text back is a valid match.
        assertTrue(a.captchaText.getText().toString().matches("\\d{6}"));
        a.captchaInput.setText(a.captchaText.getText());
        a.validateButton.performClick();
        assertTrue(dialogText().startsWith("You`ve got 5 points"));
        a.dialog.findViewById(R.id.add_to_balance_btn).performClick();
        waitFor(a::isFinishing);
        assertPoints(5);
        assertEquals("9", limit("1"));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardedVideoEarnsTenPoints() throws Exception {
        AdsActivity a = start(AdsActivity.class);
        a.findViewById(R.id.rlAdsPoint).performClick();
        // The second tap comes before any queued work runs and is refused with a toast. Only the
        // first tap's reward goes through.
        a.findViewById(R.id.rlAdsPoint).performClick();
        assertEquals(" Please try tomorrow.", ShadowToast.getTextOfLatestToast());
        // `idle(0)` runs the tasks already due, which here deliver the reward dialog.
        idle(0);
        assertEquals("You are earned 10 Point for Video ", dialogText());
        assertPoints(10);
    }

    @Test
    public void fastEarningVideoEarnsTenPoints() throws Exception {
        FastAdsEarningActivity a = start(FastAdsEarningActivity.class);
        a.findViewById(R.id.rlAdsPoint).performClick();
        idle(0);
        assertEquals("You are earned 10 Point for Video ", dialogText());
        assertPoints(10);
    }

    @Test
    public void extraPointVideoEarnsTenPoints() throws Exception {
        StartVideoActivity a = start(StartVideoActivity.class);
        a.findViewById(R.id.rlAdsPoint).performClick();
        idle(0);
        assertEquals("You are earned 10 Point for Video ", dialogText());
        assertPoints(10);
    }

    @Test
    public void daroodCompletionEarnsTenPoints() throws Exception {
        // The controller is kept so the screen can be paused and stopped later in the test.
        ActivityController<MainDaroodActivity> screen = Robolectric.buildActivity(MainDaroodActivity.class).setup();
        MainDaroodActivity a = screen.get();
        View root = a.getWindow().getDecorView();
        byText(root, "Play").performClick();
        // `player` is read straight from the activity to check that Play and Pause really toggle
        // playback.
        assertTrue(a.player.isPlaying());
        byText(root, "Pause").performClick();
        assertFalse(a.player.isPlaying());
        byText(root, "Play").performClick();
        // The clip lasts 5000 ms (see `login`), so this plays it to completion and triggers the
        // reward.
        idle(5000);
        assertEquals("You are earned 10 Point from Darood Sharif ", dialogText());
        assertPoints(10);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A second play is stopped after 2 s, short of the 5 s clip, so no reward and no new
        // screen follow.
        byText(root, "Play").performClick(); // a second listen, left half-way, earns nothing
        idle(2000);
        screen.pause().stop();
        // Null means no activity was started after the one popped above.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A board without matches, colour (row + 2 * col) mod 5, but for the given tile = colour pairs. */
    private static void board(CandyCrushActivity a, int... tileColour) {
        // Tile i sits at row i / 8 and column i % 8. A step right adds 2 to the colour and a step
        // down adds 1, mod 5, so any three in a line get three different colours. Tile 50 (row 6,
        // col 2), for example, gets (6 + 4) % 5 = 0.
        for (int i = 0; i < 64; i++) {
            a.tiles.get(i).setTag(a.candyDrawables[(i / 8 + 2 * (i % 8)) % 5]);
        }
        // Pairs are read as tile index, then colour index, so `board(a, 56, 0, 57, 0)` sets tiles
        // 56 and 57 to colour 0.
        for (int i = 0; i < tileColour.length; i += 2) {
            a.tiles.get(tileColour[i]).setTag(a.candyDrawables[tileColour[i + 1]]);
        }
    }

    private static void swipe(View tile, float dx, float dy) {
        // A press at (10, 10), a move halfway at +20 ms and a release at the full offset at +40
        // ms. This makes a short directional swipe of (dx, dy) on one tile.
        long t = SystemClock.uptimeMillis();
        touch(tile, MotionEvent.ACTION_DOWN, 10, 10, t, t);
        touch(tile, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10 + dy / 2, t, t + 20);
        touch(tile, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, t, t + 40);
    }

    @Test
    public void candyCrushSwipeClearsThreeAndSendsScore() throws Exception {
        CandyCrushActivity a = start(CandyCrushActivity.class);
        int before = a.matchCount;
        // Row 7 is tiles 56..63, and by default tile 58 is (7 + 4) % 5 = 1. Swapping it with tile
        // 50 above, which is colour 0, lines up 56, 57 and 58 in colour 0.
        board(a, 56, 0, 57, 0); // tile 50 (row 6) has colour 0: swiping it down lines up 56..58
        swipe(a.tiles.get(50), 0, 190);
        // The swap itself is checked first; the match is counted once the loop runs.
        assertEquals(a.candyDrawables[0], a.tiles.get(58).getTag());
        idle(100);
        assertEquals(before + 3, a.matchCount);
        assertEquals(String.valueOf(before + 3), a.scoreText.getText().toString());
        // The points text shows the points the screen started with plus the session's matches.
        assertEquals(String.valueOf(a.totalPoints + before + 3), a.pointsText.getText().toString());
        // By default tile 44 is (5 + 8) % 5 = 3 and tile 59 is (7 + 6) % 5 = 3. Setting 52 to 3
        // leaves only tile 60 (colour 0) in column 4's way, and swapping 59 right fixes that.
        board(a, 52, 3); // tiles 44, 52 have colour 3, tile 59 too: swiping it right lines up column 4
        swipe(a.tiles.get(59), 190, 0);
        idle(100);
        assertEquals(before + 6, a.matchCount);
        assertEquals(String.valueOf(before + 6), a.scoreText.getText().toString());
        // The shown limit must equal the server's and must have moved below its starting 100 once
        // scores were sent.
        waitFor(() -> a.limitText.getText().toString().equals(limit("5")) && !limit("5").equals("100"));

        // With no overrides the board has no match, so any change below would come only from a
        // wrongful swap.
        board(a); // swipes off the board, or past a row's end, swap nothing
        Object[] tags = new Object[64];
        for (int i = 0; i < 64; i++) {
            tags[i] = a.tiles.get(i).getTag();
        }
        // Each entry is tile, dx, dy. Tiles 0 and 8 swipe left, 7 swipes right past row 0's end
        // into row 1, 3 swipes up off the top and 60 swipes down off the bottom.
        for (int[] edge : new int[][]{{0, -190, 0}, {8, -190, 0}, {7, 190, 0}, {3, 0, -190}, {60, 0, 190}}) {
            swipe(a.tiles.get(edge[0]), edge[1], edge[2]);
            for (int i = 0; i < 64; i++) {
                assertEquals(tags[i], a.tiles.get(i).getTag());
            }
        }
        // Ten scores are sent back to back, so their answers can arrive late or overlap.
        for (int i = 0; i < 10; i++) { // scores sent in a row answer in order: the last answer shows
            board(a, 56, 0, 57, 0);
            swipe(a.tiles.get(50), 0, 190);
            idle(100);
        }
        board(a);
        waitFor(() -> a.limitText.getText().toString().equals(limit("5")));
        // A real pause lets any late answers land before the looper drains them. The shown limit
        // must still equal the server's final value.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(limit("5"), a.limitText.getText().toString());
    }

    // ---- rules and error paths ----

    @Test
    public void spinWheelCanLandOnEverySlot() throws Exception {
        EarnPointActivity a = start(EarnPointActivity.class, new Intent(context(), EarnPointActivity.class).putExtra("intent_from", 1));
        waitFor(() -> a.spinButton.getVisibility() == View.VISIBLE);
        java.util.Set<String> prizes = new java.util.HashSet<>();
        // Two hundred spins, with no idling between them, give each of the six slots many chances
        // to come up.
        for (int i = 0; i < 200; i++) {
            a.spinButton.performClick();
            prizes.add(a.spinPoints);
        }
        assertTrue(prizes.toString(), prizes.containsAll(java.util.Arrays.asList("0", "5", "10", "15", "20", "25")));
    }

    @Test
    public void candyCrushReleasesSoundsAndStopsWithScreen() throws Exception {
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Records the shadow of every MediaPlayer the screen creates, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<CandyCrushActivity> screen = Robolectric.buildActivity(CandyCrushActivity.class).setup();
        CandyCrushActivity a = screen.get();
        board(a, 56, 0, 57, 0);
        swipe(a.tiles.get(50), 0, 190);
        // Six seconds lets every match sound finish.
        idle(6000);
        assertTrue(players.size() > 1);
        for (ShadowMediaPlayer crush : players.subList(1, players.size())) { // players[0] is the looping theme
            // `END` means each match sound was released after playing, not left holding resources.
            assertEquals(ShadowMediaPlayer.State.END, crush.getState());
        }
        screen.pause().stop().destroy();
        int count = a.matchCount;
        // A match is placed after destroy. If the game loop were still scheduled, 61 s of idling
        // would count it.
        board(a, 1, 0, 2, 0); // tiles 0..2 match, but the loop has stopped with the screen
        idle(61000);
        assertEquals(count, a.matchCount);
        // No task is scheduled past the current clock, so nothing keeps posting itself after the
        // screen is gone.
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()); // nothing reposts
    }

    @Test
    public void spinCooldownFromLastSpin() throws Exception {
        // A spin saved beforehand makes the screen open already in cooldown.
        post("saveUserWheel", "userid=1&prize=5");
        EarnPointActivity a = start(EarnPointActivity.class, new Intent(context(), EarnPointActivity.class).putExtra("intent_from", 1));
        waitFor(() -> a.wheelTimerButton.getText().toString().startsWith("Spin wheel in "));
        assertEquals(View.GONE, a.spinButton.getVisibility());
        // Ten minutes of looper time is enough to end that cooldown, which brings the spin button
        // back and hides the timer.
        idle(600000);
        assertEquals(View.VISIBLE, a.spinButton.getVisibility());
        assertEquals(View.GONE, a.wheelTimerButton.getVisibility());
    }

    @Test
    public void claimsFollowServerFlags() throws Exception {
        // Facebook is marked claimed on the server before the screen opens, so its card shows as
        // used.
        post("saveUserPoints", "userid=1&type=facebook");
        EarnPointActivity a = start(EarnPointActivity.class, new Intent(context(), EarnPointActivity.class).putExtra("intent_from", 2));
        int green = context().getColor(R.color.green);
        waitFor(() -> a.dailyCard.getStrokeColor() == green);
        assertTrue(a.facebookCard.getStrokeColor() != green);
        a.findViewById(R.id.rlFacebookPoint).performClick();
        // Fifteen seconds covers the social reward delay, yet no dialog appears for an
        // already-claimed card.
        idle(15000);
        assertNull(a.earnedDialog);
        // The daily claim is saved after the screen has loaded, so the card is still green when
        // clicked.
        post("saveUserPoints", "userid=1&type=daily");
        a.findViewById(R.id.rlDailyPoint).performClick();
        assertSnackbar("Something went wrong.", a);
        assertEquals(green, a.dailyCard.getStrokeColor());
        // 20 = the daily 10 saved here plus the facebook 10 saved at the start.
        assertEquals(20, points());
    }

    @Test
    public void scratchCardHiddenWhenLimitUsed() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five saved scratch results use up the day's five scratches.
            post("insertGameHistory", "userid=1&types=0&point=1");
        }
        ScratchCardActivity a = start(ScratchCardActivity.class);
        waitFor(() -> "0".equals(a.limitText.getText().toString()));
        assertEquals(View.GONE, a.scratchCardView.getVisibility());
        // With no scratch left the card stays hidden and no points are picked.
        assertEquals(0, a.scratchPoints);
    }

    @Test
    public void captchaInputChecks() throws Exception {
        CaptchaActivity a = start(CaptchaActivity.class);
        String first = a.captchaValue;
        a.makeCaptchaButton.performClick();
        assertTrue(!first.equals(a.captchaValue) && a.captchaText.getText().toString().equals(a.captchaValue));
        a.validateButton.performClick();
        assertEquals("Enter captcha", a.captchaInput.getError().toString());
        // The wrong input is chosen so it can never equal the captcha.
        a.captchaInput.setText(a.captchaValue.equals("000000") ? "111111" : "000000");
        a.validateButton.performClick();
        assertEquals("Captcha not matched", ShadowToast.getTextOfLatestToast());
        // A null active network makes the screen report no connection instead of sending.
        shadowOf((android.net.ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.captchaInput.setText(a.captchaValue);
        a.validateButton.performClick();
        assertEquals("No connection available", ShadowToast.getTextOfLatestToast());
        // No reward dialog was ever created on any failing path.
        assertNull(a.dialog);
    }

    @Test
    public void captchaHiddenWhenLimitUsed() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten saved captcha results use up the day's ten tries.
            post("insertGameHistory", "userid=1&types=1&point=5");
        }
        CaptchaActivity a = start(CaptchaActivity.class);
        waitFor(() -> "0".equals(a.limitText.getText().toString()));
        assertEquals(View.GONE, a.validateButton.getVisibility());
        assertEquals(View.GONE, a.captchaLayout.getVisibility());
    }

    @Test
    public void videoPointsRefusedAfterDailyCap() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten video claims of 10 points each make 100, which reaches the daily cap.
            post("saveUserPoints", "userid=1&type=ads");
        }
        AdsActivity a = start(AdsActivity.class);
        a.findViewById(R.id.rlAdsPoint).performClick();
        waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, points());
    }

    @Test
    public void daroodStoppedEarlySavesNothing() throws Exception {
        MainDaroodActivity a = start(MainDaroodActivity.class);
        View root = a.getWindow().getDecorView();
        byText(root, "Play").performClick();
        idle(2000);
        byText(root, "Stop").performClick();
        // Stop releases the player and clears the field, unlike Pause.
        assertNull(a.player);
        idle(5000);
        // Even after the full clip length has passed, a stopped play brings no dialog, no new
        // screen and no points.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, points());
    }

    @Test
    public void candyCrushShowsEndWhenLimitUsed() throws Exception {
        // A single saved score of 100 uses up the candy limit, so the screen shows " End", with a
        // leading space, instead of a number.
        post("insertCandyCrushHistoryNew", "userid=1&types=5&point=100");
        CandyCrushActivity a = start(CandyCrushActivity.class);
        waitFor(() -> " End".equals(a.limitText.getText().toString()));
        assertEquals(100, points());
    }
}
