/*
 * The user types the six-digit code shown on screen to earn 5 points, up to a count the server
 * sets. onCreate binds the views, shows a first code and calls loadLimit. The reply sets limit and
 * hides or shows the entry controls. A correct entry made while a network is connected disables
 * the validate button and opens a dialog that can't be cancelled. Only that dialog's button posts
 * the award, and CaptchaCallback handles the reply. captchaValue is the shared state:
 * generateCaptcha replaces it at start and on each refresh, and validation compares the typed text
 * against it.
 */
package com.jaltadex.easy_earn.activity;

import api.ApiCallback;
import util.HttpPostTask;
import a4.SessionManager;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.jaltadex.easy_earn.R;
import com.startapp.sdk.adsbase.StartAppAd;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import helper.SnackbarHelper;

import ui.WindowUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdManager;

import app.activity.responses.CaptchaCallback;

public  class CaptchaActivity extends AppCompatActivity {


    public SessionManager sessionManager;
    public EditText captchaInput;
    public TextView limitText,captchaText;
    public AppCompatButton validateButton;

    public ImageButton makeCaptchaButton;
    /**
     * Holds the code currently on screen. The validate handler compares the input against this
     * exact string, so it must always change together with captchaText.
     */
    public String captchaValue = "";
    public ProgressBar progressBar;
    public RelativeLayout captchaLayout,rootLayout;
    public SnackbarHelper messageHelper;
    public LinearLayout adsContainer;
    /**
     * Holds the remaining entries as reported by the server in loadLimit; 0 hides the entry
     * controls.
     */
    public int limit = 0;

    public Dialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Captcha Entry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(this);

        rootLayout = findViewById(R.id.rlRoot);
        limitText = findViewById(R.id.limit_tv);
        progressBar = findViewById(R.id.progressBar);
        captchaLayout = findViewById(R.id.rlCaptcha);
        captchaText = findViewById(R.id.captcha_tv);
        captchaInput = findViewById(R.id.captcha_et);
        validateButton = findViewById(R.id.validate_btn);
        captchaValue = generateCaptcha();
        captchaText.setText(captchaValue);
        messageHelper = new SnackbarHelper();
        makeCaptchaButton = findViewById(R.id.make_captcha_ib);
        // Asks for the limit of type "1". Until the reply arrives, the controls keep whatever
        // visibility the layout gives them.
        loadLimit("1");

        adsContainer = (LinearLayout) findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(this, adsContainer);
        AdManager.getInstance().loadInterstitial(this); // Load interstitial
        AdManager.getInstance().showMrec(this,(LinearLayout) findViewById(R.id.mrecad));

        StartAppAd.showAd(this); // show the ad





        // A refresh replaces both the stored value and the shown text, so the old code stops
        // matching at once.
        makeCaptchaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                captchaValue = generateCaptcha();
                captchaText.setText(captchaValue);

            }
        });


        validateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (captchaInput.getText().length() == 0) {
                    captchaInput.setError("Enter captcha");
                } else {
                    // This is an exact string match. For the code "000042", typing "42" fails,
                    // because generateCaptcha keeps the leading zeros.
                    if (captchaInput.getText().toString().equals(captchaValue)) {
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo =
                                connectivityManager.getActiveNetworkInfo();
                        // A null NetworkInfo means there is no active network, and it is treated
                        // the same as disconnected.
                        boolean isConnected = activeNetworkInfo != null &&
                                activeNetworkInfo.isConnected();
                        if (isConnected){
                            StartAppAd.showAd(CaptchaActivity.this); // show the ad
                            // Disabling the button stops a second dialog and a second award
                            // request for the same code; nothing in this class enables it again.
                            validateButton.setEnabled(false);

                        dialog = new Dialog(CaptchaActivity.this);
                        dialog.setContentView(R.layout.popup_dialog);
                        // The dialog can't be cancelled, so the user can only leave it through its
                        // button, which is the path that records the points.
                        dialog.setCancelable(false);
                        TextView text = (TextView) dialog.findViewById(R.id.txt);
                        AppCompatButton dialogButton = (AppCompatButton) dialog.findViewById(R.id.add_to_balance_btn);
                        text.setText("You`ve got 5 points");

                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 dialog.dismiss();
                                AdManager.getInstance().showAd(CaptchaActivity.this); // Show interstitial

                                progressBar.setVisibility(View.VISIBLE);
                                // Posts userid, point "5" and types "1" to record the entry. The 5
                                // here must stay in step with the dialog text above.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("userid", sessionManager.getUserDetails().get("userid"));
                                params.put("point", "5");
                                params.put("types", "1");
                                new HttpPostTask(CaptchaActivity.this, "https://www.backend.example/easy-earn/mobileapp/insertGameHistory", params,new CaptchaCallback(CaptchaActivity.this)).execute();                            }
                        });

                        Window window = dialog.getWindow();
                        // Fails fast if the dialog has no window, before WindowUtils styles it.
                        Objects.requireNonNull(window);
                        WindowUtils.styleWindow(0, window);
                        dialog.show();




                        }else {
                            //Internet network not available
                            Toast.makeText(CaptchaActivity.this, "No connection available", Toast.LENGTH_SHORT).show();
                        }                    } else {
                        Toast.makeText(CaptchaActivity.this, "Captcha not matched", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press; the
        // call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * nextInt(999999) yields 0 to 999998, and %06d pads with zeros on the left to six digits. For
     * example, 42 becomes "000042" and 123456 stays "123456". A new Random is built on each call.
     */
    public String generateCaptcha() {
        Random rnd = new Random();
        String text = String.format("%06d", rnd.nextInt(999999));
        return text;
    }


    /**
     * Posts userid and type to the limit endpoint, then sets limit, limitText and the visibility
     * of the entry controls from the reply. On error it hides the progress bar and passes the
     * message to messageHelper on rootLayout.
     */
    public final void loadLimit(String types) {

        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", sessionManager.getUserDetails().get("userid"));
        params.put("type", types);

        new HttpPostTask(this, "https://www.backend.example/easy-earn/mobileapp/getLimit", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject res = new JSONObject(response);
                    // The progress bar is hidden before parsing, so it goes away even when the
                    // reply is malformed. The limit arrives as a string: {"limit":"3"} gives 3 and
                    // shows the controls, while "0" hides them. A missing key throws
                    // JSONException, which is only printed, and the controls stay as they were.
                    limit = Integer.parseInt(res.getString("limit"));

                    if (limit == 0) {
                        validateButton.setVisibility(View.GONE);
                        captchaLayout.setVisibility(View.GONE);
                    } else {
                        validateButton.setVisibility(View.VISIBLE);
                        captchaLayout.setVisibility(View.VISIBLE);

                    }
                    limitText.setText(res.getString("limit").toString());
                    Log.e("scapapap",res.getString("limit"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                progressBar.setVisibility(View.GONE);
                messageHelper.showMessage(rootLayout, errorMessage);
            }
        }).execute();

    }

}
