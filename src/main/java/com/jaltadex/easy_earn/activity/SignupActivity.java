/*
 * Collects a name, mobile number, email and password, checks them locally, and posts a signup
 * request along with a push token, a device id and a stored referral code. The push token arrives
 * asynchronously from Firebase Messaging. The device id comes from ANDROID_ID on Android 10 and
 * later, or from the telephony service on older versions, which may first need a runtime
 * permission handled in onRequestPermissionsResult. Both values keep their initial contents until
 * they are filled, so a signup tap before they arrive sends those initial contents. SignupCallback
 * handles the server reply, and the login button replaces this screen with LoginActivity.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import android.Manifest;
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaltadex.easy_earn.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import helper.SnackbarHelper;

import helpers.RequestParams;

import ads.AdManager;

import app.activity.responses.SignupCallback;

public class SignupActivity extends AppCompatActivity {

  public Context context;
  public String name, email, mobile, password, tokenId = "", deviceId = "", referralCode = "";
  public RelativeLayout rootLayout;
  public AppCompatEditText nameEditText, mobileEditText, emailEditText, passwordEditText;
  public SnackbarHelper messageHelper;
  public SessionManager sessionManager;
  /**
   * Digits only; the length limit is checked separately in the click handler.
   */
  public String MOBILE_PATTERN = "^[0-9]+$";
  /**
   * Letters and spaces only, so a name such as "Ann 2" fails on the digit.
   */
  public String NAME_PATTERN = "^[a-zA-Z ]+$";
  public String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

  public TelephonyManager telephonyManager;
  /**
   * Request code 1 is used both here and in the check in onRequestPermissionsResult, so the two
   * must stay the same.
   */
  public static String[] READ_PHONE_STATE_PERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};
  public AdBannerLoader progressDialog;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signup);
    context = SignupActivity.this;
    progressDialog = new AdBannerLoader(context);
    messageHelper = new SnackbarHelper();
    rootLayout = (RelativeLayout) findViewById(R.id.rlRoot);
    sessionManager = new SessionManager(context);
    nameEditText = (AppCompatEditText) findViewById(R.id.etName);
    mobileEditText = (AppCompatEditText) findViewById(R.id.etMobile);
    emailEditText = (AppCompatEditText) findViewById(R.id.etEmail);
    passwordEditText = (AppCompatEditText) findViewById(R.id.etPassword);

    //ads
    LinearLayout lvAdsStart = (LinearLayout) findViewById(R.id.bannerStart);
    AdManager.getInstance().showBanner(this, lvAdsStart);

    FirebaseMessaging.getInstance()
        .getToken()
        .addOnCompleteListener(
            new OnCompleteListener<String>() {
              @Override
              public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                  Log.e("Token Error", "getInstanceId failed", task.getException());
                  return;
                }
                String token = task.getResult();
                tokenId = token;
              }
            });

    // From Android 10, ANDROID_ID is read without any permission; older versions go through the
    // telephony service.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    } else {
      telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
          != PackageManager.PERMISSION_GRANTED) {
        // deviceId keeps its initial value until onRequestPermissionsResult reads it after the
        // permission is granted.
        ActivityCompat.requestPermissions(this, READ_PHONE_STATE_PERMISSION, 1);
      } else {
        deviceId = telephonyManager.getDeviceId();
      }
    }

    // The stored referral code is sent as use_referal with the signup request.
    referralCode = (String) sessionManager.getUserDetails().get("download_referal");

    findViewById(R.id.btnSignup)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                name = nameEditText.getText().toString();
                mobile = mobileEditText.getText().toString();
                email = emailEditText.getText().toString();
                password = passwordEditText.getText().toString();

                // Checks run in this order and stop at the first failure, which gets the error and
                // focus; later fields are not checked. The name and mobile may be up to 25
                // characters, the email up to 50, and the password only has to be non-empty.
                if (name.isEmpty() || name.length() > 25 || !name.matches(NAME_PATTERN)) {
                  nameEditText.setError("Enter Your Name");
                  nameEditText.requestFocus();
                } else if (mobile.isEmpty() || mobile.length() > 25 || !mobile.matches(MOBILE_PATTERN)) {
                  mobileEditText.setError("Enter Valid Mobile Number");
                  mobileEditText.requestFocus();
                } else if (email.isEmpty() || email.length() > 50 || !email.matches(EMAIL_PATTERN)) {
                  emailEditText.setError("Enter Valid Email ID");
                  emailEditText.requestFocus();
                } else if (password.isEmpty()) {
                  passwordEditText.setError("Enter Password");
                  passwordEditText.requestFocus();
                } else {

                  HashMap<String, String> params = RequestParams.create(progressDialog);
                  params.put("name", name);
                  params.put("email", email);
                  params.put("mobile_no", mobile);
                  params.put("password", password);
                  params.put("tokenid", tokenId);
                  params.put("deviceid", deviceId);
                  params.put("use_referal", referralCode);

                  String url = "https://www.earnapp.example/easy-earn/mobileapp/signupUserNew";
                  new HttpPostTask(context, url, params, new SignupCallback(SignupActivity.this)).execute();
                }
              }
            });

    findViewById(R.id.btnLogin)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent loginActivity = new Intent(SignupActivity.this, LoginActivity.class);
                // Finishing this screen removes it from the back stack, so pressing back on the
                // login screen does not return here.
                finish();
                startActivity(loginActivity);
              }
            });
  }


  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 1 is handled here; any other code goes to the superclass.
    if (requestCode == 1) {
      Log.e("Permission Message", "Received response for all permissions request.");
      // Granted only when there is at least one result and every result is a grant
      boolean allGranted = grantResults.length >= 1;
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          allGranted = false;
          break;
        }
      }
      if (!allGranted) {
        // If the system says a rationale should be shown, the permission is requested again right
        // away. Otherwise an indefinite snackbar appears, and its Settings action opens this app's
        // details page so the user can grant the permission by hand.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")) {
          ActivityCompat.requestPermissions(this, READ_PHONE_STATE_PERMISSION, 1);
        } else {
          Snackbar snackbar = Snackbar.make(rootLayout, "Permission is required.", Snackbar.LENGTH_INDEFINITE);
          snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
          snackbar.setAction("Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent();
                  intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  Uri uri = Uri.fromParts("package", getPackageName(), null);
                  intent.setData(uri);
                  startActivity(intent);
                }
              });
          snackbar.show();
        }
      } else {
        // telephonyManager is already set, because only the pre-Android 10 branch, which assigns
        // it, issues request code 1.
        deviceId = telephonyManager.getDeviceId();
      }

    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
