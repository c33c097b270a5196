/*
 * A contact form that fills in name, mobile and email from the session when the user is logged in.
 * On submit it checks all four fields and posts them, and ContactCallback handles the reply. The
 * regex strings are fields that the submit handler matches each input against. The handler also
 * stores the entered values in the name, mobile, email and message fields. Ads are set up at the
 * end of onCreate, after the form is wired.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaltadex.easy_earn.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import helper.SnackbarHelper;

import helpers.RequestParams;

import ads.AdManager;

import app.activity.responses.ContactCallback;

public class ContactActivity extends AppCompatActivity {
    public Context context;
    public AdBannerLoader requestHelper;
    public SnackbarHelper messageHelper;

    public RelativeLayout rootLayout;

    public SessionManager sessionManager;
    public AppCompatEditText nameInput, mobileInput, emailInput, messageInput;

    /**
     * Together with the exact 10-character check on submit, only ten digits starting with 6 to 9
     * can pass. For example, 9876543210 passes and 5876543210 fails. Any of the optional prefixes
     * would make the string longer than 10.
     */
    public String mobilePattern = "^(\\+91[\\-\\s]?)?[0]?[6789]\\d{9}$";
    public String alphanumericPattern = "^[a-zA-Z0-9]+$";
    public String namePattern = "^[a-zA-Z ]+$";
    public String emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

    public String name, mobile, email, message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        context = this;
        requestHelper = new AdBannerLoader(context);
        messageHelper = new SnackbarHelper();
        rootLayout = findViewById(R.id.rlRoot);
        sessionManager = new SessionManager(context);
        nameInput = findViewById(R.id.etName);
        mobileInput = findViewById(R.id.etMobile);
        emailInput = findViewById(R.id.etEmail);
        messageInput = findViewById(R.id.etMessage);

        if (sessionManager.isLoggedIn()) {
            nameInput.setText(sessionManager.getUserDetails().get("name"));
            mobileInput.setText(sessionManager.getUserDetails().get("mobile"));
            emailInput.setText(sessionManager.getUserDetails().get("email"));
        }

        findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            name = nameInput.getText().toString();
            mobile = mobileInput.getText().toString();
            email = emailInput.getText().toString();
            message = messageInput.getText().toString();

            // Fields are checked in order, and only the first failing one gets an error and focus,
            // so the user fixes one field per tap. A name must be 1 to 25 letters or spaces, so
            // "Ann Lee" passes and "Ann2" fails.
            if (name.isEmpty() || name.length() > 25 || !name.matches(namePattern)) {
                nameInput.setError("Enter Your Name");
                nameInput.requestFocus();
            } else if (mobile.length() != 10 || !mobile.matches(mobilePattern)) {
                mobileInput.setError("Enter Valid Mobile Number");
                mobileInput.requestFocus();
            } else if (email.isEmpty() || email.length() > 50 || !email.matches(emailPattern)) {
                emailInput.setError("Enter Valid Email ID");
                emailInput.requestFocus();
            } else if (message.trim().isEmpty()) {
                // Reached only when the message is empty after trim, so a message of only spaces
                // is rejected.
                messageInput.setError("Enter Your Message");
                messageInput.requestFocus();
            } else {
                // Starts from the map RequestParams.create builds from requestHelper and adds the
                // four form values to it.
                HashMap<String, String> params = RequestParams.create(requestHelper);
                params.put("name", name);
                params.put("email", email);
                params.put("mobile_no", mobile);
                params.put("message", message);

                new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/sendMessage", params,new ContactCallback(ContactActivity.this)).execute();
            }
        });



        LinearLayout adsContainer = (LinearLayout) findViewById(R.id.adsLayout);

        AdManager.getInstance().showBanner(this, adsContainer);
        AdManager.getInstance().loadInterstitial(this); // Load interstitial
        AdManager.getInstance().showAd(this); // Show interstitial
    }

}
