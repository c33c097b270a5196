/*
 * Builds the invite screen. It requests the top-invite list through InviteInfoCallback and wires
 * two share buttons. For a logged-in user with a referral code, it starts building a short dynamic
 * link whose result goes to InviteCodeCallback. Both share buttons send a plain-text SEND intent;
 * while referralLink is empty they fall back to a store link built from the package name. The
 * progress dialog is shown before the link step and is dismissed here only on the paths that build
 * no link.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TopPointAdapter;
import models.InviteItem;
import helpers.RequestParams;
import helper.SnackbarHelper;
import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.DynamicLink;

import com.jaltadex.easy_earn.R;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.ArrayList;
import java.util.HashMap;

public class InviteFragment extends Fragment {
    public View rootView;
    public Context context;
    public AdBannerLoader progressDialog;
    public SnackbarHelper snackbarHelper;
    public SessionManager session;
    public RelativeLayout rootLayout;
    /**
     * Starts empty and is checked by each share button at tap time, so a tap while it is still
     * empty sends the fallback store text.
     */
    public String referralLink = "";

    public AppCompatTextView referralLinkText;

    public AppCompatImageView inviteImage;
    public AppCompatTextView titleText;
    public ArrayList<InviteItem> topInviteItems;
    public RecyclerView topInviteRecycler;
    public TopPointAdapter topInviteAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite, container, false);

        // The cast requires the host to be an AppCompatActivity; otherwise it throws
        // ClassCastException.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Invite");

        context = getContext();

        progressDialog = new AdBannerLoader(context);
        snackbarHelper = new SnackbarHelper();
        session = new SessionManager(context);

        rootLayout = rootView.findViewById(R.id.rlRoot);
        referralLinkText = rootView.findViewById(R.id.txtReferralLink);

        topInviteItems = new ArrayList<>();
        topInviteRecycler = rootView.findViewById(R.id.rvTopInvite);
        // Nested scrolling is turned off for the list.
        topInviteRecycler.setNestedScrollingEnabled(false);
        topInviteAdapter = new TopPointAdapter(context);

        LinearLayout llBanner = rootView.findViewById(R.id.adsLayout);

        {
            // The request params come from RequestParams with no user id added. The result goes to
            // InviteInfoCallback, which is given this fragment.
            HashMap<String, String> params = RequestParams.create(progressDialog);
            HttpPostTask task = new HttpPostTask(context,
                    "https://www.server.example/easy-earn/mobileapp/getTopInviteWinner", params,
                    new InviteInfoCallback(this));
            task.execute();
        }

        rootView.findViewById(R.id.rlShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!referralLink.equals("")) {
                    Intent i = new Intent("android.intent.action.SEND");
                    // The two buttons differ only in wording; with a referral link, both embed the
                    // app name string and the link.
                    i.putExtra("android.intent.extra.TEXT", "Download Easy Earn Money Online 24 hrs App and Get Rs.50 and " +
                            "Win Smartphone, Headphone and many more Prize Every Day.\n" + InviteFragment.this.getResources().getString(R.string.app_name) +
                            " app by using below link\n" + referralLink);
                    i.setType("text/plain");
                    InviteFragment.this.startActivity(i);
                } else {
                    Intent i = new Intent("android.intent.action.SEND");
                    i.putExtra("android.intent.extra.TEXT", "Download Easy Earn Money Online 24 hrs App " +
                            "and Get Rs.50 and Win Smartphone, Headphone and many more Prize Every Day -: https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    i.setType("text/plain");
                    InviteFragment.this.startActivity(i);
                }
            }
        });

        rootView.findViewById(R.id.btnInvite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!referralLink.equals("")) {
                    Intent i = new Intent("android.intent.action.SEND");
                    i.putExtra("android.intent.extra.TEXT", "Download Easy Earn Money Online 24 hrs App and Get Rs.50 and Win Smartphone, Headphone and many more Prize Every Day and signup in " + InviteFragment.this.getResources().getString(R.string.app_name) +
                            " app by using below link\n" + referralLink);
                    i.setType("text/plain");
                    InviteFragment.this.startActivity(i);
                } else {
                    Intent i = new Intent("android.intent.action.SEND");
                    i.putExtra("android.intent.extra.TEXT", "Download Easy Earn Money Online 24 hrs App and Get Rs.50 and " +
                            "Win Smartphone, Headphone and many more Prize Every Day -: https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    i.setType("text/plain");
                    InviteFragment.this.startActivity(i);
                }
            }
        });

        // Shown before the referral branch. Each path below that builds no link dismisses it
        // straight away; otherwise it stays showing while the link is built.
        progressDialog.show();

        if (session.isLoggedIn()) {
            String ref_id = (String) session.getUserDetails().get("referal");

            // An empty referral code skips link building.
            if (!ref_id.equals("")) {
                String androidPackageName = "com.jaltadex.easy_earn";
                // The referrer value is percent-encoded, with %3D for = and %26 for &, so its utm
                // pairs stay inside one referrer parameter. The user's referral id goes in as
                // utm_campaign, and id names the package.
                String longUrl = "https://play.google.com/store/apps/details" + "?referrer=utm_source%3D" + "google-play" + "%26" + "utm_medium" + "=" + "organic" + "%26" + "utm_content" + "%3D" + "invitation" + "%26" + "utm_campaign" + "%3D" + ref_id + "&id=com.jaltadex.easy_earn";

                // build a short invite link carrying the user's referral code
                Uri uri = Uri.parse(longUrl);
                String domain = "https://invite.example";
                // The link is built asynchronously, so onCreateView returns first and
                // InviteCodeCallback receives the completed task. The same long URL also serves as
                // the Android fallback.
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(uri)
                        .setDomainUriPrefix(domain)
                        .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(androidPackageName)
                                .setFallbackUrl(Uri.parse(longUrl)).build())
                        .buildShortDynamicLink()
                        .addOnCompleteListener(new InviteCodeCallback(this));
            } else {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.dismiss();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
