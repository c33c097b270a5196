/*
 * Robolectric tests that drive the app's sign-in flow end to end: the splash screen's session and
 * version checks, Google and Facebook sign-in, phone login, sign-up with invite referrals,
 * password recovery and the buttons that link these screens. Each test builds real activities,
 * clicks their views and reads results back from the session store, started intents, dialogs,
 * field errors and snackbars. Tests steer requests through HttpPostTask's backend property, aiming
 * it at the test server or at a closed port to force a connection failure. Private helpers type
 * into fields, run sign-in steps for a result and wait for loaders and new snackbars.
 */
package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.jaltadex.easy_earn.activity.ForgotActivity;
import com.jaltadex.easy_earn.activity.HomeActivity;
import com.jaltadex.easy_earn.activity.LoginActivity;
import com.jaltadex.easy_earn.activity.SignupActivity;
import com.jaltadex.easy_earn.activity.SocialLoginActivity;
import com.jaltadex.easy_earn.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import a4.SessionManager;
import util.HttpPostTask;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    // ---- Launch

    @Test
    public void launchLoggedInOpensHome() throws Exception {
        // A stored session makes the splash screen skip the social login screen; the wait is
        // needed because the start only happens after the splash's version check answers.
        session().createLoginSession("", "1", "Demo User", "9876543210", "demo@example.com", "EE0001");
        SplashActivity splash = splash();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, HomeActivity.class);
    }

    @Test
    public void launchVersionAnswers() throws Exception {
        // User "2" is answered with a blocking dialog whose title is the stored name; its button
        // closes the dialog and finishes the splash, so no further screen opens.
        session().createLoginSession("", "2", "Blocked User", "9876500000", "blocked@example.com", "EE0002");
        SplashActivity blocked = splash();
        waitFor(() -> blocked.dialog != null);
        assertEquals("Blocked User", blocked.titleView.getText().toString());
        blocked.positiveButton.performClick();
        assertFalse(blocked.dialog.isShowing());
        assertTrue(blocked.isFinishing());

        // User "99" is unknown to the backend, so the splash clears the session (isLoggedIn turns
        // false) and falls back to the social login screen.
        session().createLoginSession("", "99", "Gone", "1", "gone@example.com", "");
        SplashActivity gone = splash();
        waitFor(() -> shadowOf(gone).peekNextStartedActivity() != null);
        assertFalse(session().isLoggedIn());
        next(gone, SocialLoginActivity.class);

        session().createLoginSession("", "1", "Demo User", "9876543210", "demo@example.com", "EE0001");
        // Dropping the installed versionCode to 0 makes the version check see an older build,
        // which brings up the update dialog instead of opening Home.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).versionCode = 0;
        SplashActivity old = splash();
        waitFor(() -> old.dialog != null);
        assertEquals("New Update Available", old.titleView.getText().toString());
        old.positiveButton.performClick();
        // The update button opens the store page for this package through an ACTION_VIEW market
        // URI built from the package name.
        Intent store = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context().getPackageName(), store.getDataString());
    }

    @Test
    public void launchFailureRetries() throws Exception {
        session().createLoginSession("", "1", "Demo User", "9876543210", "demo@example.com", "EE0001");
        // The first version check goes to a closed port and fails, so the splash offers a RETRY
        // snackbar action rather than moving on.
        pointAtClosedPort();
        SplashActivity splash = splash();
        waitFor(() -> splash.findViewById(R.id.snackbar_action) != null);
        TextView retry = splash.findViewById(R.id.snackbar_action);
        assertEquals("RETRY", retry.getText().toString());
        // The backend is pointed back at the test server before RETRY is clicked, so the retried
        // check succeeds and Home opens.
        System.setProperty(HttpPostTask.BACKEND_PROPERTY, server.baseUrl());
        retry.performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, HomeActivity.class);
    }

    @Test
    public void launchLeftEarlyOpensNothingAndNonNumberAnswerOffersRetry() throws Exception {
        // setup() runs create, start and resume; pausing and stopping before the 3 second idle
        // shows the splash's delayed move is skipped while the screen is in the background.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        // Coming back to the foreground and idling again lets the move happen once; the trailing
        // assertNull checks that exactly one activity was started.
        left.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(left.get(), SocialLoginActivity.class);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        session().createLoginSession("", "1", "Demo User", "9876543210", "demo@example.com", "EE0001");
        // checkVersion answered by another endpoint's JSON, as by an error page with status 200
        System.setProperty(HttpPostTask.BACKEND_PROPERTY, server.baseUrl() + "/easy-earn/mobileapp/getLimit?path=");
        SplashActivity splash = splash();
        assertSnackbar("Something went wrong", splash);
    }

    // ---- Google and Facebook

    @Test
    public void googleSignInOpensHome() throws Exception {
        SocialLoginActivity social = start(SocialLoginActivity.class);
        SignInHubActivity.setNextSignIn("Gina Google", "gina@example.com");
        // The stubbed Google step returns the given name and email, which the app then stores in
        // the session read back below.
        signInStep(social, R.id.btnGoogle);
        waitFor(() -> shadowOf(social).peekNextStartedActivity() != null);
        next(social, HomeActivity.class);
        Map<String, String> user = session().getUserDetails();
        assertEquals("Gina Google", user.get("name"));
        assertEquals("gina@example.com", user.get("email"));
    }

    @Test
    public void googleCancelStays() throws Exception {
        SocialLoginActivity social = start(SocialLoginActivity.class);
        SignInHubActivity.setNextCancel();
        signInStep(social, R.id.btnGoogle);
        // A second of idle gives any posted work time to run before checking that a cancelled
        // Google step started nothing and stored no session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(social).getNextStartedActivity());
        assertFalse(social.isFinishing() || session().isLoggedIn());
    }

    @Test
    public void facebookSignInOpensHome() throws Exception {
        SocialLoginActivity social = start(SocialLoginActivity.class);
        FacebookActivity.setNextSignIn("Fred Face", "fred@example.com");
        signInStep(social, R.id.btnFacebook);
        waitFor(() -> shadowOf(social).peekNextStartedActivity() != null);
        next(social, HomeActivity.class);
        Map<String, String> user = session().getUserDetails();
        assertEquals("Fred Face", user.get("name"));
        assertEquals("fred@example.com", user.get("email"));
    }

    @Test
    public void facebookCancelAndErrorShowMessage() throws Exception {
        SocialLoginActivity social = start(SocialLoginActivity.class);
        FacebookActivity.setNextCancel();
        signInStep(social, R.id.btnFacebook);
        // Each failing Facebook result shows its own snackbar: a fixed text on cancel, the step's
        // error message on error, and a generic text when the account has no email.
        assertEquals("Facebook login cancelled", lastSnack(social));
        FacebookActivity.setNextError("Network unreachable");
        signInStep(social, R.id.btnFacebook);
        assertEquals("Network unreachable", lastSnack(social));
        FacebookActivity.setNextSignIn("Fred Face", null); // an account without email
        signInStep(social, R.id.btnFacebook);
        assertEquals("Something went wrong", lastSnack(social));
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void facebookResultReachesRecreatedScreen() throws Exception {
        SocialLoginActivity social = start(SocialLoginActivity.class);
        FacebookActivity.setNextSignIn("Fred Face", "fred@example.com");
        social.findViewById(R.id.btnFacebook).performClick();
        // The request is sent by the first instance but answered by a new one, checking that the
        // result handling depends only on the request code and result data, not on state kept by
        // the activity that asked.
        ShadowActivity.IntentForResult sent = shadowOf(social).getNextStartedActivityForResult();
        // Drains the plain started-activity entry for the same launch, so the later peek only sees
        // the Home start.
        shadowOf(social).getNextStartedActivity();
        Activity step = Robolectric.buildActivity(FacebookActivity.class, sent.intent).setup().get();
        SocialLoginActivity recreated = start(SocialLoginActivity.class);
        recreated.onActivityResult(sent.requestCode, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        waitFor(() -> shadowOf(recreated).peekNextStartedActivity() != null);
        next(recreated, HomeActivity.class);
        assertEquals("fred@example.com", session().getUserDetails().get("email"));
    }

    // ---- Login, sign-up, forgot

    @Test
    public void loginOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Mobile 9876543210 with password demo123 is a known account on the test server; after
        // login the session holds user id "1".
        submit(login, R.id.btnLogin, R.id.etMobile, "9876543210", R.id.etPassword, "demo123");
        next(login, HomeActivity.class);
        assertEquals("1", session().getUserDetails().get("userid"));
    }

    @Test
    public void loginRulesAndAnswers() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        submit(login, R.id.btnLogin, R.id.etMobile, "98765x3210", R.id.etPassword, "demo123");
        assertError(login, R.id.etMobile, "Enter Valid Mobile Number");
        // Only the mobile is typed here, so the password field keeps demo123 from the previous
        // step; a 21-digit number is still rejected.
        submit(login, R.id.btnLogin, R.id.etMobile, "123456789012345678901");
        assertError(login, R.id.etMobile, "Enter Valid Mobile Number");
        submit(login, R.id.btnLogin, R.id.etMobile, "", R.id.etPassword, "demo123");
        assertError(login, R.id.etMobile, "Enter Valid Mobile Number");
        // A 20-digit number passes the mobile check, so the empty password is the error reported;
        // together with the 21-digit case this marks the length limit.
        submit(login, R.id.btnLogin, R.id.etMobile, "12345678901234567890", R.id.etPassword, "");
        assertError(login, R.id.etPassword, "Enter Password");
        submit(login, R.id.btnLogin, R.id.etMobile, "9876543210", R.id.etPassword, "wrong");
        assertEquals("You have entered wrong mobile number or password", lastSnack(login));
        submit(login, R.id.btnLogin, R.id.etMobile, "9876500000", R.id.etPassword, "blocked1");
        assertEquals("Your account is blocked. Contact to our team", lastSnack(login));
        // From here every request fails to connect, and the connection error text itself reaches
        // the snackbar, hence the check for "refused".
        pointAtClosedPort();
        submit(login, R.id.btnLogin, R.id.etMobile, "9876543210", R.id.etPassword, "demo123");
        assertTrue(lastSnack(login).contains("refused"));
        assertFalse(login.isFinishing() || session().isLoggedIn());
    }

    @Test
    public void signupFromInviteLinkOpensHomeAndRewardsInviter() throws Exception {
        // The install referrer names EE0001 as the campaign; completing sign-up must credit user
        // "1" with 50 points, read before and after from the test server.
        playStoreReferrer("utm_source=google-play&utm_medium=organic&utm_content=invitation&utm_campaign=EE0001");
        int inviterPoints = points("1");
        SplashActivity splash = splash();
        SocialLoginActivity social = next(splash, SocialLoginActivity.class);
        social.findViewById(R.id.btnSignup).performClick();
        SignupActivity signup = next(social, SignupActivity.class);
        submit(signup, R.id.btnSignup, R.id.etName, "Sam Sign", R.id.etMobile, "9123456780",
                R.id.etEmail, "sam@example.com", R.id.etPassword, "pass1");
        next(signup, HomeActivity.class);
        Map<String, String> user = session().getUserDetails();
        assertEquals("Sam Sign", user.get("name"));
        assertEquals("9123456780", user.get("mobile"));
        // After the signup the session's download_referal is empty, so the referral is not kept in
        // the session.
        assertEquals("", user.get("download_referal"));
        assertEquals(inviterPoints + 50, points("1"));
    }

    @Test
    public void signupRules() {
        SignupActivity signup = start(SignupActivity.class);
        // Each row is name, mobile, email, password, then the field expected to carry the error
        // and its text; the second row's 26-character name and the fourth row's 26-digit mobile
        // are too long.
        Object[][] cases = {
                {"Sam 2", "9123456780", "sam@example.com", "p", R.id.etName, "Enter Your Name"},
                {"Abcdefghij Abcdefghij Abcd", "9123456780", "sam@example.com", "p", R.id.etName, "Enter Your Name"},
                {"Sam", "91234 56780", "sam@example.com", "p", R.id.etMobile, "Enter Valid Mobile Number"},
                {"Sam", "91234567801234567890123456", "sam@example.com", "p", R.id.etMobile, "Enter Valid Mobile Number"},
                {"Sam", "9123456780", "sam@example", "p", R.id.etEmail, "Enter Valid Email ID"},
                {"Sam", "9123456780", "sam@example.com", "", R.id.etPassword, "Enter Password"}};
        for (Object[] c : cases) {
            submit(signup, R.id.btnSignup, R.id.etName, c[0], R.id.etMobile, c[1], R.id.etEmail, c[2], R.id.etPassword, c[3]);
            assertError(signup, (Integer) c[4], (String) c[5]);
        }
        // No row may have opened a dialog, so a rejected form never starts a request.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signupAnswers() throws Exception {
        session().editor.putString("download_referal", "NOPE").commit();
        // A fixed ANDROID_ID gives the signup screen a known device id, which the direct login
        // below attaches to an existing account.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SignupActivity signup = start(SignupActivity.class);
        String[][] cases = {
                {"9876543210", "new@example.com", "Already created account with mobile number"},
                {"9111111111", "DEMO@example.com", "Already created account with email id"},
                {"9111111111", "new@example.com", "Wrong referal code is entered"}};
        for (String[] c : cases) {
            submit(signup, R.id.btnSignup, R.id.etName, "New User", R.id.etMobile, c[0], R.id.etEmail, c[1], R.id.etPassword, "p");
            assertEquals(c[2], lastSnack(signup));
        }
        // a device that already has an account
        java.util.HashMap<String, String> p = new java.util.HashMap<>();
        p.put("mobile_no", "9876543210");
        p.put("password", "demo123");
        p.put("deviceid", signup.deviceId);
        boolean[] done = {false};
        // A direct loginUserNew call with the signup screen's deviceId links that device to the
        // demo account; only completion matters, so both callbacks just set the flag the wait
        // below polls.
        new HttpPostTask(context(), "https://x/easy-earn/mobileapp/loginUserNew", p, new api.ApiCallback() {
            public void onSuccess(String s) { done[0] = true; }
            public void onError(String s) { done[0] = true; }
        }).execute();
        waitFor(() -> done[0]);
        // Only mobile and email are retyped; name and password keep their values from the last
        // loop row, so the refusal comes from the device already having an account.
        submit(signup, R.id.btnSignup, R.id.etMobile, "9111111111", R.id.etEmail, "new@example.com");
        assertEquals("You are not create account.", lastSnack(signup));
        assertFalse(signup.isFinishing() || session().isLoggedIn());
    }

    @Test
    public void forgotSwapsToVerified() throws Exception {
        ForgotActivity forgot = start(ForgotActivity.class);
        submit(forgot, R.id.btnVerify, R.id.etMobile, "9876543210");
        assertEquals(View.GONE, forgot.findViewById(R.id.llVerifyMobile).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.llVerifiedMobile).getVisibility());
    }

    @Test
    public void forgotRulesAndUnknownMobile() throws Exception {
        ForgotActivity forgot = start(ForgotActivity.class);
        // Nine digits, a leading 5, a +91 prefix and a letter are all rejected before any request;
        // a well-formed but unregistered number reaches the server and leaves the verify section
        // showing.
        for (String bad : new String[]{"987654321", "5876543210", "+919876543210", "98765x3210"}) {
            submit(forgot, R.id.btnVerify, R.id.etMobile, bad);
            assertError(forgot, R.id.etMobile, "Enter Valid Mobile Number");
        }
        submit(forgot, R.id.btnVerify, R.id.etMobile, "9999999999");
        assertEquals("You are not registered with this mobile number.", lastSnack(forgot));
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.llVerifyMobile).getVisibility());
    }

    // ---- Moving between the screens

    @Test
    public void screenButtonsOpenTheirScreens() {
        // Each row is the screen to start, the button to click and the screen it must open; the
        // source screen must also finish.
        Object[][] moves = {
                {SocialLoginActivity.class, R.id.btnLogin, LoginActivity.class},
                {SocialLoginActivity.class, R.id.btnSignup, SignupActivity.class},
                {LoginActivity.class, R.id.btnSignup, SignupActivity.class},
                {LoginActivity.class, R.id.btnForgot, ForgotActivity.class},
                {SignupActivity.class, R.id.btnLogin, LoginActivity.class},
                {ForgotActivity.class, R.id.btnLogin, LoginActivity.class}};
        for (Object[] m : moves) {
            Activity from = start((Class<? extends Activity>) m[0]);
            from.findViewById((Integer) m[1]).performClick();
            next(from, (Class<? extends Activity>) m[2]);
            assertTrue(from.isFinishing());
        }
    }

    // ---- helpers

    private static SessionManager session() {
        // A new SessionManager is built on each call; the tests depend on values written through
        // one instance being read back through the next.
        return new SessionManager(context());
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static SplashActivity splash() {
        SplashActivity splash = start(SplashActivity.class);
        // Three seconds of main-looper time let the splash screen's delayed work run before the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** Plays the store's install referrer service, answering the given referrer. */
    private static void playStoreReferrer(final String referrer) {
        // The store package has to be installed and its referrer service resolvable before the app
        // can bind to it; bindService is then answered with the stub below.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(context().getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolved);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return answer;
            }
        });
    }

    private static int points(String userId) throws Exception {
        // Reads the user's total_points from the test server's getUserPoints answer, so reward
        // checks compare server state rather than anything on the device.
        return post("getUserPoints", "userid=" + userId).getInt("total_points");
    }

    private static void pointAtClosedPort() throws Exception {
        // Port 0 asks the system for a free port; closing the socket right away leaves an address
        // with no listener, so a connect attempt there is expected to be refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(HttpPostTask.BACKEND_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
    }

    /** Clicks the sign-in button, runs the sign-in step it started and hands its result back. */
    private static void signInStep(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
        // Removes the same launch from the plain started queue, so later peekNextStartedActivity
        // checks only see activities started after the step.
        shadowOf(from).getNextStartedActivity();
        // The step activity is built from the class named in the sent intent, so one helper serves
        // both the Google and Facebook steps.
        Class<? extends Activity> type = Class.forName(sent.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Setting up the step runs it with the sent intent, which records the result code and data
        // that are handed back to the asking activity below.
        Activity step = Robolectric.buildActivity(type, sent.intent).setup().get();
        shadowOf(from).receiveResult(sent.intent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        // Runs work the result handler posted to the main looper before the caller starts
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the values into the fields (id, text pairs), clears their errors, clicks and waits for the loader. */
    private static void submit(Activity activity, int button, Object... fields) {
        // Fields come as id and text pairs, so an odd count fails with an index error; a row like
        // {R.id.etMobile, "9876543210"} types one field and leaves all others as they are.
        for (int i = 0; i < fields.length; i += 2) {
            EditText field = activity.findViewById((Integer) fields[i]);
            field.setText((String) fields[i + 1]);
            // Clearing the old error makes a later assertError see only an error set by this
            // click.
            field.setError(null);
        }
        activity.findViewById(button).performClick();
        try {
            // The wait succeeds at once when no dialog was ever shown, as with input rejected
            // before any request.
            waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        } catch (Exception e) {
            // The checked exception is wrapped so callers such as signupRules need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private static void assertError(Activity activity, int field, String error) {
        // String.valueOf turns a missing error into the text "null", so an absent error fails as a
        // plain mismatch instead of a NullPointerException.
        assertEquals(error, String.valueOf(((EditText) activity.findViewById(field)).getError()));
    }

    /**
     * Holds the snackbar text view returned last; it is static, so it carries over between calls
     * and between tests in the same run.
     */
    private static View seenSnack;

    /** The text of the snackbar shown last, waiting for one newer than the one read before. */
    private static String lastSnack(Activity activity) throws Exception {
        List<View> found = new ArrayList<>();
        try {
            // Each poll advances the looper by 100 ms, then rescans the window; it stops once the
            // deepest-last snackbar text differs from the one already returned, so two snackbars
            // with the same text are still told apart.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                found.clear();
                collect(activity.getWindow().getDecorView(), found);
                return !found.isEmpty() && found.get(found.size() - 1) != seenSnack;
            });
        } catch (AssertionError e) {
            // On timeout the error lists the visible texts, the latest toast and how many snackbar
            // texts were found, to show what appeared instead.
            throw new AssertionError("no snackbar; shown: " + visibleTexts(activity.getWindow().getDecorView()) + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " found " + found.size());
        }
        seenSnack = found.get(found.size() - 1);
        // settleSnackbar runs after the new view is recorded and before its text is read.
        settleSnackbar();
        return ((TextView) seenSnack).getText().toString();
    }

    private static void collect(View view, List<View> found) {
        // Views are collected parent first, then children in order, so the last entry is the one
        // placed last in the window tree, which lastSnack treats as the newest.
        if (view.getId() == R.id.snackbar_text) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
