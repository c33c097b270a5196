/*
 * Builds the home screen: onCreateView inflates the layout, wires each tile to open an activity or
 * an external link, and posts a points request. HomeResponseListener handles that request's
 * response, filling this fragment's public fields and views and calling setupSlider when slides
 * arrive. setupSlider attaches the pager, adds one indicator dot per page and calls startSlider.
 * startSlider drives auto-advance with a Timer that posts sliderRunnable to a Handler;
 * SliderPageListener restarts that pair when the user drags, and onDestroyView cancels it. The
 * tile handlers read fields that the response writes, so taps before it arrives see the initial
 * values.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.SliderPagerAdapter;
import ads.AdManager;
import models.Slider;
import helpers.RequestParams;
import helper.SnackbarHelper;
import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;

import com.jaltadex.easy_earn.AdsActivity;
import com.jaltadex.easy_earn.CandyCrushActivity;
import com.jaltadex.easy_earn.FastAdsEarningActivity;
import com.jaltadex.easy_earn.MainDaroodActivity;
import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.StartVideoActivity;
import com.jaltadex.easy_earn.YoutubeActivity;
import com.jaltadex.easy_earn.activity.CaptchaActivity;
import com.jaltadex.easy_earn.activity.EarnPointActivity;
import com.jaltadex.easy_earn.activity.FreeTshirtActivity;
import com.jaltadex.easy_earn.activity.Get500Activty;
import com.jaltadex.easy_earn.activity.NewsActivity;
import com.jaltadex.easy_earn.activity.PlayerListActivity;
import com.jaltadex.easy_earn.activity.PlayerVotingActivity;
import com.jaltadex.easy_earn.activity.QuizCategoryActivity;
import com.jaltadex.easy_earn.activity.ScratchCardActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {
    /**
     * Set from the response's other_allow value. A value of 1 makes the other-ads tile open
     * otherLink; any other value makes it show ads instead.
     */
    public int otherAllowed = 0;
    /**
     * Filled from the response. Click handlers read these when the tile is tapped, not when the
     * listener is attached, so a tap after the response uses the new value.
     */
    public String otherLink = "";
    public String youtubeLink = "";
    /**
     * Index of the page that the next sliderRunnable run moves to. It wraps to 0 once it reaches
     * the slide count, so with 3 slides it goes 0, 1, 2, 0.
     */
    public int currentSlide = 0;
    /**
     * initialDelay times the first direct post of sliderRunnable, while scheduleDelay and
     * schedulePeriod time the Timer that reposts it. With these values both first runs fall about
     * 5 seconds after startSlider, and later ones follow every 5 seconds.
     */
    public int initialDelay = 5000; // millisecond
    public int scheduleDelay = 5000; // millisecond
    public int schedulePeriod = 5000; // millisecond
    public View rootView;
    public Context context;
    public AdBannerLoader progressDialog;
    public SnackbarHelper snackbarHelper;
    public SessionManager session;
    public CoordinatorLayout coordinatorRoot;
    public CardView progressBar;
    public RelativeLayout candyCrushLayout;
    public AppCompatTextView totalPointText;
    /**
     * Copied from total_points and passed to the candy-crush activity as an extra.
     */
    public int totalPoints = 0;
    public LinearLayout noticeLayout;
    public WebView noticeWebView;
    public ArrayList<Slider> sliderItems;
    public ViewPager sliderPager;
    public LinearLayout dotsLayout;
    /**
     * Holds one indicator per slider page, index-aligned with pager positions so
     * SliderPageListener can highlight the entry at the selected position.
     */
    public AppCompatImageView[] sliderDots;
    public int sliderCount;
    public Handler sliderHandler;
    public Runnable sliderRunnable;
    /**
     * Non-null only after startSlider has run; onDestroyView uses it as the sign that the slider
     * is running.
     */
    public Timer sliderTimer;

    /**
     * Static and given the fragment because the response listener calls it once slides have
     * loaded. It reads rootView and context, so it must run after onCreateView. The adapter gets a
     * reference to the fragment's sliderItems list, not a copy.
     */
    public static void setupSlider(HomeFragment home) {
        home.sliderPager = home.rootView.findViewById(R.id.vpSlider);
        home.dotsLayout = home.rootView.findViewById(R.id.sliderCountDots);

        SliderPagerAdapter adapter = new SliderPagerAdapter(home.context, 0);
        adapter.items = home.sliderItems;

        home.sliderPager.setAdapter(adapter);

        home.sliderPager.addOnPageChangeListener(new SliderPageListener(home));
        // The dot count follows the adapter's count.
        home.sliderCount = adapter.getCount();
        home.sliderDots = new AppCompatImageView[home.sliderCount];

        for (int i = 0; i < home.sliderCount; i++) {
            home.sliderDots[i] = new AppCompatImageView(home.context, null);
            home.sliderDots[i]
                    .setImageDrawable(home.context.getResources().getDrawable(R.drawable.custom_nonselected_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 5 on each side, so the dot spacing varies with screen
            // density.
            params.setMargins(5, 0, 5, 0);

            home.dotsLayout.addView(home.sliderDots[i], params);
        }

        // Highlights the first dot to match the pager's starting page. Index 0 needs at least one
        // page, which the listener ensures by calling this only for a non-empty list.
        home.sliderDots[0].setImageDrawable(home.context.getResources().getDrawable(R.drawable.custom_selected_dot));
        // Auto-advance starts only after the dots are built, since page changes update them.
        home.startSlider();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        final View rlTShirt, rlGet500, rlEarnPoint, rlDailyCheckPoint, rlScratch, rlCaptcha, rlQuiz, rlNews;
        final View rlStartVideoLink, rlUnityVideoLink, rlRateUs;
        View rlAdsLinkOther, rlRamzanVideoLink, rlCandyCrushLink;
        View rlAdsLink, rlYouTubeLink;

        // Casting getActivity() requires the host to be an AppCompatActivity; otherwise this
        // throws ClassCastException.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Home");

        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
        // A null outline provider removes the app bar's elevation shadow.
        appBarLayout.setOutlineProvider(null);

        // Loads an interstitial through the shared AdManager once per view creation. The tile
        // handlers below call showAd on the same instance.
        AdManager.getInstance().loadInterstitial(getActivity());

        // context must be set before the helpers and the request below, since they all take it.
        context = getContext();

        progressDialog = new AdBannerLoader(context);
        snackbarHelper = new SnackbarHelper();
        session = new SessionManager(context);

        coordinatorRoot = rootView.findViewById(R.id.clRoot);
        progressBar = rootView.findViewById(R.id.progressBar);
        totalPointText = rootView.findViewById(R.id.txtTotalPoint);
        candyCrushLayout = rootView.findViewById(R.id.rlCandyCrushLink);
        LinearLayout llBanner = rootView.findViewById(R.id.cvUnityVideoButton);
        noticeLayout = rootView.findViewById(R.id.notice_ll);
        noticeWebView = rootView.findViewById(R.id.notice_tv);

        sliderItems = new ArrayList<>();

        {
            // The user id comes from the stored session. The response goes to
            // HomeResponseListener, which writes into the fields and views found above, so those
            // lookups must come before the task runs.
            HashMap<String, String> params = RequestParams.create(progressDialog);
            params.put("userid", (String) session.getUserDetails().get("userid"));

            HttpPostTask task = new HttpPostTask(context,
                    "https://www.server.example/easy-earn/mobileapp/getUserPointsNew", params,
                    new HomeResponseListener(this));
            task.execute();
        }

        // Disables StartApp test ads, which affects the StartAppAd.showAd call in the other-ads
        // tile.
        StartAppSDK.setTestAdsEnabled(false);

        rlTShirt = rootView.findViewById(R.id.rlTShirt);
        rlTShirt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tile of this kind asks AdManager to show its ad first, then starts the
                // target activity.
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, FreeTshirtActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlGet500 = rootView.findViewById(R.id.rlGet500);
        rlGet500.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, Get500Activty.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlEarnPoint = rootView.findViewById(R.id.rlEarnPoint);
        rlEarnPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, EarnPointActivity.class);
                // Opens the same activity as the daily check tile; only the intent_from extra, 1
                // here and 2 there, tells the two apart.
                i.putExtra("intent_from", 1);
                HomeFragment.this.startActivity(i);
            }
        });

        rlDailyCheckPoint = rootView.findViewById(R.id.rlDailyCheckPoint);
        rlDailyCheckPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, EarnPointActivity.class);
                i.putExtra("intent_from", 2);
                HomeFragment.this.startActivity(i);
            }
        });

        rlScratch = rootView.findViewById(R.id.rlScratch);
        rlScratch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, ScratchCardActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlCaptcha = rootView.findViewById(R.id.rlCaptcha);
        rlCaptcha.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, CaptchaActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlAdsLink = rootView.findViewById(R.id.rlAdsLink);
        rlAdsLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, AdsActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlQuiz = rootView.findViewById(R.id.rlQuiz);
        rlQuiz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, QuizCategoryActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlNews = rootView.findViewById(R.id.rlNews);
        rlNews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, NewsActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        // The player list, voting and app video tiles open their activities without showing an ad.
        rootView.findViewById(R.id.rlPlayerList).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeFragment.this.startActivity(new Intent(HomeFragment.this.context, PlayerListActivity.class));
            }
        });

        rootView.findViewById(R.id.rlPlayerVoting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeFragment.this.startActivity(new Intent(HomeFragment.this.context, PlayerVotingActivity.class));
            }
        });

        rootView.findViewById(R.id.rlAppVideo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeFragment.this.startActivity(new Intent(HomeFragment.this.context, YoutubeActivity.class));
            }
        });

        rlYouTubeLink = rootView.findViewById(R.id.rlYouTubeLink);
        rlYouTubeLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If no app handles the VIEW intent for youtubeLink, the nested catch reports it
                // with a snackbar on coordinatorRoot.
                try {
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse(youtubeLink));
                    HomeFragment.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse(youtubeLink));
                    HomeFragment.this.startActivity(i);
                    } catch (ActivityNotFoundException notFound) {
                        snackbarHelper.showMessage(coordinatorRoot, "No App Available");
                    }
                }
            }
        });

        rlAdsLinkOther = rootView.findViewById(R.id.rlAdsLinkOther);
        rlAdsLinkOther.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // otherAllowed stays 0 until the response sets it, so taps before then take the
                // ads branch.
                if (otherAllowed == 1) {
                    try {
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(otherLink));
                        HomeFragment.this.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        try {
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(otherLink));
                        HomeFragment.this.startActivity(i);
                        } catch (ActivityNotFoundException notFound) {
                            snackbarHelper.showMessage(coordinatorRoot, "No App Available");
                        }
                    }
                } else {
                    // This branch requests both the StartApp interstitial and the AdManager ad.
                    StartAppAd.showAd(HomeFragment.this.getActivity());
                    AdManager.getInstance().showAd(HomeFragment.this.getActivity());
                }
            }
        });

        rlRamzanVideoLink = rootView.findViewById(R.id.rlRamzanVideoLink);
        rlRamzanVideoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HomeFragment.this.context, MainDaroodActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlCandyCrushLink = rootView.findViewById(R.id.rlCandyCrushLink);
        rlCandyCrushLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HomeFragment.this.context, CandyCrushActivity.class);
                // Passes the points count known at tap time, which is 0 if the response has not
                // arrived.
                i.putExtra("totalPoint", totalPoints);
                HomeFragment.this.startActivity(i);
            }
        });

        rlStartVideoLink = rootView.findViewById(R.id.rlStartVideoLink);
        rlStartVideoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdManager.getInstance().showAd(HomeFragment.this.getActivity());

                Intent i = new Intent(HomeFragment.this.context, StartVideoActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });

        rlUnityVideoLink = rootView.findViewById(R.id.rlUnityVideoLink);
        rlUnityVideoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(HomeFragment.this.context, FastAdsEarningActivity.class);
                HomeFragment.this.startActivity(i);
            }
        });


        rlRateUs = rootView.findViewById(R.id.rlRateUs);
        rlRateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Tries the store app's market scheme first. An ActivityNotFoundException
                    // falls back to the store web page for the same package.
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + HomeFragment.this.getActivity().getPackageName()));
                    HomeFragment.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + HomeFragment.this.getActivity().getPackageName()));
                    HomeFragment.this.startActivity(i);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /** Stops the slider's Timer and pending page change with the view they drive. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only startSlider sets sliderTimer, and it sets sliderHandler and sliderRunnable first.
        // So whenever the timer is non-null, removeCallbacks below gets non-null arguments.
        if (sliderTimer != null) {
            sliderTimer.cancel();
            sliderHandler.removeCallbacks(sliderRunnable);
        }
    }

    /**
     * Creates a fresh Handler and Timer on each call. Callers must cancel the previous pair first,
     * as SliderPageListener does, or two timers would advance the pager. currentSlide is kept, so
     * a restart continues from the stored counter.
     */
    public final void startSlider() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread with a Looper. Pager updates then run on that thread.
        sliderHandler = new Handler();
        sliderRunnable = new Runnable() {
            public void run() {
                // Moves to currentSlide, then advances the counter, so the first run targets page
                // 0. With 3 slides, successive runs target 0, 1, 2, 0, 1.
                sliderPager.setCurrentItem(currentSlide, true);
                currentSlide++;

                if (currentSlide >= sliderItems.size()) {
                    currentSlide = 0;
                }
            }
        };
        sliderHandler.postDelayed(sliderRunnable, initialDelay);

        sliderTimer = new Timer();
        // The Timer runs on its own background thread, so it only posts the runnable; the pager
        // itself is changed on the Handler's thread.
        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sliderHandler.post(sliderRunnable);
            }
        }, scheduleDelay, schedulePeriod);
    }
}
