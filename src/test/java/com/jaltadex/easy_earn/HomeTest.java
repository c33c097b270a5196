/*
 * Robolectric tests for the home shell and what it opens: the bottom tabs and drawer, the
 * notification badge, the home slider and tiles, invite sharing, wallet withdrawals, recent
 * transactions, the more-tab pages, contact and logout. Each test signs up a fresh user through
 * `user`, optionally with referred friends to give it points, and logs it in. It then drives
 * HomeActivity and reads the activities it starts through Robolectric's shadow. The tab fragment
 * on top of `contentContainer` is looked up again after each tab tap, because tapping can replace
 * it. The last test points the backend at a failing path to check how every screen reports errors.
 */
package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltadex.easy_earn.activity.ContactActivity;
import com.jaltadex.easy_earn.activity.EarnPointActivity;
import com.jaltadex.easy_earn.activity.HomeActivity;
import com.jaltadex.easy_earn.activity.InformationActivity;
import com.jaltadex.easy_earn.activity.NotificationActivity;
import com.jaltadex.easy_earn.activity.PlayerListActivity;
import com.jaltadex.easy_earn.activity.PlayerVotingActivity;
import com.jaltadex.easy_earn.activity.SocialLoginActivity;
import com.jaltadex.easy_earn.activity.ThanksWithdrawActivity;
import com.jaltadex.easy_earn.activity.WalletRecentTransactionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import a4.SessionManager;
import app.home.HomeFragment;
import app.home.InviteFragment;
import app.home.MoreFragment;
import app.home.WalletFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /** Posts the key and value pairs as a form to the replacement backend, as the app does. */
    JSONObject post(String endpoint, String... kv) throws Exception {
        // Each pair becomes "&key=value" with the value URL-encoded. The form therefore starts
        // with '&', and ("type", "daily") becomes "&type=daily".
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return post(endpoint, form.toString());
    }

    /** Signs a user up (each friend signing up with its code earns it 50 points) and logs it in. */
    JSONObject user(int friends) throws Exception {
        // The signup answer's "data" object carries the new id, name, mobile, email and own
        // referral code used below.
        JSONObject d = post("signupUserNew", "name", "Home User", "email", "home@example.com", "mobile_no", "9800000000",
                "password", "pw").getJSONObject("data");
        // Friends sign up before login, so their points are already on the server when the screen
        // first loads. For example, `user(20)` gives 20 × 50 = 1000 points.
        invite(d, friends);
        new SessionManager(context()).createLoginSession("dev", d.getString("id"), d.getString("name"),
                d.getString("mobile_no"), d.getString("email"), d.getString("own_referal"));
        return d;
    }

    void invite(JSONObject d, int friends) throws Exception {
        for (int i = 0; i < friends; i++) {
            // Mobiles run "9700000010", "9700000011" and so on, and emails "f0@", "f1@", so each
            // friend is distinct. All of them use this user's referral code.
            post("signupUserNew", "name", "Friend", "email", "f" + i + "@example.com", "mobile_no", "97000000" + (10 + i),
                    "password", "pw", "use_referal", d.getString("own_referal"));
        }
    }

    /** Taps a bottom bar item and returns the tab's fragment, which must be the one on top. */
    static <T extends Fragment> T tab(HomeActivity a, int item, Class<T> type) {
        a.bottomNav.findViewById(item).performClick();
        // Runs the fragment transaction the tap queued before the top fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = a.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        // The message shows whichever fragment was on top when it was the wrong one.
        assertTrue(String.valueOf(top), type.isInstance(top) && top.isVisible());
        return type.cast(top);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity a, String action) {
        // Pops the next started intent, so each call consumes one. It throws NullPointerException
        // when nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(action, i.getAction());
        return i;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static RecyclerView list(Activity a, int id, int rows) throws Exception {
        RecyclerView list = a.findViewById(id);
        // Matches an exact row count, so a list that loaded more or fewer rows keeps the wait
        // going.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Before
    public void picasso() {
        // Registers Picasso's provider, which Picasso needs to find its context before the screens
        // load images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Test
    public void shellSwitchesTabsAndShowsNotificationBadge() throws Exception {
        user(0);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = c.get();
        // The badge count "2" comes from the server and is also stored in the session.
        waitFor(() -> a.notifCountView.isShown() && a.notifCountView.getText().toString().equals("2"));
        assertEquals("2", new SessionManager(a).getUserDetails().get("notif_count"));
        tab(a, R.id.nav_invite, InviteFragment.class);
        tab(a, R.id.nav_wallet_bottom, WalletFragment.class);
        tab(a, R.id.nav_more, MoreFragment.class);
        tab(a, R.id.nav_home, HomeFragment.class);
        // The drawer item selects the same wallet tab, and the bottom bar follows it.
        shadowOf(a).clickMenuItem(R.id.nav_wallet);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof WalletFragment);
        assertEquals(R.id.nav_wallet_bottom, a.bottomNav.getSelectedItemId());
        ((View) a.notifCountView.getParent()).performClick();
        // Opening notifications resets the stored count to "0".
        next(a, NotificationActivity.class);
        waitFor(() -> new SessionManager(a).getUserDetails().get("notif_count").equals("0"));
        // Bringing the shell back to the front re-reads the count, so the badge hides.
        c.pause().stop().restart().start().resume();
        assertEquals(View.GONE, a.notifCountView.getVisibility());
    }

    @Test
    public void homeTabShowsPointsSliderNoticeAndOpensTiles() throws Exception {
        user(2);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment h = tab(a, R.id.nav_home, HomeFragment.class);
        // Two referred friends give 2 × 50 = 100 points.
        waitFor(() -> h.totalPointText.getText().toString().equals("100 Point"));
        assertEquals(View.VISIBLE, h.candyCrushLayout.getVisibility());
        assertEquals(View.VISIBLE, h.noticeLayout.getVisibility());
        assertTrue(shadowOf(h.noticeWebView).getLastLoadDataWithBaseURL().data.contains("Earn points every day"));
        // One dot per slider image. The first dot starts selected.
        assertEquals(2, h.dotsLayout.getChildCount());
        assertEquals(R.drawable.custom_selected_dot, shadowOf(h.sliderDots[0].getDrawable()).getCreatedFromResId());
        // Five seconds lets the slider timer advance the pager to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> h.sliderPager.getCurrentItem() == 1);
        assertEquals(R.drawable.custom_selected_dot, shadowOf(h.sliderDots[1].getDrawable()).getCreatedFromResId());
        Timer timer = h.sliderTimer;
        drag(h.sliderPager);
        // A drag on the pager replaces its timer, which restarts the auto-advance.
        assertTrue(timer != h.sliderTimer);

        click(h.rootView, R.id.rlEarnPoint);
        assertEquals(1, next(a, EarnPointActivity.class).getIntent().getIntExtra("intent_from", 0));
        click(h.rootView, R.id.rlDailyCheckPoint);
        assertEquals(2, next(a, EarnPointActivity.class).getIntent().getIntExtra("intent_from", 0));
        click(h.rootView, R.id.rlCandyCrushLink);
        Intent candy = shadowOf(a).getNextStartedActivity();
        assertEquals(CandyCrushActivity.class.getName(), candy.getComponent().getClassName());
        // The candy game is opened with the current total of 100 points.
        assertEquals(100, candy.getIntExtra("totalPoint", 0));
        click(h.rootView, R.id.rlRateUs);
        assertEquals("market://details?id=com.jaltadex.easy_earn", started(a, Intent.ACTION_VIEW).getDataString());
        click(h.rootView, R.id.rlPlayerList);
        next(a, PlayerListActivity.class);
        click(h.rootView, R.id.rlPlayerVoting);
        next(a, PlayerVotingActivity.class);
        click(h.rootView, R.id.rlAppVideo);
        next(a, YoutubeActivity.class);
        tab(a, R.id.nav_home, HomeFragment.class); // the tab's fragment is replaced: its slider stops with its view
        // The replaced fragment's timer is cancelled. Checking this after the fragment is replaced
        // keeps the probe below from cancelling a live timer.
        assertTrue(cancelled(h.sliderTimer));
    }

    /** Whether the Timer was cancelled: a cancelled one takes no more tasks. */
    static boolean cancelled(Timer timer) {
        try {
            // A cancelled Timer throws IllegalStateException on `schedule`. A live one accepts the
            // hour-long no-op task.
            timer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                }
            }, 3600000);
            // A live timer is cancelled here by the probe itself, so call this only once its timer
            // is no longer needed.
            timer.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void linkTileWithNoAppToOpenItShowsMessage() throws Exception {
        user(0);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment h = tab(a, R.id.nav_home, HomeFragment.class);
        // With activity checking on, an intent no installed activity can handle makes
        // `startActivity` throw, which the tile reports with a snackbar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(h.rootView, R.id.rlYouTubeLink);
        assertSnackbar("No App Available", a);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    static void drag(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // The pager sees a press at x 200 and six leftward moves down to x 80. There is no
        // release, only enough of a drag to reach the slider's touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int x = 180; x > 60; x -= 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inviteTabShowsTopListAndSharesShortLink() throws Exception {
        user(1);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InviteFragment f = tab(a, R.id.nav_invite, InviteFragment.class);
        RecyclerView top = list(a, R.id.rvTopInvite, 1);
        // One friend puts this user on the top list as rank "1", name, and "1" invite.
        assertEquals(Arrays.asList("1", "Home User", "1"), visibleTexts(top));
        assertTrue(visibleTexts(f.rootView).contains("Invite your friends and earn 50 points for every friend who joins."));
        String link = f.referralLinkText.getText().toString();
        // The short link is the example host followed by exactly 17 letters or digits.
        assertTrue(link, link.matches("https://invite\\.example/[0-9A-Za-z]{17}"));
        click(f.rootView, R.id.rlShare);
        // Both share buttons send the same text ending in the short link.
        assertTrue(started(a, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).endsWith("below link\n" + link));
        click(f.rootView, R.id.btnInvite);
        assertTrue(started(a, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).endsWith("below link\n" + link));
    }

    @Test
    public void walletTabWithdrawsAndThanks() throws Exception {
        // Twenty friends give 1000 points, exactly the smallest withdraw option.
        String code = user(20).getString("own_referal");
        ActivityController<HomeActivity> shell = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = shell.get();
        WalletFragment w = tab(a, R.id.nav_wallet_bottom, WalletFragment.class);
        waitFor(() -> w.totalPointText.getText().toString().equals("1000 Points"));
        assertTrue(visibleTexts(w.rootView).containsAll(Arrays.asList("Home User", "home@example.com",
                "1000 Point = Rs 10", "1000 Point", "10000 Point")));
        int[] fields = {R.id.etMobile, R.id.etAccountNo, R.id.etIfscCode, R.id.etHolderName, R.id.etPaypalId, R.id.etUPI};
        // Each entry is tile, the label shown for the mobile field (null when not checked), and a
        // mask over `fields`. For example, "011100" shows account, IFSC and holder name and hides
        // the rest.
        Object[][] tiles = {{R.id.rlPhonepe, "Enter Jazz Cash Number", "100000"}, {R.id.rlBankPay, null, "011100"},
                {R.id.rlGooglePay, "Enter EasyPaisa Number", "100000"}, {R.id.rlPaypal, "Enter Paypal Id", "000010"},
                {R.id.rlUPI, "Enter upi Id", "000001"}, {R.id.rlPaytm, "Enter Paytm Mobile Number", "100000"}};
        for (Object[] k : tiles) {
            click(w.rootView, (int) k[0]);
            for (int i = 0; i < fields.length; i++) {
                // The message names the mask and field index when a field's visibility is wrong.
                assertEquals(k[2] + " " + i, ((String) k[2]).charAt(i) == '1', w.rootView.findViewById(fields[i]).isShown());
            }
            assertTrue(k[1] == null || k[1].equals(w.mobileTypeText.getText().toString()));
            assertTrue(w.withdrawButton.isShown());
        }
        click(w.rootView, R.id.rb1000);
        type(w.rootView, R.id.etMobile, "9800000000");
        click(w.rootView, R.id.btnWithdraw);
        // A successful 1000-point withdraw leaves 0 points, clears the input and hides the
        // withdraw button.
        waitFor(() -> w.totalPointText.getText().toString().equals("0 Point"));
        assertEquals("", w.mobileEdit.getText().toString());
        assertEquals(View.GONE, w.withdrawButton.getVisibility());
        ThanksWithdrawActivity t = next(a, ThanksWithdrawActivity.class);
        click(t.getWindow().getDecorView(), R.id.btnShareApp);
        // The thanks screen shares text ending with the user's own referral code.
        assertTrue(started(t, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).endsWith("Use My Refer Code " + code));
        click(t.getWindow().getDecorView(), R.id.btnRateUs);
        assertEquals("market://details?id=com.jaltadex.easy_earn", started(t, Intent.ACTION_VIEW).getDataString());

        WalletFragment again = tab(a, R.id.nav_wallet_bottom, WalletFragment.class);
        waitFor(() -> again.viewPager != null);
        // The request just made shows with its mobile masked except the first two and last two
        // digits. The 1000-point option is hidden because the balance no longer covers it.
        assertEquals(Arrays.asList("98XXXXXX00", "1000 Point"), visibleTexts(again.viewPager));
        assertEquals(View.GONE, again.option1000Button.getVisibility());
        Timer timer = again.slideTimer;
        drag(again.viewPager);
        assertTrue(timer != again.slideTimer);
        // Destroying the shell cancels the wallet's slide timer.
        shell.pause().stop().destroy(); // leaving the wallet stops its slideshow
        assertTrue(cancelled(again.slideTimer));
    }

    @Test
    public void recentTransactionsListAndRefresh() throws Exception {
        JSONObject d = user(20);
        post("saveWithdrawRequest", "userid", d.getString("id"), "points", "1000", "mobile_no", "9800000000");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WalletFragment w = tab(a, R.id.nav_wallet_bottom, WalletFragment.class);
        click(w.rootView, R.id.txtRecentTransactions);
        WalletRecentTransactionActivity r = next(a, WalletRecentTransactionActivity.class);
        // 21 rows are 20 referral credits plus the one withdrawal. The withdrawal, saved last, is
        // listed first.
        RecyclerView rows = list(r, R.id.rvTransactions, 21);
        List<String> first = visibleTexts(rows.getChildAt(0)), second = visibleTexts(rows.getChildAt(1));
        assertTrue(first.toString(), first.contains("Withdraw via mobile") && first.contains("- 1000 Point"));
        assertTrue(second.toString(), second.contains("Referral: Friend") && second.contains("+ 50 Point"));
        // Each row shows its time as dd-MM-yyyy HH:mm.
        assertTrue(first.toString().matches(".*\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d.*"));

        post("saveUserPoints", "userid", d.getString("id"), "type", "daily");
        pull(r);
        // After the refresh, the daily claim adds a 22nd row at the top.
        list(r, R.id.rvTransactions, 22);
        waitFor(() -> !r.refreshLayout.isRefreshing());
        assertTrue(visibleTexts(rows.getChildAt(0)).contains("+ 10 Point"));
    }

    /** What a pull on the list does: the spinner shows and the layout calls its refresh listener. */
    static void pull(WalletRecentTransactionActivity r) {
        // `setRefreshing(true)` only shows the spinner and does not notify the listener. The
        // private `mListener` is therefore called directly, as a user's pull would do.
        r.refreshLayout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(r.refreshLayout, "mListener").onRefresh();
    }

    @Test
    public void moreTabOpensPagesContactAndLogsOut() throws Exception {
        String code = user(0).getString("own_referal");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MoreFragment m = tab(a, R.id.nav_more, MoreFragment.class);
        int[] rows = {R.id.txtAboutUs, R.id.txtTerms, R.id.txtPrivacy, R.id.txtWorkUs, R.id.txtYoutubeChannel};
        String[] titles = {"About Us", "Terms & Conditions", "Privacy Policy", "Work with Us", "Youtube channel partner program"};
        String[] pages = {"About us", "Terms and conditions", "Privacy policy", "Work with us", "YouTube channel"};
        for (int i = 0; i < rows.length; i++) {
            click(m.rootView, rows[i]);
            InformationActivity info = next(a, InformationActivity.class);
            // Each row opens InformationActivity with its own title and loads a page with a
            // matching h3 heading.
            assertEquals(titles[i], info.getSupportActionBar().getTitle());
            waitFor(() -> shadowOf(info.webView).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(info.webView).getLastLoadDataWithBaseURL().data.contains("<h3>" + pages[i] + "</h3>"));
        }
        click(m.rootView, R.id.txtContactUs);
        ContactActivity contact = next(a, ContactActivity.class);
        // The contact form is prefilled with the user's mobile.
        assertEquals("9800000000", contact.mobileInput.getText().toString());
        type(contact.rootLayout, R.id.etMessage, "Hello");
        click(contact.rootLayout, R.id.btnSubmit);
        // A successful submit clears the message field.
        waitFor(() -> contact.messageInput.getText().length() == 0);
        assertSnackbar("Successfully your message is submitted.", contact);

        click(m.rootView, R.id.txtRateUs);
        assertEquals("market://details?id=com.jaltadex.easy_earn", started(a, Intent.ACTION_VIEW).getDataString());
        click(m.rootView, R.id.txtShare);
        assertTrue(started(a, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).contains("Use My Refer Code " + code + "\n"));
        click(m.rootView, R.id.txtLogout);
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(SocialLoginActivity.class.getName(), out.getComponent().getClassName());
        // Logout clears the session and opens the login screen.
        assertTrue(!new SessionManager(a).isLoggedIn());
    }

    @Test
    public void notificationsListResetBadgeAndOpenLinks() throws Exception {
        user(0);
        // The stored count is set to "2" so the reset to "0" below is visible.
        new SessionManager(context()).editor.putString("notif_count", "2").commit();
        NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = list(n, R.id.rvNotification, 3);
        assertEquals(Arrays.asList("Quiz added", "A new cricket quiz is live."), visibleTexts(rows.getChildAt(0)));
        assertEquals("0", new SessionManager(n).getUserDetails().get("notif_count"));
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        // Rows 0 and 2 open nothing. Only row 1 carries a link.
        assertNull(shadowOf(n).getNextStartedActivity());
        rows.getChildAt(1).performClick();
        Intent tab = started(n, Intent.ACTION_VIEW);
        assertEquals("https://www.example.com/winners", tab.getDataString());
        // The session extra shows the link opens as a Custom Tab rather than a plain browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void withdrawChecksRunInCodedOrder() throws Exception {
        JSONObject d = user(0);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WalletFragment w = tab(a, R.id.nav_wallet_bottom, WalletFragment.class);
        waitFor(() -> w.totalPointText.getText().toString().equals("0 Points"));
        click(w.rootView, R.id.rlPaytm);
        click(w.rootView, R.id.btnWithdraw);
        // With 0 points the first check fails before any payment field is looked at.
        assertSnackbar("Total Point is 0", a);

        // The 20 friends are added while the screen is open. Re-tapping the tab loads a new
        // fragment that reads the new total.
        invite(d, 20);
        WalletFragment f = tab(a, R.id.nav_wallet_bottom, WalletFragment.class);
        waitFor(() -> f.totalPointText.getText().toString().equals("1000 Points"));
        View v = f.rootView;
        click(v, R.id.rlBankPay);
        click(v, R.id.btnWithdraw);
        assertSnackbar("Select withdraw Point", a);
        click(v, R.id.rb10000);
        click(v, R.id.btnWithdraw);
        // 10000 is more than the 1000 available.
        assertSnackbar("Withdraw Point must be less than or equals to total Point", a);
        click(v, R.id.rb1000);
        // Each row is account number, IFSC, holder name, and the message expected when that row is
        // submitted. The checks run in this order, and a name with an apostrophe is rejected.
        String[][] bank = {{"", "", "", "Enter account number"}, {"123", "", "", "Enter IFSC code"},
                {"123", "SBIN1", "O'Neil", "Enter valid account holder name"}};
        for (String[] c : bank) {
            type(v, R.id.etAccountNo, c[0]);
            type(v, R.id.etIfscCode, c[1]);
            type(v, R.id.etHolderName, c[2]);
            click(v, R.id.btnWithdraw);
            assertSnackbar(c[3], a);
        }
        click(v, R.id.rlPaypal);
        click(v, R.id.btnWithdraw);
        assertSnackbar("Enter Paypal Id", a);
        type(v, R.id.etPaypalId, "me@example.com");
        click(v, R.id.btnWithdraw);
        // The Paypal id passes, but Paypal needs at least 15000 points, more than the 1000 held.
        assertSnackbar("Minimum Withdraw 15000 Points for Paypal", a);
        click(v, R.id.rlUPI);
        click(v, R.id.btnWithdraw);
        assertSnackbar("Enter valid Upi Id", a);
        click(v, R.id.rlGooglePay);
        // An empty number, one with a leading '+' and a 21-digit number are all rejected.
        for (String mobile : new String[]{"", "+923001234567", "123456789012345678901"}) {
            type(v, R.id.etMobile, mobile);
            click(v, R.id.btnWithdraw);
            assertSnackbar("Enter valid mobile number", a);
        }
        // No check passed, so nothing was started and the points are unchanged.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("1000 Points", f.totalPointText.getText().toString());
    }

    @Test
    public void contactChecksNameMobileEmailAndMessage() throws Exception {
        user(0);
        ContactActivity c = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // Each case is name, mobile, email and message, then the field that must get the error and
        // its text. The second name is 26 letters, and the mobiles are 9 digits or start with 5.
        Object[][] cases = {{"", "9800000000", "a@example.com", "", c.nameInput, "Enter Your Name"},
                {"Abcdefghijklmnopqrstuvwxyz", "9800000000", "a@example.com", "", c.nameInput, "Enter Your Name"},
                {"Ali Khan", "980000000", "a@example.com", "", c.mobileInput, "Enter Valid Mobile Number"},
                {"Ali Khan", "5800000000", "a@example.com", "", c.mobileInput, "Enter Valid Mobile Number"},
                {"Ali Khan", "9800000000", "a@example", "", c.emailInput, "Enter Valid Email ID"},
                {"Ali Khan", "9800000000", "a@example.com", "", c.messageInput, "Enter Your Message"}};
        for (Object[] k : cases) {
            int[] fields = {R.id.etName, R.id.etMobile, R.id.etEmail, R.id.etMessage};
            for (int i = 0; i < 4; i++) {
                // Errors from the previous case are cleared so each case sees only its own error.
                type(c.rootLayout, fields[i], (String) k[i]);
                ((TextView) c.findViewById(fields[i])).setError(null);
            }
            click(c.rootLayout, R.id.btnSubmit);
            assertEquals(k[5], String.valueOf(((TextView) k[4]).getError()));
            // The field with the error also takes focus.
            assertTrue(((TextView) k[4]).hasFocus());
        }
        // No invalid case reached the server, so no success snackbar was ever shown.
        assertNull(snackbarText(c));
        type(c.rootLayout, R.id.etMessage, "Hello there, when are points paid?");
        click(c.rootLayout, R.id.btnSubmit);
        assertSnackbar("Successfully your message is submitted.", c);
    }

    @Test
    public void inviteWithoutReferralCodeSharesStoreLink() throws Exception {
        user(0);
        // With an empty referral code, both share buttons fall back to the store link instead of a
        // short link.
        new SessionManager(context()).editor.putString("referal", "").commit();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        InviteFragment f = tab(a, R.id.nav_invite, InviteFragment.class);
        // Waits for the fragment's views to be bound before reading the link text.
        waitFor(() -> f.titleText != null);
        assertEquals("", f.referralLinkText.getText().toString());
        for (int button : new int[]{R.id.rlShare, R.id.btnInvite}) {
            click(f.rootView, button);
            assertTrue(started(a, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("Every Day -: https://play.google.com/store/apps/details?id=com.jaltadex.easy_earn"));
        }
    }

    @Test
    public void failedRequestsShowTheServerError() throws Exception {
        user(0);
        new SessionManager(context()).editor.putString("notif_count", "2").commit();
        // Requests go to a path on the local server that answers 404.
        System.setProperty(util.HttpPostTask.BACKEND_PROPERTY, server.baseUrl() + "/down");
        String error = "Http request failed with status code: 404";
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home load reports the same error both as a snackbar and as a toast.
        waitFor(() -> error.equals(snackbarText(a)) && error.equals(ShadowToast.getTextOfLatestToast()));
        settleSnackbar();
        assertEquals("0 Point", ((HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.contentContainer))
                .totalPointText.getText().toString());
        // A failed count request leaves the stored badge count of "2" in place.
        assertEquals("2", a.notifCountView.getText().toString());
        NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertSnackbar(error, n);
        assertEquals("2", new SessionManager(n).getUserDetails().get("notif_count"));
        Intent page = new Intent(context(), InformationActivity.class).putExtra("title", "About Us").putExtra("type", "about_us");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, page).setup().get();
        assertSnackbar(error, info);
        // No page data was loaded into the web view after the failed request.
        assertNull(shadowOf(info.webView).getLastLoadDataWithBaseURL());
        WalletRecentTransactionActivity r = Robolectric.buildActivity(WalletRecentTransactionActivity.class).setup().get();
        assertSnackbar(error, r);
        pull(r);
        // A failed refresh still turns the spinner off.
        waitFor(() -> !r.refreshLayout.isRefreshing());
    }
}
