/*
 * Validates a mobile number typed on the screen and, if it passes, posts it to the forgotPassword
 * endpoint, handing the reply to ForgotPasswordCallback; a second button leaves for the login
 * screen.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.activity.responses.ForgotPasswordCallback;

import com.jaltadex.easy_earn.R;

import helper.SnackbarHelper;

import helpers.RequestParams;

import java.util.HashMap;

public class ForgotActivity extends AppCompatActivity {
    public Context context;
    public RelativeLayout rootLayout;
    public LinearLayout verifyMobileLayout, verifiedMobileLayout;
    public AppCompatEditText mobileInput;
    public AdBannerLoader apiConfig;
    public SnackbarHelper messenger;
    public String mobile;
    /**
     * Allows an optional +91 prefix and a leading 0, but the length check it is paired with lets
     * only bare ten-digit numbers starting with 6 to 9 through: 9876543210 passes, while
     * +919876543210 is 13 characters and fails.
     */
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        context = this;
        apiConfig = new AdBannerLoader(ForgotActivity.this);
        messenger = new SnackbarHelper();
        rootLayout = findViewById(R.id.rlRoot);
        verifyMobileLayout = findViewById(R.id.llVerifyMobile);
        verifiedMobileLayout = findViewById(R.id.llVerifiedMobile);
        mobileInput = findViewById(R.id.etMobile);

        findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = mobileInput.getText().toString();
                if(mobile.length()==10 && mobile.matches(mobilePattern)) {
                    HashMap<String, String> params = RequestParams.create(apiConfig);
                    params.put("mobile_no", mobile);
                    // Only mobile_no is added to the base parameters; what follows the request is
                    // decided by ForgotPasswordCallback, which gets this activity.
                    new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/forgotPassword", params, new ForgotPasswordCallback(ForgotActivity.this)).execute();
                }else{
                    mobileInput.setError("Enter Valid Mobile Number");
                    mobileInput.requestFocus();
                }
            }
        });

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotActivity.this, LoginActivity.class);
                // finish() only marks this screen to close, so the next line still launches
                // LoginActivity and this screen does not stay on the back stack.
                finish();
                startActivity(intent);
            }
        });
    }
}
