package com.jaltadex.easy_earn.activity;

import android.Manifest;

import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaltadex.easy_earn.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import helper.SnackbarHelper;

import helpers.RequestParams;

import ads.AdManager;

import app.activity.responses.LoginCallback;

// ==================================================================
// LOGIN ACTIVITY
// Allows a user to enter their mobile number and password to log in.
// It also collects a device ID and the Firebase token and sends them
// with the login request.
// ==================================================================

public class LoginActivity extends AppCompatActivity {

    // --- Android Context ---
    public Context context;

    // --- Session Manager ---
    public AdBannerLoader session;

    // --- Helper for showing Snackbar messages ---
    public SnackbarHelper helper;

    // --- UI Widgets from the XML layout ---
    public AppCompatEditText mobileInput;
    public RelativeLayout rootLayout;
    public AppCompatEditText passwordInput;

    // --- String variables to hold user input and device info ---
    public String mobile;
    public String password;
    // Firebase token for push notifications
    public String tokenId = "";
    /**
     * Stays "" while the phone-state permission is pending or denied, and is sent that way.
     */
    public String deviceId = "";

    // --- For device-specific identification ---
    public TelephonyManager telephonyManager;
    // Only digits are accepted as a mobile number
    public String mobilePattern = "^[0-9]+$";
    /**
     * Request code 1 used with this array must match the check in onRequestPermissionsResult.
     */
    public static String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
    };

    // --- Our local data storage helper ---
    public SessionManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = LoginActivity.this;

        // --- Initialize Session & Helper ---
        session = new AdBannerLoader(context);
        helper = new SnackbarHelper();

        rootLayout = findViewById(R.id.rlRoot);

        // --- Initialize local data storage ---
        prefs = new SessionManager(context);

        // --- Get references to input fields ---
        mobileInput = findViewById(R.id.etMobile);
        passwordInput = findViewById(R.id.etPassword);

        // Load an ad into the ads layout.
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        AdManager.getInstance().showMrec(LoginActivity.this, adsLayout);

        // --- Get Firebase Cloud Messaging (FCM) Token ---
        // This token is used to send push notifications to this specific device.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure tokenId keeps its current value, "" unless a token was set
                        // earlier.
                        if (!task.isSuccessful()) {
                            // Log if there was an error getting the token
                            Log.e("Token Error", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get the new token
                        tokenId = task.getResult();
                    }
                });

        // --- Get Device ID ---
        if (Build.VERSION.SDK_INT >= 29) {
            // For Android 10 (API 29) and above the Android ID is used.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            // Assigned only on this pre-29 path. onRequestPermissionsResult uses it, which works
            // only because the permission is requested only from here.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int permitIMEI = ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
            if (permitIMEI != PackageManager.PERMISSION_GRANTED) {
                // Request permission if not yet granted
                ActivityCompat.requestPermissions(LoginActivity.this, requiredPermissions, 1);
            } else {
                // Get the device ID if permission is granted
                deviceId = telephonyManager.getDeviceId();
            }
        }

        // --- Login Button Logic ---
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View point) {
                // Get text from input fields
                mobile = mobileInput.getText().toString();
                password = passwordInput.getText().toString();
                // --- Input Validation ---
                if (mobile.length() > 20 || !mobile.matches(mobilePattern)) {
                    mobileInput.setError("Enter Valid Mobile Number");
                    mobileInput.requestFocus();
                } else if (password.isEmpty()) {
                    // The password is only checked for being non-empty.
                    passwordInput.setError("Enter Password");
                    passwordInput.requestFocus();
                } else {
                    // --- If validation passes, send data to server ---
                    // Prepare parameters for the HTTP request
                    HashMap<String, String> params = RequestParams.create(session);
                    params.put("mobile_no", mobile);
                    params.put("password", password);
                    // Both values may still be "", see the fields above.
                    params.put("tokenid", tokenId);
                    params.put("deviceid", deviceId);
                    // Start the network request. The callback 'LoginCallback' will handle the response.
                    new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/loginUserNew", params, new LoginCallback(LoginActivity.this)).execute();
                }
            }
        });

        // --- Signup Button Logic ---
        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View point) {
                // Navigate to the SignupActivity
                Intent signup = new Intent(LoginActivity.this, SignupActivity.class);
                // Finishing before starting the next screen drops this activity from the back
                // stack; startActivity still works on a finishing activity.
                LoginActivity.this.finish();
                startActivity(signup);
            }
        });

        // --- Forgot Password Button Logic ---
        findViewById(R.id.btnForgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View point) {
                // Navigate to the ForgotActivity
                Intent forgot = new Intent(LoginActivity.this, ForgotActivity.class);
                // Same as signup: this screen is removed, so back from ForgotActivity does not
                // return here.
                LoginActivity.this.finish();
                startActivity(forgot);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This method is called when the user responds to a permission request dialog.
        if (requestCode == 1) {
            Log.e("Permission Message", "Received response for all permissions request.");
            // Stays false when grantResults is empty, which happens when the request is
            // interrupted.
            boolean granted = false;
            if (grantResults.length >= 1) {
                // Check if all permissions were granted
                granted = true;
                for (int permi : grantResults) {
                    if (permi != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            if (granted) {
                // If permission was granted, get the device ID
                deviceId = telephonyManager.getDeviceId();
            } else {
                // If permission was denied
                String permitIMEI = Manifest.permission.READ_PHONE_STATE;
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, permitIMEI);
                // As long as the user keeps denying without "Don't ask again", the request is
                // repeated each time.
                if (showRationale) {
                    // If the user denied but didn't check "Don't ask again", ask again
                    ActivityCompat.requestPermissions(LoginActivity.this, requiredPermissions, 1);
                } else {
                    // If the user checked "Don't ask again", show a Snackbar to direct them to settings
                    Snackbar snackbar = Snackbar.make(rootLayout, "Permission is required.", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
                    snackbar.setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View point) {
                            Intent info = new Intent();
                            info.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" URI with this app's package name opens this app's own
                            // details page in Settings.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            info.setData(uri);
                            startActivity(info);
                        }
                    });
                    snackbar.show();
                }
            }
        } else {
            // Any other request code goes to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
