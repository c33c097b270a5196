package app.home;

import android.net.Uri;

import com.jaltadex.easy_earn.R;

import app.adapters.TopPointAdapter;
import app.models.InviteItem;
import app.network.ApiCallback;

import oc.s;
import oc.w_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the invite screen from the server response: the invite image, the message and the ranked
 * top-invite list.
 */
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

            fragment.titleText = fragment.rootView.findViewById(R.ViewIds.txtInviteMessageCode);
            fragment.inviteImage = fragment.rootView.findViewById(R.ViewIds.txtInviteImage);

            // Build the image request; a null path loads nothing, a blank one is rejected
            s imageLoader = s.d();
            String imageUrl = jsonObject.getString("invite_image");
            w_2 request;
            if (imageUrl == null) {
                request = new w_2(imageLoader, null, 0);
            } else {
                if (imageUrl.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                request = new w_2(imageLoader, Uri.parse(imageUrl), 0);
            }
            request.a(fragment.inviteImage, null);
            fragment.titleText.setText(jsonObject.getString("invite_message"));

            JSONArray jsonArray = jsonObject.getJSONArray("top_invite");

            // The list is cleared before refilling, so a repeated response replaces the entries
            // instead of duplicating them.
            fragment.topInviteItems.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // Rank is 1-based text, so the first array entry gets "1" and the fifth gets "5".
                InviteItem pagerItem = new InviteItem((i + 1) + "", object.getString("name"), object.getString("value"));
                fragment.topInviteItems.add(pagerItem);
            }

            // The adapter is only attached when the list is non-empty, so an empty "top_invite"
            // array leaves the recycler as it was.
            if (fragment.topInviteItems.size() > 0) {
                TopPointAdapter adapter = fragment.topInviteAdapter;
                adapter.items = fragment.topInviteItems;
                fragment.topInviteRecycler.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both success and a JSON failure, so the dialog never stays up for those
        // cases.
        fragment.progressDialog.dismiss();
    }
}
