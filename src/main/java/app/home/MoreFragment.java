package app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.m_2;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.ContactActivity;
import com.jaltadex.easy_earn.activity.InformationActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import app.network.SessionManager;
import g.h_2;

/**
 * Menu of info, contact, rating, share and logout rows. Most rows open InformationActivity,
 * differing only in the "title" and "type" extras.
 */
public class MoreFragment extends m_2 {

    public Context context;
    public View rootView;
    public SessionManager session;


    @Override
    public void J(Context context) {
        super.J(context);
    }


    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the caller, not here.
        rootView = inflater.inflate(R.layout.fragment_more, container, false);

        Toolbar toolbar = rootView.findViewById(R.ViewIds.toolbar);
        ((h_2) k()).u(toolbar);
        ((h_2) k()).s().p("More");

        // Captured once and reused by every click listener below.
        context = n();
        // One session is shared by the share and logout rows.
        session = new SessionManager(context);

        rootView.findViewById(R.ViewIds.txtAboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "title" and "type" travel together. Each row pairs a display title with its own
                // type key, e.g. "About Us" with "about_us".
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "About Us");
                intent.putExtra("type", "about_us");
                m0(intent);
            }
        });

        rootView.findViewById(R.ViewIds.txtTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Terms & Conditions");
                intent.putExtra("type", "terms_condition");
                m0(intent);
            }
        });

        rootView.findViewById(R.ViewIds.txtPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Privacy Policy");
                intent.putExtra("type", "privacy_policy");
                m0(intent);
            }
        });

        rootView.findViewById(R.ViewIds.txtContactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is requested before the contact screen starts, on every tap.
                StartAppAd.showAd(context);
                Intent intent = new Intent(context, ContactActivity.class);
                m0(intent);
            }
        });

        rootView.findViewById(R.ViewIds.txtWorkUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Work with Us");
                intent.putExtra("type", "work_us");
                m0(intent);
            }
        });

        rootView.findViewById(R.ViewIds.txtYoutubeChannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Youtube channel partner program");
                intent.putExtra("type", "youtube_channel");
                m0(intent);
            }
        });


        rootView.findViewById(R.ViewIds.txtRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme needs an installed store app to handle it; the package name
                // comes from the running app.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The catch shows a toast instead of crashing when no activity can handle the
                // market link.
                try {
                    m0(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find app", Toast.LENGTH_LONG).show();
                }
            }
        });

        rootView.findViewById(R.ViewIds.txtShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refer code is read from the session's "referal" entry at tap time, so it
                // follows the logged-in user.
                String shareBody = "Download Earn Cash App and Get Rs 50 and Win FREE T-SHIRT, Headphone and many more Prize Every Day.\n" +
                        "Best Earning App.\n" +
                        "Download Now and Use My Refer Code " + session.getUserDetails().get("referal") + "\n" +
                        "Install Earn Cash at: https://play.google.com/store/apps/details?id=com.jaltadex.easy_earn";

                // ACTION_SEND with text/plain lets the user pick any app that accepts plain text.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                m0(shareIntent);
            }
        });

        rootView.findViewById(R.ViewIds.txtLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.logoutUser();
            }
        });
        return rootView;
    }


    @Override
    public void O() {
        super.O();
    }
}
