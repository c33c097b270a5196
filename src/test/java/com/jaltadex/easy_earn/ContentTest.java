/*
 * Robolectric tests that drive content screens against the replacement backend started by
 * AppTestSupport. The screens covered are the free T-shirt voucher, weekly top earners, news list
 * and detail, team player lists, player voting, and the video and popup screens. Each test seeds
 * state by posting straight to the backend with post() or by storing a demo session. It then opens
 * an activity, waits on the main looper for the view that the network reply fills, and checks
 * visible texts, snackbars, WebView data or later backend state. Helpers turn RecyclerView rows
 * into text lists and icon-visibility strings.
 */
package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.activity.FreeTshirtActivity;
import com.jaltadex.easy_earn.activity.Get500Activty;
import com.jaltadex.easy_earn.activity.HowToWinActivity;
import com.jaltadex.easy_earn.activity.NewsActivity;
import com.jaltadex.easy_earn.activity.PlayerListActivity;
import com.jaltadex.easy_earn.activity.PlayerVotingActivity;
import com.jaltadex.easy_earn.activity.PostDetailActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import a4.SessionManager;
import server.BackendServer;
import util.HttpPostTask;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppTestSupport {

    /** Stores the seeded demo user's session, as the login screen does. */
    private static void loginDemo() {
        // The demo user is userid 1 in the backend seed; the tests' direct posts with userid=1 and
        // the expected "Demo User" rows rely on that.
        new SessionManager(context()).createLoginSession("dev1", "1", "Demo User", "9876543210", "demo@example.com", "EE0001");
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start, resume and makes the activity visible, so the requests made
        // in onCreate are already queued on the worker.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static List<String> rows(RecyclerView list) {
        // A RecyclerView binds rows only after a layout pass. Measuring it and laying it out in a
        // 1000x5000 box binds the rows these tests expect, so visibleTexts can read them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return visibleTexts(list);
    }

    private static String loaded(WebView web) {
        // The HTML that the screen last passed to loadDataWithBaseURL, as recorded by
        // Robolectric's WebView shadow.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void freeVoucherShowsWinnersHowToWinAndSavesRequest() throws Exception {
        // Signs up a second user and records a FREE100 redemption for userid 3. The winners list
        // then shows that user, "Winner One", as its one row.
        post("signupUserNew", "name=Winner+One&email=w1%40example.com&mobile_no=9000000001&password=pw");
        post("saveTshirtRequest", "userid=3&tshirt_code=FREE100&address=A&city=B&state=C&pincode=123456");
        loginDemo();
        FreeTshirtActivity a = open(FreeTshirtActivity.class);
        waitFor(() -> a.winnersList.getAdapter() != null);
        // Each winner row shows a running number and then the name.
        assertEquals(Arrays.asList("1", "Winner One"), rows(a.winnersList));
        a.findViewById(R.id.btnHowWin).performClick();
        HowToWinActivity how = next(a, HowToWinActivity.class);
        assertTrue(loaded(how.webView).contains("Enter the voucher code you received"));

        // FREE100 is used by userid 3 but not by the demo user, so the code check passes and the
        // address dialog opens.
        type(a.rootLayout, R.id.etTshirtCode, "FREE100");
        a.findViewById(R.id.btnApplyNow).performClick();
        waitFor(() -> a.addressDialog != null);
        // getRootView, called from a button inside the dialog, reaches the dialog's own view tree,
        // which is separate from the activity's.
        View form = a.addressDialog.findViewById(R.id.btnSubmit).getRootView();
        type(form, R.id.etAddress, "12 Main Road");
        type(form, R.id.etCity, "Pune");
        type(form, R.id.etState, "Maharashtra");
        type(form, R.id.etPincode, "411001");
        form.findViewById(R.id.btnSubmit).performClick();
        // A successful submit closes the dialog and clears the code field, as the next two checks
        // confirm.
        assertSnackbar("Successfully submitted your request.", a);
        assertFalse(a.addressDialog.isShowing());
        assertEquals("", a.codeInput.getText().toString());
        // Asked directly, the backend now answers -2 for this user and code. That is the same
        // answer the rules test gets after saving FREE100 for userid 1 beforehand, where it shows
        // "already used by you".
        assertEquals("{\"result\":\"-2\"}", postForBody("checkTshirtRequest", "userid=1&tshirt_code=FREE100"));
    }

    @Test
    public void freeVoucherCodeAndAddressRules() throws Exception {
        // Marks FREE100 as already used by the demo user (userid 1), so that code takes the
        // "already used" branch below.
        post("saveTshirtRequest", "userid=1&tshirt_code=FREE100&address=A&city=B&state=C&pincode=123456");
        loginDemo();
        FreeTshirtActivity a = open(FreeTshirtActivity.class);
        View apply = a.findViewById(R.id.btnApplyNow);
        apply.performClick();
        assertSnackbar("Enter Code", a);
        // assertSnackbar waits for each message and then runs out its time, so each snackbar in
        // this loop is shown before the next is asked for.
        for (String[] c : new String[][]{{"NOPE", "Code is wrong."}, {"FREE100", "Code is already is used by you."}}) {
            type(a.rootLayout, R.id.etTshirtCode, c[0]);
            apply.performClick();
            assertSnackbar(c[1], a);
        }
        // No refused code opened the address dialog.
        assertTrue(a.addressDialog == null);

        // A code refused neither as wrong nor as already used opens the dialog.
        type(a.rootLayout, R.id.etTshirtCode, "ONLYONE");
        apply.performClick();
        waitFor(() -> a.addressDialog != null);
        View form = a.addressDialog.findViewById(R.id.btnSubmit).getRootView();
        // Walks the fields in order. Each field is left invalid, submit puts the error on that
        // field, and then it gets a passing value so the next field's check is reached. The
        // pincode is refilled with 7 digits instead.
        String[][] steps = {{"", "Enter Address"}, {"", "Enter City"}, {"", "Enter State"}, {"12345", "Enter Valid Pincode"}};
        int[] ids = {R.id.etAddress, R.id.etCity, R.id.etState, R.id.etPincode};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], steps[i][0]);
            form.findViewById(R.id.btnSubmit).performClick();
            assertEquals(steps[i][1], String.valueOf(((EditText) form.findViewById(ids[i])).getError()));
            type(form, ids[i], i == 3 ? "1234567" : "x");
        }
        // Both 5 and 7 digits fail, while the 6-digit 411001 passes in the first test, so the
        // dialog stays open.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Valid Pincode", String.valueOf(((EditText) form.findViewById(ids[3])).getError()));
        assertTrue(a.addressDialog.isShowing());
    }

    @Test
    public void weeklyWinnerShowsTermsAndRankedEarners() throws Exception {
        // Gives userid 3 one daily award and the demo user a daily and a facebook award. The
        // expected totals, 20 and 10, show that each award is worth 10 points.
        post("signupUserNew", "name=Second+Earner&email=s%40example.com&mobile_no=9000000002&password=pw");
        post("saveUserPoints", "userid=3&type=daily");
        post("saveUserPoints", "userid=1&type=daily");
        post("saveUserPoints", "userid=1&type=facebook");
        Get500Activty a = open(Get500Activty.class);
        waitFor(() -> a.topEarnList.getAdapter() != null);
        // Each row is rank, name, points, sorted by points from high to low: 20 comes before 10.
        assertEquals(Arrays.asList("1", "Demo User", "20", "2", "Second Earner", "10"), rows(a.topEarnList));
        assertTrue(loaded(a.termsWebView).contains("win 500 points"));
    }

    @Test
    public void newsListOpensPostDetail() throws Exception {
        NewsActivity a = open(NewsActivity.class);
        waitFor(() -> a.newsRecycler.getAdapter() != null);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // Each row is title then date, with the later-dated post first.
        assertEquals(Arrays.asList("Candy Crush is back", "10-12-2026", "Withdraw by UPI", "01-12-2026"), rows(a.newsRecycler));
        // Child 1 is the second row, "Withdraw by UPI".
        a.newsRecycler.getChildAt(1).performClick();
        PostDetailActivity d = next(a, PostDetailActivity.class);
        assertEquals("Withdraw by UPI", ((TextView) d.findViewById(R.id.txtPostTitle)).getText().toString());
        assertTrue(loaded(d.findViewById(R.id.wvDescription)).contains("You can now withdraw your points by UPI."));
        // The Fresco controller's toString includes uri=...; the regex keeps only that value to
        // compare the image address.
        assertEquals("https://media.example/files/news1.png",
                ((com.facebook.drawee.view.SimpleDraweeView) d.findViewById(R.id.imgPost)).getController().toString()
                        .replaceAll("(?s).*uri=([^,}]*).*", "$1"));
    }

    @Test
    public void newsFailureShowsErrorText() throws Exception {
        // The /down suffix makes resolve() send every request under /down, which this backend
        // answers with 404.
        System.setProperty(HttpPostTask.BACKEND_PROPERTY, server.baseUrl() + "/down");
        NewsActivity a = open(NewsActivity.class);
        waitFor(() -> a.errorTextView.getVisibility() == View.VISIBLE);
        // HttpException's message reaches onError, and the screen shows it word for word.
        assertEquals("Http request failed with status code: 404", a.errorTextView.getText().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertTrue(a.newsRecycler.getAdapter() == null);
    }

    @Test
    public void playerListFillsBothTeamsWithBadgesAndRoles() throws Exception {
        loginDemo();
        PlayerListActivity a = open(PlayerListActivity.class);
        waitFor(() -> a.team2Recycler.getAdapter() != null);
        assertEquals(Arrays.asList("1", "A. Sharma", "2", "B. Khan", "3", "C. Patel", "4", "D. Singh"), rows(a.team1Recycler));
        assertEquals(Arrays.asList("1", "E. Ali", "2", "F. Rao", "3", "G. Das", "4", "H. Iqbal"), rows(a.team2Recycler));
        // Each designation digit d shows icons[d]. So "04" lights batsman and captain (10001), and
        // team 2's "34" lights all-rounder and captain (00011).
        int[] icons = {R.id.imgBatsman, R.id.imgBowler, R.id.imgWicketkeeper, R.id.imgAllrounder, R.id.imgCaptain};
        // designations "04", "0", "2", "1" in team 1; "34" first in team 2
        assertEquals("10001 10000 00100 01000", roles(a.team1Recycler, icons));
        assertEquals("00011", roles(a.team2Recycler, icons).substring(0, 5));
        // Team 1's number badges come from the red circle drawable and team 2's from the blue one.
        assertEquals(R.drawable.circle_red, badge(a.team1Recycler));
        assertEquals(R.drawable.circle_blue, badge(a.team2Recycler));
    }

    /**
     * One group of five 0/1 flags for each bound row, separated by spaces; trim drops the trailing
     * space.
     */
    private static String roles(RecyclerView list, int[] icons) {
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < list.getChildCount(); r++) {
            for (int id : icons) {
                s.append(list.getChildAt(r).findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
            }
            s.append(' ');
        }
        return s.toString().trim();
    }

    private static int badge(RecyclerView list) {
        // The drawable resource that the first row's number background was inflated from.
        return shadowOf(list.getChildAt(0).findViewById(R.id.txtNum).getBackground()).getCreatedFromResId();
    }

    private PlayerVotingActivity openVoting() throws Exception {
        loginDemo();
        PlayerVotingActivity a = open(PlayerVotingActivity.class);
        waitFor(() -> a.playerRecycler.getAdapter() != null);
        // Lays the rows out so their child views exist for pick() and checked().
        rows(a.playerRecycler);
        return a;
    }

    /**
     * Child index equals adapter position only because rows() laid out every row with nothing
     * scrolled.
     */
    private static void pick(PlayerVotingActivity a, int row, int radio) {
        a.playerRecycler.getChildAt(row).findViewById(radio).performClick();
    }

    private static boolean checked(PlayerVotingActivity a, int row, int radio) {
        return ((android.widget.CompoundButton) a.playerRecycler.getChildAt(row).findViewById(radio)).isChecked();
    }

    @Test
    public void playerVotingSubmitsPicksAndShowsWinners() throws Exception {
        PlayerVotingActivity a = openVoting();
        assertEquals(View.VISIBLE, a.submitButton.getVisibility());
        assertEquals(View.GONE, a.winnerLayout.getVisibility());
        // Rows 0, 1 and 2 make A. Sharma captain, B. Khan vice-captain and C. Patel keeper.
        pick(a, 0, R.id.rbCaptain);
        pick(a, 1, R.id.rbViceCaptain);
        pick(a, 2, R.id.rbWicketKeeper);
        a.submitButton.performClick();
        assertSnackbar("successfully submitted your voting.", a);
        assertEquals(View.GONE, a.submitButton.getVisibility());

        // Reopening reads the vote back from the backend: this user now sees the winners panel
        // instead of the submit button.
        PlayerVotingActivity again = openVoting();
        assertEquals(View.VISIBLE, again.winnerLayout.getVisibility());
        assertEquals(View.GONE, again.submitButton.getVisibility());
        // The demo user's vote is the only one, so each pick holds 100% of its role.
        assertEquals("A. Sharma 100% B. Khan 100% C. Patel 100%", again.captainNameView.getText() + " " + again.captainPercentView.getText()
                + " " + again.viceCaptainNameView.getText() + " " + again.viceCaptainPercentView.getText() + " "
                + again.wicketKeeperNameView.getText() + " " + again.wicketKeeperPercentView.getText());
    }

    @Test
    public void playerVotingPickRulesAndSubmitOutcomes() throws Exception {
        PlayerVotingActivity a = openVoting();
        pick(a, 0, R.id.rbCaptain);
        // Picking a second captain unchecks row 0, so there is at most one captain, and captainId
        // becomes row 1's id, "2".
        pick(a, 1, R.id.rbCaptain);
        assertFalse(checked(a, 0, R.id.rbCaptain));
        assertEquals("2", a.captainId);
        pick(a, 1, R.id.rbViceCaptain); // captain made vice-captain: captain cleared
        assertEquals("", a.captainId);
        assertFalse(checked(a, 1, R.id.rbCaptain));
        pick(a, 1, R.id.rbCaptain); // and back: vice-captain cleared
        assertEquals("", a.viceCaptainId);
        assertFalse(checked(a, 1, R.id.rbViceCaptain));
        pick(a, 1, R.id.rbWicketKeeper); // keeper may be the captain
        assertEquals("2 2", a.captainId + " " + a.wicketKeeperId);

        // Refused before any request: no snackbar from the backend, and the button stays visible.
        a.submitButton.performClick(); // no vice-captain: refused, button stays
        assertSnackbar("something went wrong.", a);
        assertEquals(View.VISIBLE, a.submitButton.getVisibility());

        // The deadline passes before the submit: a server whose seed closed voting answers -1.
        Path seed = Files.createTempFile("seed", ".json");
        // Copies the seed with voting_hours set to 0 into a temp file and restarts the backend
        // from it. The easyearn.seed property is cleared right after the start, so later servers
        // load the normal seed.
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")
                .replace("\"voting_hours\": 48", "\"voting_hours\": 0").getBytes("UTF-8"));
        System.setProperty("easyearn.seed", seed.toString());
        server.stop();
        server = BackendServer.start(0);
        System.clearProperty("easyearn.seed");
        // The restarted server listens on a new port, so the backend property must point at it
        // again.
        System.setProperty(HttpPostTask.BACKEND_PROPERTY, server.baseUrl());
        // A vice-captain now exists, so the request reaches the closed-voting server. The button
        // also hides on this answer.
        pick(a, 0, R.id.rbViceCaptain);
        a.submitButton.performClick();
        assertSnackbar("Timeout for submit voting.", a);
        assertEquals(View.GONE, a.submitButton.getVisibility());
    }

    @Test
    public void videoAndPopupScreensOpenWithTheirLayouts() throws Exception {
        YoutubeActivity y = open(YoutubeActivity.class);
        // The players start once the network is up: Robolectric reports it to the registered callbacks.
        android.net.ConnectivityManager cm = y.getSystemService(android.net.ConnectivityManager.class);
        for (android.net.ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(1));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.youtube_player_view, R.id.youtube_player_view1, R.id.youtube_player_view3}) {
            WebView web = webView(y.findViewById(id));
            // Calling the player bridge's API-ready and ready events, as the page script would,
            // lets each player go on to load its video.
            YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
            bridge.sendYouTubeIFrameAPIReady();
            bridge.sendReady();
            // The player drives its page through loaded URLs, so the last one carries the
            // loadVideo call with the video id.
            waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("loadVideo('TUt8mm9KLRA'"));
        }
        PopupModelActivity p = open(PopupModelActivity.class);
        View content = ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof FrameLayout);
        // 0xFFFFFFFF is opaque white in ARGB, so the popup's FrameLayout root has a solid white
        // background.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getBackground()).getColor());
    }

    /**
     * Depth-first search that returns the first WebView at or under v, or null.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
