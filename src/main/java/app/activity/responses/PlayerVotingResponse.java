/*
 * Fills PlayerVotingActivity's voting list and optional winner summary from one JSON reply.
 * onSuccess reads the voting flag, rebuilds the player rows and, if present, writes the captain,
 * vice-captain and wicket-keeper names with their percentages into the activity's views. onError
 * shows the message in a Snackbar, and both paths dismiss paramBuilder.
 */
package app.activity.responses;

import android.view.View;

import com.jaltadex.easy_earn.activity.PlayerVotingActivity;
import com.google.android.material.snackbar.Snackbar;

import api.ApiCallback;
import models.PlayerVoteItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerVotingResponse implements ApiCallback {
    public final PlayerVotingActivity activity;

    public PlayerVotingResponse(PlayerVotingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Cleared before parsing, so if the reply is malformed the list is left empty rather
            // than holding stale rows.
            activity.players.clear();
            JSONObject json = new JSONObject(result);
            // Only an "is_voting" value of "0" reveals the submit button, and this callback never
            // hides it.
            if(json.getString("is_voting").equals("0")){
                activity.submitButton.setVisibility(View.VISIBLE);
            }
            JSONArray jsonArray = json.getJSONArray("player");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                PlayerVoteItem item = new PlayerVoteItem(
                        jsonobject.getString("id")
                        , jsonobject.getString("player_name"));
                activity.players.add(item);
            }
            if(activity.players.size() > 0) {
                activity.playerAdapter.items = activity.players;
                activity.playerRecycler.setAdapter(activity.playerAdapter);
            }
            // The has() check makes "match_winner" optional, so its absence is not an exception
            // and winnerLayout keeps its current visibility.
            if (json.has("match_winner")) {
                JSONObject jsonobject = json.getJSONObject("match_winner");
                activity.captainNameView.setText(jsonobject.getString("captain_name"));
                // Each percent value gets a "%" suffix, so "45" is shown as "45%".
                activity.captainPercentView.setText(jsonobject.getString("captain_percent") + "%");
                activity.viceCaptainNameView.setText(jsonobject.getString("v_captain_name"));
                activity.viceCaptainPercentView.setText(jsonobject.getString("v_captain_percent") + "%");
                activity.wicketKeeperNameView.setText(jsonobject.getString("w_keeper_name"));
                activity.wicketKeeperPercentView.setText(jsonobject.getString("w_keeper_percent") + "%");
                activity.winnerLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.paramBuilder.dismiss();
    }

    @Override
    public void onError(String result) {
        activity.paramBuilder.dismiss();
        Snackbar.make(activity.rootLayout, result, Snackbar.LENGTH_LONG).show();
    }
}
