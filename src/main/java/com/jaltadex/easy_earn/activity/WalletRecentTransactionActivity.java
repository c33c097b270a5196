/*
 * Fetches and shows the user's wallet transactions. loadTransactions runs once in onCreate and
 * again on each pull to refresh. It shows the loader, posts the stored user id, rebuilds the
 * shared list from the JSON reply and attaches the adapter again. Success and error both dismiss
 * the loader and post WalletRefreshTask to the refresh layout; an error also shows a snackbar.
 */
package com.jaltadex.easy_earn.activity;

import util.AdBannerLoader;
import util.HttpPostTask;

import a4.SessionManager;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltadex.easy_earn.R;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiCallback;

import helpers.RequestParams;

import app.activity.responses.WalletRefreshTask;
import app.adapters.WalletTransactionAdapter;

import models.WalletTransaction;

// ==================================================================
// WALLET RECENT TRANSACTION ACTIVITY
// Lists the user's wallet transactions. Pulling the list down
// requests it again; WalletRefreshTask ends the refresh.
// ==================================================================
public class WalletRecentTransactionActivity extends AppCompatActivity {

    public Context context;
    /**
     * This is the loader: RequestParams.create shows it, and both callbacks dismiss it.
     */
    public AdBannerLoader progressDialog;
    public SessionManager session;
    public View rootLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView transactionRecycler;
    public ArrayList<WalletTransaction> transactions;
    public WalletTransactionAdapter transactionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recent_transaction);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Recent Transactions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = WalletRecentTransactionActivity.this;

        progressDialog = new AdBannerLoader(context);
        session = new SessionManager(context);
        rootLayout = findViewById(R.id.rlRoot);

        transactions = new ArrayList<>();
        transactionRecycler = findViewById(R.id.rvTransactions);
        transactionAdapter = new WalletTransactionAdapter(context);

        refreshLayout = findViewById(R.id.swipeRefresh);
        // Every pull calls the same method, which makes a new request and shows the loader again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTransactions();
            }
        });

        // The first load runs without a pull, once the listener and views are ready.
        loadTransactions();
    }

    public void loadTransactions() {
        HashMap<String, String> params = RequestParams.create(progressDialog);
        params.put("userid", session.getUserDetails().get("userid"));
        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/getWalletTransactions", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Expects an object with a "transactions" array. Each element needs date,
                    // reason, points, debit and payment_status; if one is missing, getString
                    // throws and the rest of the array is skipped.
                    JSONArray array = new JSONObject(response).getJSONArray("transactions");
                    // The list is cleared only after the array is found. A reply without the array
                    // therefore leaves the previous rows in place, while a bad element leaves only
                    // the rows parsed before it.
                    transactions.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        transactions.add(new WalletTransaction(item.getString("date"), item.getString("reason"),
                                item.getString("points"), item.getString("debit"), item.getString("payment_status")));
                    }
                    // The adapter gets this same list instance, and setAdapter runs again on each
                    // load so the recycler binds from it again.
                    transactionAdapter.items = transactions;
                    transactionRecycler.setAdapter(transactionAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try, so the loader goes away even when parsing fails.
                progressDialog.dismiss();
                // Posted rather than run directly, so it runs on the refresh layout's message
                // queue after this callback returns.
                refreshLayout.post(new WalletRefreshTask(WalletRecentTransactionActivity.this));
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                refreshLayout.post(new WalletRefreshTask(WalletRecentTransactionActivity.this));
                // The error text shows for a long duration, anchored to the root view.
                Snackbar.make(rootLayout, error, Snackbar.LENGTH_LONG).show();
            }
        }).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
