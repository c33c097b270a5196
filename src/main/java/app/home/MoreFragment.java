/*
 * Builds the More screen: it installs the layout's toolbar as the host activity's action bar, then
 * wires each menu row to a click handler. Most rows open InformationActivity with a display title
 * and a type key. The others open the contact screen after an ad, open the store listing, open a
 * share sheet carrying the user's referral code, or log the user out through the session. The
 * context and session fields are set in onCreateView and read later by the click handlers.
 */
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
import androidx.fragment.app.Fragment;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.ContactActivity;
import com.jaltadex.easy_earn.activity.InformationActivity;
import com.startapp.sdk.adsbase.StartAppAd;

import a4.SessionManager;
import androidx.appcompat.app.AppCompatActivity;

public class MoreFragment extends Fragment {

    public Context context;
    public View rootView;
    public SessionManager session;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more, container, false);

        // The host must be an AppCompatActivity, because the toolbar is installed through its
        // support action bar; any other host throws ClassCastException on the next line.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("More");

        // Captured once per view creation; every listener below uses this context for intents, the
        // ad call and the toast.
        context = getContext();
        session = new SessionManager(context);

        rootView.findViewById(R.id.txtAboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each information row passes a human-readable title and a type key to
                // InformationActivity; only those two extras differ between rows.
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "About Us");
                intent.putExtra("type", "about_us");
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.txtTerms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Terms & Conditions");
                intent.putExtra("type", "terms_condition");
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.txtPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Privacy Policy");
                intent.putExtra("type", "privacy_policy");
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.txtContactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only row that calls for an ad before navigating.
                StartAppAd.showAd(context);
                Intent intent = new Intent(context, ContactActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.txtWorkUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Work with Us");
                intent.putExtra("type", "work_us");
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.txtYoutubeChannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InformationActivity.class);
                intent.putExtra("title", "Youtube channel partner program");
                intent.putExtra("type", "youtube_channel");
                startActivity(intent);
            }
        });


        rootView.findViewById(R.id.txtRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme with this app's package name asks an installed store app to
                // open its listing. On a device with no activity for that scheme, startActivity
                // throws ActivityNotFoundException, which becomes a toast instead of a crash.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " unable to find app", Toast.LENGTH_LONG).show();
                }
            }
        });

        rootView.findViewById(R.id.txtShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The referral code comes from the session's user details under the key "referal";
                // if that lookup yields null, string concatenation inserts the word null into the
                // message.
                String shareBody = "Download Earn Cash App and Get Rs 50 and Win FREE T-SHIRT, Headphone and many more Prize Every Day.\n" +
                        "Best Earning App.\n" +
                        "Download Now and Use My Refer Code " + session.getUserDetails().get("referal") + "\n" +
                        "Install Earn Cash at: https://play.google.com/store/apps/details?id=com.jaltadex.easy_earn";

                // ACTION_SEND with type text/plain lets the system offer any app that accepts
                // shared text.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(shareIntent);
            }
        });

        rootView.findViewById(R.id.txtLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is delegated entirely to SessionManager; this handler does no navigation
                // of its own.
                session.logoutUser();
            }
        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
