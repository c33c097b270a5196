/*
 * Drives the free voucher screen. On start it posts to getTshirtWinner and gives the reply to
 * FreeTshirtLoadCallback, then lets the user open the how-to-win text or submit a code. A
 * non-empty code is posted with the user id to checkTshirtRequest, whose reply goes to
 * TshirtCodeCallback. showAddressDialog builds an address form whose submit button goes to
 * TshirtFormClickListener; those helpers all receive this activity and can reach its public
 * fields.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.responses.FreeTshirtLoadCallback;
import app.activity.responses.TshirtCodeCallback;
import app.activity.responses.TshirtFormClickListener;

import app.adapters.TshirtWinnerAdapter;

import com.jaltadex.easy_earn.R;

import helper.SnackbarHelper;

import helpers.RequestParams;

import ads.AdManager;

import models.TshirtWinner;

import java.util.ArrayList;
import java.util.HashMap;

public class FreeTshirtActivity extends AppCompatActivity {
    public Context context;
    /**
     * Created empty in onCreate; in this class neither it nor winnersAdapter is set on
     * winnersList.
     */
    public ArrayList<TshirtWinner> winners;
    public RecyclerView winnersList;
    public TshirtWinnerAdapter winnersAdapter;
    public AppCompatEditText codeInput;
    public String tshirtCode, state, city, address, pincode;
    public SnackbarHelper messenger;
    public RelativeLayout rootLayout;
    public SessionManager session;
    public AdBannerLoader apiConfig;
    /**
     * Sent to HowToWinActivity as the "how_win" extra; still an empty string if nothing has set it
     * by the time the button is tapped.
     */
    public String howToWin = "";
    public AlertDialog addressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tshirt);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Free Voucher");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        apiConfig = new AdBannerLoader(FreeTshirtActivity.this);
        messenger = new SnackbarHelper();
        session = new SessionManager(FreeTshirtActivity.this);
        rootLayout = findViewById(R.id.rlRoot);
        LinearLayout mAdview = findViewById(R.id.adsLayout);
        codeInput = findViewById(R.id.etTshirtCode);
        winners = new ArrayList<>();
        winnersList = findViewById(R.id.rvTopTshirt);
        winnersList.setNestedScrollingEnabled(false);
        winnersAdapter = new TshirtWinnerAdapter(context);
        HashMap<String, String> params = RequestParams.create(apiConfig);
        // Only the base parameters are sent, and the request starts before the ads and click
        // handlers are set up.
        new HttpPostTask(FreeTshirtActivity.this, "https://www.backend.example/easy-earn/mobileapp/getTshirtWinner", params, new FreeTshirtLoadCallback(this)).execute();
        AdManager.getInstance().showBanner(FreeTshirtActivity.this,mAdview);
        AdManager.getInstance().showMrec(FreeTshirtActivity.this,findViewById(R.id.mrecad));
        findViewById(R.id.btnHowWin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HowToWinActivity.class);
                intent.putExtra("how_win", howToWin);
                startActivity(intent);
            }
        });
        findViewById(R.id.btnApplyNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tshirtCode = codeInput.getText().toString();
                // Only an empty field is rejected; whitespace or any other text is posted as it
                // is, with no format check here.
                if (!tshirtCode.isEmpty()) {
                    HashMap<String, String> params = RequestParams.create(apiConfig);
                    HashMap<String, String> user = session.getUserDetails();
                    String userId = user.get("userid");
                    params.put("userid", userId);
                    params.put("tshirt_code",tshirtCode);
                    new HttpPostTask(FreeTshirtActivity.this, "https://www.backend.example/easy-earn/mobileapp/checkTshirtRequest", params, new TshirtCodeCallback(FreeTshirtActivity.this)).execute();

                } else {
                    messenger.showMessage(rootLayout,"Enter Code");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts as Back, and the superclass result is returned either way.
        if(id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Takes the activity explicitly, so any holder of it can open the form. The four inputs go to
     * TshirtFormClickListener along with the activity. Each call creates a new dialog and
     * overwrites activity.addressDialog. Being cancelable, the dialog closes on Back or an outside
     * tap.
     */
    public static void showAddressDialog(FreeTshirtActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_address, null);
        AppCompatEditText houseNumberInput = view.findViewById(R.id.etAddress);
        AppCompatEditText cityInput = view.findViewById(R.id.etCity);
        AppCompatEditText stateInput = view.findViewById(R.id.etState);
        AppCompatEditText pinCodeInput = view.findViewById(R.id.etPincode);
        view.findViewById(R.id.btnSubmit).setOnClickListener(new TshirtFormClickListener(activity,houseNumberInput,cityInput,stateInput,pinCodeInput));

        AlertDialog.Builder dialogue = new AlertDialog.Builder(activity.context);
        dialogue.setView(view);
        dialogue.setCancelable(true);
        activity.addressDialog = dialogue.create();
        activity.addressDialog.show();
    }
}
