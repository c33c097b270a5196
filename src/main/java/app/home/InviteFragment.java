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
import app.base.BaseActivity;
import app.models.InviteItem;
import app.request.Requests;
import app.ui.SnackbarHelper;
import app.utils.AdBannerLoader;
import app.utils.HttpPostTask;
import app.utils.SessionManager;

import appcore.AppRegistry;

import builders.DynamicLinkBuilder;

import com.jaltadex.easy_earn.R;

import dynamiclinks.DynamicLinks;

import shortlinks.LinkCreator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Invite screen that loads the top inviter list and builds a short referral link for sharing.
 */
public class InviteFragment extends Fragment {
    public View rootView;
    public Context context;
    public AdBannerLoader progressDialog;
    public SnackbarHelper snackbarHelper;
    public SessionManager session;
    public RelativeLayout rootLayout;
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

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((BaseActivity) k()).setSupportActionBar(toolbar);
        ((BaseActivity) k()).getSupportActionBar().setTitle("Invite");

        context = n();

        progressDialog = new AdBannerLoader(context);
        snackbarHelper = new SnackbarHelper();
        session = new SessionManager(context);

        rootLayout = rootView.findViewById(R.id.rlRoot);
        referralLinkText = rootView.findViewById(R.id.txtReferralLink);

        topInviteItems = new ArrayList<>();
        topInviteRecycler = rootView.findViewById(R.id.rvTopInvite);
        topInviteRecycler.setNestedScrollingEnabled(false);
        topInviteAdapter = new TopPointAdapter(context);

        LinearLayout llBanner = rootView.findViewById(R.id.adsLayout);

        {
            HashMap<String, String> params = Requests.newParams(progressDialog);
            HttpPostTask task = new HttpPostTask(context,
                    "https://www.server.example/easy-earn/mobileapp/getTopInviteWinner", params,
                    new InviteInfoCallback(this));
            task.execute();
        }

        rootView.findViewById(R.id.rlShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // While referralLink is empty, sharing falls back to the plain store listing.
                if (!referralLink.equals("")) {
                    Intent i = new Intent("android.intent.action.SEND");
                    i.putExtra("android.intent.extra.TEXT", "Download Easy Earn Money Online 24 hrs App and Get Rs.50 and " +
                            "Win Smartphone, Headphone and many more Prize Every Day.\n" + InviteFragment.this.A().getString(R.string.app_name) +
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
                    i.putExtra("android.intent.extra.TEXT", "Download Easy Earn Money Online 24 hrs App and Get Rs.50 and Win Smartphone, Headphone and many more Prize Every Day and signup in " + InviteFragment.this.A().getString(R.string.app_name) +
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

        // Each branch below that does not submit the short-link request dismisses the loader
        // itself.
        progressDialog.show();

        if (session.isLoggedIn()) {
            String ref_id = (String) session.getUserDetails().get("referal");

            // Without a referral code no link is built.
            if (!ref_id.equals("")) {
                String androidPackageName = "com.jaltadex.easy_earn";
                // The referrer value is percent-encoded (%3D for '=', %26 for '&') so it travels
                // as one parameter beside id. For ref_id "abc" it decodes to
                // utm_source=google-play&utm_medium=organic&utm_content=invitation&utm_campaign=abc.
                String longUrl = "https://play.google.com/store/apps/details" + "?referrer=utm_source%3D" + "google-play" + "%26" + "utm_medium" + "=" + "organic" + "%26" + "utm_content" + "%3D" + "invitation" + "%26" + "utm_campaign" + "%3D" + ref_id + "&id=com.jaltadex.easy_earn";

                // build a short invite link carrying the user's referral code
                Class<DynamicLinks> linksClass = DynamicLinks.class;
                DynamicLinks dynamicLinks;
                synchronized (linksClass) {
                    AppRegistry registry = AppRegistry.getInstance();
                    synchronized (linksClass) {
                        // The component map is read only after ensureActive().
                        registry.ensureActive();
                        dynamicLinks = (DynamicLinks) registry.components.get(linksClass);
                    }
                }
                DynamicLinkBuilder builder = dynamicLinks.createLink();
                Uri uri = Uri.parse(longUrl);
                ((Bundle) builder.linkParams).putParcelable("link", uri);
                String domain = "https://invite.example";

                // Only a domain matching one of these two patterns is also stored under "domain".
                // The prefix below is set either way.
                if (domain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$") || domain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                    ((Bundle) builder.builderParams).putString("domain", domain.replace("https://", ""));
                }

                ((Bundle) builder.builderParams).putString("domainUriPrefix", "https://invite.example");

                Bundle b = new Bundle();
                // apn carries the package the link opens, and afl carries the long store URL as
                // the fallback.
                b.putString("apn", androidPackageName);
                b.putParcelable("afl", Uri.parse(longUrl));

                ((Bundle) builder.linkParams).putAll(b);
                builder.validate();
                LinkCreator creator = (LinkCreator) builder.service;
                Bundle linkBundle = (Bundle) builder.builderParams;
                Uri dynamicLink = (Uri) linkBundle.getParcelable("dynamicLink");
                // A request needs either a domain prefix or a full dynamicLink, and the prefix put
                // above meets this.
                if (TextUtils.isEmpty(linkBundle.getString("domainUriPrefix")) && dynamicLink == null) {
                    throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
                }
                // InviteCodeCallback receives the result, and this path does not dismiss the
                // loader.
                creator.api.submit(1, new LinkCreator.ShortLinkRequest(linkBundle))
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
    public void O() {
        F = true;
    }
}
