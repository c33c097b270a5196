/*
 * Turns a two-team player-list JSON reply into rows for two lists on PlayerListActivity, writing
 * straight into that activity's public lists, adapters and recyclers. onSuccess fills team 1 from
 * "player1" and then team 2 from "player2", and onError shows the message in a Snackbar. Both
 * paths close the activity's paramBuilder dialog at the end.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.PlayerListActivity;
import com.google.android.material.snackbar.Snackbar;

import api.ApiCallback;
import models.PlayerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerListResponse implements ApiCallback {
    public final PlayerListActivity activity;

    public PlayerListResponse(PlayerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing "player1" array throws here, before team 1's list is cleared, so neither
            // team is touched.
            JSONArray jsonArray = json.getJSONArray("player1");
            // The list is cleared before refilling, so a repeated call replaces the rows rather
            // than appending to them.
            activity.team1Players.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                // The first argument is a 1-based row number as text, so the third array entry
                // gets "3".
                PlayerItem item = new PlayerItem(String.valueOf(i + 1),jsonobject.getString("id"),
                        jsonobject.getString("player_name"), jsonobject.getString("image"), jsonobject.getString("designation"));
                activity.team1Players.add(item);
            }
            // On an empty array the adapter is not attached again.
            if(activity.team1Players.size() > 0) {
                activity.team1Adapter.items = activity.team1Players;
                activity.team1Recycler.setAdapter(activity.team1Adapter);
            }

            JSONArray jsonArray2 = json.getJSONArray("player2");
            activity.team2Players.clear();
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonobject = jsonArray2.getJSONObject(i);
                PlayerItem item = new PlayerItem(String.valueOf(i + 1),jsonobject.getString("id"),
                        jsonobject.getString("player_name"), jsonobject.getString("image"), jsonobject.getString("designation"));
                activity.team2Players.add(item);
            }
            if(activity.team2Players.size() > 0) {
                activity.team2Adapter.items = activity.team2Players;
                activity.team2Recycler.setAdapter(activity.team2Adapter);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success and after a caught JSONException alike, so the dialog never stays
        // open after a parsed or failed reply.
        activity.paramBuilder.dismiss();
    }

    @Override
    public void onError(String result) {
        activity.paramBuilder.dismiss();
        Snackbar.make(activity.rootLayout, result, Snackbar.LENGTH_LONG).show();
    }
}
