/*
 * Signs a user in through Google or Facebook and registers that sign-in with the backend, or sends
 * them on to the email sign-up and login screens. onCreate gathers into fields the values the
 * backend call needs. The push token arrives asynchronously. The device id comes from ANDROID_ID
 * or, on older Android, from the phone state once that permission is granted. The referral code is
 * read from the session. A Google result comes back through onActivityResult with request code
 * 9001, fills email and userName and calls submitSocialLogin, which posts the fields and on
 * success stores the session and opens the home screen.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import api.ApiCallback;
import util.HttpPostTask;
import a4.SessionManager;

import android.Manifest;
import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import app.activity.responses.FacebookLoginCallback;

import com.facebook.CallbackManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaltadex.easy_earn.R;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import helper.SnackbarHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import helpers.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends AppCompatActivity {

    public Context context;
    public RelativeLayout rootLayout;
    public AdBannerLoader progressDialog;
    public SnackbarHelper messageHelper;
    public SessionManager session;
    /**
     * Filled by onCreate and onActivityResult and read by submitSocialLogin; fcmToken, deviceId
     * and referralCode start as empty strings, while email and userName stay null until a Google
     * account is read.
     */
    public String fcmToken = "", deviceId = "", email, userName, referralCode = "";
    /**
     * Requested only below Android Q, where the device id comes from the TelephonyManager.
     */
    public static String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    public TelephonyManager telephonyManager;
    public CallbackManager callbackManager;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code the Google button passes to startActivityForResult; every other
        // code is handed to the Facebook callback manager.
        if (requestCode == 9001) {
            // Read the Google sign-in result delivered by the sign-in activity
            Task<GoogleSignInAccount> task;
            task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; the status
                // code is only logged, so the user sees no message and no backend call follows.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                email = account.getEmail();
                userName = account.getDisplayName();
                // submitSocialLogin reads email and userName from the fields, so they must be
                // assigned before this call.
                submitSocialLogin();
            } catch (ApiException apiException) {
                Log.e("googleError", String.valueOf(apiException.getStatusCode()));
            }
        } else {
            // Hand the result to the registered Facebook callback, falling back to the static one
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_login);


        context = this;
        progressDialog = new AdBannerLoader(context);
        messageHelper = new SnackbarHelper();
        session = new SessionManager(context);
        rootLayout = findViewById(R.id.rlRoot);
        // Registered at once, so a login result that reaches a recreated screen still has its callback.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        // The token is written to fcmToken only when the task succeeds; a login submitted before
        // then sends fcmToken as it still stands.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.e("Token Error", "getInstanceId failed", task.getException());
                    return;
                }
                fcmToken = task.getResult();
            }
        });

        // From Android Q on, ANDROID_ID is used and no permission is needed; below Q the telephony
        // device id needs READ_PHONE_STATE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

        } else {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one handled in onRequestPermissionsResult, which reads the
                // id once the user grants it; until then deviceId keeps its initial value.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                //noinspection deprecation
                deviceId = telephonyManager.getDeviceId();
            }
        }

        // Holds the utm_campaign value that SplashActivity saved from the install referrer, if
        // any; it is posted as use_referal and cleared after a successful login.
        referralCode = (String) session.getUserDetails().get("download_referal");

        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialLoginActivity.this, SignupActivity.class);
                // Calling finish before startActivity drops this screen from the back stack, so
                // Back from sign-up does not return here; the login button below does the same.
                finish();
                startActivity(intent);
            }
        });

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialLoginActivity.this, LoginActivity.class);
                finish();
                startActivity(intent);
            }
        });

        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialLoginActivity activity = SocialLoginActivity.this;
                // Register the login callback with the callback manager
                callbackManager = CallbackManager.Factory.create();
                FacebookLoginCallback loginCallback = new FacebookLoginCallback(activity);
                LoginManager.getInstance().registerCallback(callbackManager, loginCallback);

                // Start a read-permission login asking for the email
                Collection<String> permissions = Arrays.asList("email");
                LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
            }
        });

        findViewById(R.id.btnGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComponentActivity activity = SocialLoginActivity.this;
                // Build sign-in options from the defaults, requesting the email scope
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                // The intent opens Google's account picker; its result comes back to
                // onActivityResult under code 9001.
                Intent intent = GoogleSignIn.getClient(activity, gso).getSignInIntent();
                activity.startActivityForResult(intent, 9001);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                Log.e("Permission Message", "Received response for all permissions request.");
                boolean permissionGranted = false;
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied; otherwise every entry must be granted.
                if (grantResults.length >= 1) {
                    permissionGranted = true;
                    for (int permissionResult : grantResults) {
                        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                            break;
                        }
                    }
                }
                if (permissionGranted) {
                    // telephonyManager was assigned in onCreate before this request was made, so
                    // it is set here.
                    deviceId = telephonyManager.getDeviceId();
                } else {
                    // While the system still allows a rationale the permission is asked again;
                    // once it no longer does, an indefinite snackbar offers the app's settings
                    // page instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                    } else {
                        Snackbar snackbar = Snackbar.make(rootLayout, "Permission is required.", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
                        snackbar.setAction("Settings",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package URI naming this app makes the details settings
                                        // screen open on this app's own page.
                                        Uri uri = Uri.fromParts("package",
                                                SocialLoginActivity.this.getPackageName(), null);
                                        intent.setData(uri);
                                        SocialLoginActivity.this.startActivity(intent);
                                    }
                                });
                        snackbar.show();
                    }
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Posts the sign-in values to the socialUserNew endpoint; a reply whose result is "1" means
     * success and carries the user record under data.
     */
    public final void submitSocialLogin() {
        HashMap<String, String> params = RequestParams.create(progressDialog);
        params.put("name", userName);
        params.put("email", email);
        params.put("tokenid", fcmToken);
        params.put("deviceid", deviceId);
        params.put("use_referal", referralCode);

        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/socialUserNew", params,
                new ApiCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        // Network or server failure: the progress indicator is closed and the
                        // error text is shown over rootLayout.
                        progressDialog.dismiss();
                        messageHelper.showMessage(rootLayout, errorMessage);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any other result value, or a field missing inside data (getString
                            // throws JSONException), ends in the same generic message and the user
                            // stays on this screen.
                            if (jsonObject.getString("result").equals("1")) {
                                JSONObject mDataObject = jsonObject.getJSONObject("data");
                                String userId = mDataObject.getString("id");
                                String userName = mDataObject.getString("name");
                                String userMobile = mDataObject.getString("mobile_no");
                                String userEmail = mDataObject.getString("email");
                                String ownReferralCode = mDataObject.getString("own_referal");
                                // deviceId goes first, followed by the fields read from data; the
                                // local userName here holds the backend's name, not the field.
                                session.createLoginSession(deviceId,
                                        userId,
                                        userName,
                                        userMobile,
                                        userEmail,
                                        ownReferralCode);
                                // Clearing the stored download referral makes the install referral
                                // count for one sign-in only.
                                session.editor.putString("download_referal", "");
                                session.editor.commit();
                                Intent intent = new Intent(context, HomeActivity.class);
                                finish();
                                startActivity(intent);
                            } else {
                                messageHelper.showMessage(rootLayout, "Something went wrong");
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            messageHelper.showMessage(rootLayout, "Something went wrong");
                        }
                        // Reached on every success path, including the JSON error, so the progress
                        // indicator is dismissed whatever the reply.
                        progressDialog.dismiss();
                    }
                }).execute();
    }
}
