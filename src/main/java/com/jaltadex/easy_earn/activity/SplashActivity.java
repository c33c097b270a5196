/*
 * Shows the splash screen, starts the ad SDK and, after a three-second delay, routes the user: a
 * logged-out user goes to SocialLoginActivity, a logged-in one through checkAppVersion. For a
 * logged-out user the install referrer is read first and its utm_campaign saved in the session for
 * the social sign-in screen. checkAppVersion asks the backend for a status number and then shows a
 * blocked or update dialog, logs the session out, or opens the home screen. startCount, changed in
 * onStart and onStop, stops a delayed routing step from running after the screen has stopped.
 */
package com.jaltadex.easy_earn.activity;

import api.ApiCallback;
import util.HttpPostTask;
import a4.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.activity.responses.SplashExitClickListener;
import listener.UpdateClickListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.applovin.sdk.AppLovinSdk;
import com.jaltadex.easy_earn.BaseActivity;
import com.jaltadex.easy_earn.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import ads.AdManager;
import ads.SdkInitListener;

public class SplashActivity extends BaseActivity {

    public Context context;
    public SessionManager session;
    public AppCompatTextView titleView, messageView;
    public AppCompatButton negativeButton, positiveButton;
    public AlertDialog dialog;
    public View dialogView;
    /**
     * installedVersionCode stays 0 if the package lookup fails; serverVersionStatus holds the last
     * reply parsed in checkAppVersion.
     */
    public int installedVersionCode, serverVersionStatus;
    public RelativeLayout rootLayout;
    public static final int RETRY_CODE = 0;
    /** Counts starts and stops; a delayed hand-on runs only if no stop came after the start that posted it. */
    public int startCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        AdManager adManager = AdManager.getInstance();
        // The mediation provider is set on the SDK instance before initializeSdk, and the listener
        // is handed the AdManager singleton.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new SdkInitListener(adManager));

        context = this;
        session = new SessionManager(this);
        rootLayout = findViewById(R.id.rlRoot);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            installedVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // One dialog view is inflated here and shared by the blocked and update dialogs in
        // checkAppVersion, which only rewrite its texts and buttons.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        negativeButton = dialogView.findViewById(R.id.negativeButton);
        positiveButton = dialogView.findViewById(R.id.positiveButton);
        titleView = dialogView.findViewById(R.id.title);
        messageView = dialogView.findViewById(R.id.message);

        // The referrer is read only for logged-out users, whose later social sign-in sends the
        // saved code.
        if (!session.isLoggedIn()) {
            readInstallReferrer();
        }
    }

    /** Keeps the inviter's code, the utm_campaign of the store link that the app was installed from, for sign-up. */
    public final void readInstallReferrer() {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only an OK response is read; any other code goes straight to endConnection.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                        // String.valueOf turns a null referrer into "null", which matches no pair;
                        // the value after the prefix is stored as is, and if several utm_campaign
                        // pairs exist the last one written wins. Example:
                        // "utm_source=x&utm_campaign=AB12" stores AB12.
                        for (String pair : String.valueOf(referrer).split("&")) {
                            if (pair.startsWith("utm_campaign=")) {
                                session.editor.putString("download_referal", pair.substring("utm_campaign=".length()));
                                session.editor.commit();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // The connection is closed after any setup result, so each call reads the referrer
                // at most once.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: the first onStart sets startCount to 1 and the runnable captures 1; if onStop
        // runs within the 3000 ms the count becomes 2 and that runnable returns, while the next
        // onStart makes it 3 and posts a new routing step.
        final int start = ++startCount;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (start != startCount) {
                    return;
                }
                if (session.isLoggedIn()) {
                    checkAppVersion();
                } else {
                    Intent intent = new Intent(SplashActivity.this, SocialLoginActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        }, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        startCount++;
    }

    /**
     * Makes the view visible, then grows it from zero to full size around its centre over 500 ms;
     * the overshoot interpolator carries it slightly past full size before it settles.
     */
    public void runAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 1f,
                0f, 1f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(500);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        scaleAnimation.setInterpolator(overshootInterpolator);
        view.startAnimation(scaleAnimation);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Posts the stored user id to checkVersion and acts on the integer reply; on failure an
     * indefinite snackbar whose RETRY calls this method again.
     */
    public final void checkAppVersion() {
        HashMap<String, String> params = new HashMap<>();
        String userId = (String) session.getUserDetails().get("userid");
        params.put("userid", userId);

        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/checkVersion", params, new ApiCallback() {
            @Override
            public void onError(String errorMessage) {
                Snackbar snackbar = Snackbar.make(rootLayout, errorMessage,
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
                snackbar.setAction("RETRY",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkAppVersion();
                            }
                        });
                snackbar.show();
            }

            @Override
            public void onSuccess(String result) {
                // A reply that is not an optional minus sign followed by digits is treated as an
                // error and gets the retry snackbar.
                if (!result.trim().matches("-?\\d+")) {
                    onError("Something went wrong");
                    return;
                }
                serverVersionStatus = Integer.parseInt(result.trim());
                // Example with installedVersionCode 12: -1 shows the blocked dialog whose OK goes
                // to SplashExitClickListener, -2 logs out, 15 shows the update dialog, and 12 or 9
                // opens HomeActivity.
                if (serverVersionStatus == -1) {
                    titleView.setText("Blocked User");
                    messageView.setText("You are blocked for some reason. Contact to our team.");
                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setText("OK");
                    positiveButton.setOnClickListener(new SplashExitClickListener(SplashActivity.this));
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(dialogView);
                    dialog = builder.create();
                    dialog.show();
                } else if (serverVersionStatus == -2) {
                    // This branch only logs the session out and starts no screen.
                    session.logoutUser();
                } else if (serverVersionStatus > installedVersionCode) {
                    titleView.setText("New Update Available");
                    messageView.setText("Update Earn Money Online and get new features");
                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setText("Update App");
                    positiveButton.setOnClickListener(new UpdateClickListener(SplashActivity.this));
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(dialogView);
                    dialog = builder.create();
                    dialog.show();
                } else {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        }).execute();
    }
}
