package com.jaltadex.easy_earn.activity;

import helper.AdBannerLoader;
import helper.ApiCallback;
import helper.HttpPostTask;
import helper.SessionManager;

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

import b4.f;
import b4.j_2;
import b4.n_2;

import com.jaltadex.easy_earn.R;
import com.facebook.FacebookActivity;
import com.facebook.internal.d_2;
import com.facebook.internal.x;
import com.facebook.login.p;
import com.facebook.login.q_2;
import com.facebook.login.s;
import com.facebook.login.t_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import g.h_2;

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

import ui.SnackbarHelper;
import m7.g_2;

import network.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialLoginActivity extends h_2 {

    public Context context;
    public RelativeLayout rootLayout;
    public AdBannerLoader progressDialog;
    public SnackbarHelper messageHelper;
    public SessionManager session;
    public String fcmToken = "", deviceId = "", email, userName, referralCode = "";
    public static String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    public TelephonyManager telephonyManager;
    public f callbackManager;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            // Read the Google sign-in result delivered by the sign-in activity
            m7.b_2 result;
            if (data == null) {
                result = new m7.b_2(null, Status.j);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount acct = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (acct == null) {
                    result = new m7.b_2(null, status == null ? Status.j : status);
                } else {
                    result = new m7.b_2(acct, Status.h);
                }
            }
            GoogleSignInAccount signedInAccount = result.d;
            Task<GoogleSignInAccount> task;
            if (result.c.g() && signedInAccount != null) {
                task = Tasks.forResult(signedInAccount);
            } else {
                task = Tasks.forException(SnackbarHelper.exceptionFromStatus(result.c));
            }
            try {
                GoogleSignInAccount account = task.getResult(q7.a_2.class);
                email = account.f;
                userName = account.g;
                submitSocialLogin();
            } catch (q7.a_2 apiException) {
                Log.e("googleError", String.valueOf(apiException.c.d));
            }
        } else {
            // Hand the result to the registered Facebook callback, falling back to the static one
            d_2.a_2 callback = ((d_2) callbackManager).a.get(requestCode);
            if (callback != null) {
                callback.a(resultCode, data);
            } else {
                d_2.a_2 staticCallback;
                synchronized (d_2.class) {
                    staticCallback = d_2.b.get(requestCode);
                }
                if (staticCallback != null) {
                    staticCallback.a(resultCode, data);
                }
            }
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

        FirebaseMessaging.c().e().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.e("Token Error", "getInstanceId failed", task.getException());
                    return;
                }
                fcmToken = task.getResult();
            }
        });

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

        } else {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (b0.a_2.a(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                a0.a_2.c(this, PERMISSIONS, 1);
            } else {
                //noinspection deprecation
                deviceId = telephonyManager.getDeviceId();
            }
        }

        referralCode = (String) session.getUserDetails().get("download_referal");

        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialLoginActivity.this, SignupActivity.class);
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
                callbackManager = new d_2();
                t_2 loginManager = t_2.a();
                f manager = callbackManager;
                FacebookLoginCallback loginCallback = new FacebookLoginCallback(activity);
                if (!(manager instanceof d_2)) {
                    throw new j_2("Unexpected CallbackManager, please use the provided Factory.");
                }
                d_2 callbackManagerImpl = (d_2) manager;
                boolean loginStarted = true;
                int loginRequestCode = a7.a_2.d(1);
                q_2 loginResultCallback = new q_2(loginManager, loginCallback);
                callbackManagerImpl.a.put(loginRequestCode, loginResultCallback);

                // Start a read-permission login asking for the email
                t_2 readLoginManager = t_2.a();
                Collection<String> permissions = Arrays.asList("email");
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (t_2.b(permission)) {
                            String message = String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization",
                                    permission);
                            throw new j_2(message);
                        }
                    }
                }
                Set<String> permissionSet = Collections.unmodifiableSet(
                        permissions != null ? new HashSet<String>(permissions) : new HashSet<String>());
                com.facebook.login.b_2 audience = com.facebook.login.b_2.FRIENDS;
                x.d();
                String applicationId = n_2.c;
                String authId = UUID.randomUUID().toString();
                com.facebook.login.n_2.d_2 request = new com.facebook.login.n_2.d_2(1, permissionSet, audience,
                        "rerequest", applicationId, authId);
                request.h = b4.a_2.d();
                p loginLogger = t_2.a_2.a(activity);
                if (loginLogger != null) {
                    Bundle bundle = p.b(request.g);
                    try {
                        JSONObject extras = new JSONObject();
                        extras.put("login_behavior", "NATIVE_WITH_FALLBACK");
                        extras.put("request_code", com.facebook.login.n_2.j());
                        extras.put("permissions", TextUtils.join(",", request.d));
                        extras.put("default_audience", request.e.toString());
                        extras.put("isReauthorize", request.h);
                        String facebookVersion = loginLogger.c;
                        if (facebookVersion != null) {
                            extras.put("facebookVersion", facebookVersion);
                        }
                        bundle.putString("6_extras", extras.toString());
                    } catch (JSONException ignored) {
                    }
                    com.facebook.appevents.q_2 eventsLogger = loginLogger.a;
                    if (n_2.a()) {
                        eventsLogger.a.e("fb_mobile_login_start", null, bundle);
                    }
                }
                int staticRequestCode = a7.a_2.d(1);
                s staticCallback = new s(readLoginManager);
                synchronized (d_2.class) {
                    if (!d_2.b.containsKey(staticRequestCode)) {
                        d_2.b.put(staticRequestCode, staticCallback);
                    }
                }
                Intent intent = new Intent();
                x.d();
                intent.setClass(n_2.i, FacebookActivity.class);
                intent.setAction(a7.a_2.K(request.c));
                Bundle requestBundle = new Bundle();
                requestBundle.putParcelable("request", request);
                intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
                x.d();
                if (n_2.i.getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                        activity.startActivityForResult(intent, com.facebook.login.n_2.j());
                    } catch (ActivityNotFoundException e) {
                        loginStarted = false;
                    }
                } else {
                    loginStarted = false;
                }
                if (!loginStarted) {
                    j_2 error = new j_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                    readLoginManager.c(activity, 3, null, error, false, request);
                    throw error;
                }
            }
        });

        findViewById(R.id.btnGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComponentActivity activity = SocialLoginActivity.this;
                // Build sign-in options from the defaults, requesting the email scope
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.n;
                Objects.requireNonNull(defaultOptions, "null reference");
                HashSet<Scope> scopes = new HashSet<>(defaultOptions.d);
                boolean serverAuthCodeRequested = defaultOptions.g;
                boolean forceCodeForRefreshToken = defaultOptions.h;
                boolean idTokenRequested = defaultOptions.f;
                String serverClientId = defaultOptions.i;
                Account account = defaultOptions.e;
                String hostedDomain = defaultOptions.j;
                Map<Integer, n7.a_2> extensions = GoogleSignInOptions.i(defaultOptions.k);
                String logSessionId = defaultOptions.l;
                scopes.add(GoogleSignInOptions.p);
                if (scopes.contains(GoogleSignInOptions.s)) {
                    Scope redundantScope = GoogleSignInOptions.r;
                    if (scopes.contains(redundantScope)) {
                        scopes.remove(redundantScope);
                    }
                }
                if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.q);
                }
                GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account,
                        idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId,
                        hostedDomain, extensions, logSessionId);
                m7.a_2 mGoogleSignInClient = new m7.a_2(activity, gso);
                Context clientContext = mGoogleSignInClient.a;
                Intent intent;
                switch (g_2.a[mGoogleSignInClient.c() - 1]) {
                    case 1: {
                        GoogleSignInOptions fallbackOptions = mGoogleSignInClient.d;
                        n7.h_2.a.b("getFallbackSignInIntent()");
                        intent = n7.h_2.a(clientContext, fallbackOptions);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        intent = n7.h_2.a(clientContext, mGoogleSignInClient.d);
                        break;
                    default: {
                        GoogleSignInOptions options = mGoogleSignInClient.d;
                        n7.h_2.a.b("getNoImplementationSignInIntent()");
                        intent = n7.h_2.a(clientContext, options);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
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
                    deviceId = telephonyManager.getDeviceId();
                } else {
                    if (a0.a_2.d(this, Manifest.permission.READ_PHONE_STATE)) {
                        a0.a_2.c(this, PERMISSIONS, 1);
                    } else {
                        Snackbar snackbar = Snackbar.i(rootLayout, "Permission is required.", Snackbar.LENGTH_INDEFINITE);
                        snackbar.k(getResources().getColor(R.color.colorAccent));
                        snackbar.j("Settings",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package",
                                                SocialLoginActivity.this.getPackageName(), null);
                                        intent.setData(uri);
                                        SocialLoginActivity.this.startActivity(intent);
                                    }
                                });
                        snackbar.l();
                    }
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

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
                        progressDialog.dismiss();
                        messageHelper.showMessage(rootLayout, errorMessage);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("result").equals("1")) {
                                JSONObject mDataObject = jsonObject.getJSONObject("data");
                                String userId = mDataObject.getString("id");
                                String userName = mDataObject.getString("name");
                                String userMobile = mDataObject.getString("mobile_no");
                                String userEmail = mDataObject.getString("email");
                                String ownReferralCode = mDataObject.getString("own_referal");
                                session.createLoginSession(deviceId,
                                        userId,
                                        userName,
                                        userMobile,
                                        userEmail,
                                        ownReferralCode);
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
                        }
                        progressDialog.dismiss();
                    }
                }).send();
    }
}
