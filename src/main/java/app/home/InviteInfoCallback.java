/*
 * Fills the invite screen from a JSON response: it binds the invite image and message, rebuilds
 * the fragment's top-invite list with rank numbers, and attaches the shared adapter when that list
 * has entries. JSON parse failures go through onError, which dismisses the progress dialog and
 * shows the message in a snackbar.
 */
package app.home;

import android.net.Uri;
import com.squareup.picasso.Picasso;

import com.jaltadex.easy_earn.R;

import app.adapters.TopPointAdapter;
import models.InviteItem;
import api.ApiCallback;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteInfoCallback implements ApiCallback {
    public final InviteFragment fragment;

    public InviteInfoCallback(InviteFragment inviteFragment) {
        fragment = inviteFragment;
    }

    @Override
    public void onError(String message) {
        fragment.progressDialog.dismiss();
        fragment.snackbarHelper.showMessage(fragment.rootLayout, message);
    }

    @Override
    public void onSuccess(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);

            fragment.titleText = fragment.rootView.findViewById(R.id.txtInviteMessageCode);
            fragment.inviteImage = fragment.rootView.findViewById(R.id.txtInviteImage);

            String imageUrl = jsonObject.getString("invite_image");
            Picasso.get().load(imageUrl).into(fragment.inviteImage);
            fragment.titleText.setText(jsonObject.getString("invite_message"));

            JSONArray jsonArray = jsonObject.getJSONArray("top_invite");

            // Clearing first means a repeated response replaces the list instead of adding to it.
            fragment.topInviteItems.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // The rank is the array position plus one, so the first entry in top_invite is
                // ranked "1".
                InviteItem pagerItem = new InviteItem((i + 1) + "", object.getString("name"), object.getString("value"));
                fragment.topInviteItems.add(pagerItem);
            }

            // With an empty top_invite array the adapter is not attached, so the recycler keeps
            // whatever it showed before.
            if (fragment.topInviteItems.size() > 0) {
                TopPointAdapter adapter = fragment.topInviteAdapter;
                adapter.items = fragment.topInviteItems;
                fragment.topInviteRecycler.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError("Something went wrong");
        }
        fragment.progressDialog.dismiss();
    }
}
