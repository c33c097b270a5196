package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.SliderPagerAdapter;
import ads.AdManager;
import util.AdBannerLoader;
import util.HttpPostTask;
import a4.SessionManager;
import models.PagerItem;
import helpers.RequestParams;
import helper.SnackbarHelper;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.WalletRecentTransactionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WalletFragment extends Fragment {
    public Context context;
    public View rootView;
    public RelativeLayout rootLayout;
    public AppCompatTextView userNameText;
    public AppCompatTextView userEmailText;
    public AppCompatTextView totalPointText;
    public LinearLayout pointsLayout;
    public LinearLayout mobileLayout;
    public LinearLayout bankLayout;
    public AppCompatTextView equalPointRupeeText;
    public AppCompatTextView mobileTypeText;
    public AppCompatEditText paypalIdEdit;
    public AppCompatEditText upiIdEdit;
    public AppCompatEditText pubgIdEdit;
    public AppCompatEditText mobileEdit;
    public AppCompatEditText accountNoEdit;
    public AppCompatEditText ifscEdit;
    public AppCompatEditText holderNameEdit;
    public AppCompatButton withdrawButton;
    public RadioGroup amountGroup;
    public AppCompatRadioButton option1000Button;
    public AppCompatRadioButton option10000Button;
    public int totalPoints = 0, points10000 = 0, points1000 = 0;
    public String paymentType = "", selectedPoints = "", accountNumber, ifscCode, mobileNo, accountHolderName;
    public String numericPattern = "^[0-9]+$";
    public String namePattern = "^[a-zA-Z ]+$";
    public ViewPager viewPager;
    public Handler slideHandler;
    public Runnable slideRunnable;
    public Timer slideTimer;
    public int currentPage = 0;
    public int slideInitialDelay = 3000;
    public ArrayList<PagerItem> pagerItems;
    public int timerInitialDelay = 3000;
    public int timerPeriod = 3000;
    public AdBannerLoader adBannerLoader;
    public SessionManager userSession;
    public SnackbarHelper snackbarHelper;
    /**
     * Required by the framework, which recreates fragments through a public no-argument
     * constructor; all setup happens in onCreateView instead.
     */
    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        // The casts below assume the host activity is an AppCompatActivity, which
        // setSupportActionBar needs in order to take this toolbar as its action bar.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Wallet");
        // Every view lookup, click handler and request below runs in this one call, so all of them
        // are set up again whenever the view is recreated.
        context = getContext();
        adBannerLoader = new AdBannerLoader(context);
        snackbarHelper = new SnackbarHelper();
        userSession = new SessionManager(context);
        rootLayout = rootView.findViewById(R.id.rlRoot);
        userNameText = rootView.findViewById(R.id.txtUserName);
        userEmailText = rootView.findViewById(R.id.txtUserEmail);
        totalPointText = rootView.findViewById(R.id.txtTotalPoint);
        pointsLayout = rootView.findViewById(R.id.llPoints);
        mobileLayout = rootView.findViewById(R.id.llMobile);
        bankLayout = rootView.findViewById(R.id.llBank);
        mobileTypeText = rootView.findViewById(R.id.txtMobileType);
        paypalIdEdit = rootView.findViewById(R.id.etPaypalId);
        upiIdEdit = rootView.findViewById(R.id.etUPI);
        pubgIdEdit = rootView.findViewById(R.id.etPubgId);
        mobileEdit = rootView.findViewById(R.id.etMobile);
        accountNoEdit = rootView.findViewById(R.id.etAccountNo);
        ifscEdit = rootView.findViewById(R.id.etIfscCode);
        holderNameEdit = rootView.findViewById(R.id.etHolderName);
        withdrawButton = rootView.findViewById(R.id.btnWithdraw);
        amountGroup = rootView.findViewById(R.id.rgAmount);
        option1000Button = rootView.findViewById(R.id.rb1000);
        option10000Button = rootView.findViewById(R.id.rb10000);
        equalPointRupeeText = rootView.findViewById(R.id.txtEqualPointRupee);
        pagerItems = new ArrayList<>();
        // Fetches the user's points as soon as the view is built; the response goes to a
        // WalletInfoCallback that holds this fragment, and the withdraw checks below read
        // totalPoints, points1000 and points10000 from it.
        HashMap<String, String> params = RequestParams.create(adBannerLoader);
        params.put("userid", (String) userSession.getUserDetails().get("userid"));
        new HttpPostTask(context, "https://www.backend.example/easy-earn/mobileapp/getUserPoints", params, new WalletInfoCallback(this)).execute();
        LinearLayout adsLayout = rootView.findViewById(R.id.adsLayout);
        AdManager.getInstance().showBanner(getActivity(), adsLayout);
        // Turns the radio choice into selectedPoints, which stays empty until a button is checked
        // and is what the withdraw handler tests for "Select withdraw Point".
        amountGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The value is taken when the button is checked, so it reflects points1000 or
                // points10000 as they were at that moment; the else branch also covers a cleared
                // group, whose checkedId is -1.
                if (checkedId == option1000Button.getId()) {
                    selectedPoints = String.valueOf(points1000);
                } else {
                    selectedPoints = String.valueOf(points10000);
                }
            }
        });
        // The six option handlers below share one pattern: set paymentType, hide pointsLayout and
        // the inputs that don't apply, then show the matching input and the withdraw button.
        // paymentType stays empty until one of them runs.
        rootView.findViewById(R.id.rlPaytm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "Paytm";
                bankLayout.setVisibility(View.GONE);
                mobileTypeText.setText("Enter Paytm Mobile Number");
                paypalIdEdit.setVisibility(View.GONE);
                upiIdEdit.setVisibility(View.GONE);
                pointsLayout.setVisibility(View.GONE);
                mobileEdit.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.VISIBLE);
                withdrawButton.setVisibility(View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.rlPhonepe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "Jazz Cash";
                bankLayout.setVisibility(View.GONE);
                mobileTypeText.setText("Enter Jazz Cash Number");
                paypalIdEdit.setVisibility(View.GONE);
                upiIdEdit.setVisibility(View.GONE);
                pointsLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                mobileEdit.setVisibility(View.VISIBLE);
                withdrawButton.setVisibility(View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.rlGooglePay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "EasyPaisa";
                bankLayout.setVisibility(View.GONE);
                mobileTypeText.setText("Enter EasyPaisa Number");
                pointsLayout.setVisibility(View.GONE);
                paypalIdEdit.setVisibility(View.GONE);
                upiIdEdit.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                mobileEdit.setVisibility(View.VISIBLE);
                withdrawButton.setVisibility(View.VISIBLE);
            }
        });
        // Bank shows bankLayout for account number, IFSC code and holder name, and hides
        // mobileLayout.
        rootView.findViewById(R.id.rlBankPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "Bank";
                mobileLayout.setVisibility(View.GONE);
                pointsLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                mobileEdit.setVisibility(View.VISIBLE);
                withdrawButton.setVisibility(View.VISIBLE);
                paypalIdEdit.setVisibility(View.GONE);
                upiIdEdit.setVisibility(View.GONE);
            }
        });
        // This option and the next reuse mobileLayout and mobileTypeText as a label, but swap
        // mobileEdit out for their own ID field.
        rootView.findViewById(R.id.rlPaypal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "Paypal";
                bankLayout.setVisibility(View.GONE);
                mobileTypeText.setText("Enter Paypal Id");
                pointsLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                paypalIdEdit.setVisibility(View.VISIBLE);
                upiIdEdit.setVisibility(View.GONE);
                mobileEdit.setVisibility(View.GONE);
                withdrawButton.setVisibility(View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.rlUPI).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "Upi";
                bankLayout.setVisibility(View.GONE);
                mobileTypeText.setText("Enter upi Id");
                pointsLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                upiIdEdit.setVisibility(View.VISIBLE);
                paypalIdEdit.setVisibility(View.GONE);
                mobileEdit.setVisibility(View.GONE);
                withdrawButton.setVisibility(View.VISIBLE);
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All inputs are read on every click, whatever option is chosen, so submitWithdraw
                // can send every field; the strings are never null but may be empty.
                accountNumber = accountNoEdit.getText().toString();
                ifscCode = ifscEdit.getText().toString();
                accountHolderName = holderNameEdit.getText().toString();
                mobileNo = mobileEdit.getText().toString();
                mobileEdit.getText().toString();
                mobileEdit.getText().toString();
                // Checks run in a fixed order and stop at the first failure, each with its own
                // message. Example: totalPoints 8000 with selectedPoints "10000" passes the first
                // two checks and stops at the "less than or equals" message.
                if (totalPoints > 0) {
                    if (!selectedPoints.equals("")) {
                        // selectedPoints always comes from String.valueOf(int), so parseInt is
                        // given a number and no format exception can arise here.
                        if (Integer.parseInt(selectedPoints) <= totalPoints) {
                            if (paymentType.equals("Bank")) {
                                if (!accountNumber.isEmpty()) {
                                    if (!ifscCode.isEmpty()) {
                                        // namePattern allows only letters and spaces, so "Ann Lee"
                                        // passes but a name with an apostrophe or a digit is
                                        // refused.
                                        if (!accountHolderName.isEmpty() && accountHolderName.matches(namePattern)) {
                                            submitWithdraw(WalletFragment.this);
                                        } else {
                                            snackbarHelper.showMessage(rootLayout, "Enter valid account holder name");
                                        }
                                    } else {
                                        snackbarHelper.showMessage(rootLayout, "Enter IFSC code");
                                    }
                                } else {
                                    snackbarHelper.showMessage(rootLayout, "Enter account number");
                                }
                            } else if (paymentType.equals("Paypal")) {
                                if (!paypalIdEdit.getText().toString().isEmpty()) {
                                    // The 15000 minimum is checked against totalPoints, not the
                                    // selected amount: with totalPoints 16000 and selectedPoints
                                    // "1000", the request is still sent.
                                    if (totalPoints >= 15000) {
                                        submitWithdraw(WalletFragment.this);
                                    } else {
                                        snackbarHelper.showMessage(rootLayout, "Minimum Withdraw 15000 Points for Paypal");
                                    }
                                } else {
                                    snackbarHelper.showMessage(rootLayout, "Enter Paypal Id");
                                }
                            } else if (paymentType.equals("Upi")) {
                                if (!upiIdEdit.getText().toString().isEmpty()) {
                                    submitWithdraw(WalletFragment.this);
                                } else {
                                    snackbarHelper.showMessage(rootLayout, "Enter valid Upi Id");
                                }
                            } else {
                                // Any other paymentType reaches this branch, including the three
                                // mobile-number options and the empty string when no option was
                                // picked. numericPattern needs at least one digit, so an empty
                                // field fails; "03001234567" passes, and so does any all-digit
                                // input up to 20 characters.
                                if (mobileNo.length() <= 20 && mobileNo.matches(numericPattern)) {
                                    submitWithdraw(WalletFragment.this);
                                } else {
                                    snackbarHelper.showMessage(rootLayout, "Enter valid mobile number");
                                }
                            }
                        } else {
                            snackbarHelper.showMessage(rootLayout, "Withdraw Point must be less than or equals to total Point");
                        }
                    } else {
                        snackbarHelper.showMessage(rootLayout, "Select withdraw Point");
                    }
                } else {
                    snackbarHelper.showMessage(rootLayout, "Total Point is 0");
                }
            }
        });
        // Opens WalletRecentTransactionActivity; it relies on getContext() being non-null, which
        // holds while the fragment is attached.
        rootView.findViewById(R.id.txtRecentTransactions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WalletRecentTransactionActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Static, taking the fragment as an argument, so it reads every value from that instance's
     * fields rather than from this. It must run after the withdraw handler has filled
     * accountNumber, ifscCode, accountHolderName and mobileNo.
     */
    public static void submitWithdraw(WalletFragment fragment) {
        String url = "https://www.backend.example/easy-earn/mobileapp/saveWithdrawRequest";
        HashMap<String, String> params = RequestParams.create(fragment.adBannerLoader);
        params.put("userid", (String) fragment.userSession.getUserDetails().get("userid"));

        // All four account fields are sent for every payment type, so a mobile-number request
        // still carries the bank inputs, which are often empty strings.
        params.put("points", fragment.selectedPoints);
        params.put("payment_type", fragment.paymentType);
        params.put("acc_holder_name", fragment.accountHolderName);
        params.put("acc_number", fragment.accountNumber);
        params.put("ifsc_code", fragment.ifscCode);
        params.put("mobile_no", fragment.mobileNo);

        // The two ID fields are added only for their own payment type and are read straight from
        // the EditTexts at send time, not from fields saved at click time.
        if (fragment.paymentType.equals("Paypal")) {
            params.put("paypal_id", fragment.paypalIdEdit.getText().toString());
        }

        if (fragment.paymentType.equals("Upi")) {
            params.put("upi_id", fragment.upiIdEdit.getText().toString());
        }
        // The result is handed to WithdrawCallback, which holds this fragment.
        new HttpPostTask(fragment.context, url, params, new WithdrawCallback(fragment)).execute();
    }

    /**
     * Builds the carousel from whatever pagerItems holds at the time of the call, then starts the
     * auto-slide. Because the adapter gets the same list object, later changes to pagerItems are
     * seen by the adapter.
     */
    public static void setupViewPager(WalletFragment fragment){
        fragment.viewPager = (ViewPager) fragment.rootView.findViewById(R.id.vpWithdrawList);
        SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(fragment.context, 1);
        sliderPagerAdapter.items = fragment.pagerItems;
        fragment.viewPager.setAdapter(sliderPagerAdapter);
        // The page listener also holds the fragment, so manual swipes and the timer can both act
        // on the same fragment state.
        fragment.viewPager.addOnPageChangeListener(new WalletPageListener(fragment));
        fragment.startSlideshow();
    }

    // Method to start the slideshow
    public final void startSlideshow() {
        // A Handler built with no argument binds to the looper of the calling thread. The Timer
        // below runs on its own background thread and only posts slideRunnable here, so
        // setCurrentItem is never called from the Timer thread.
        slideHandler = new Handler();
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows currentPage, then advances and wraps it. With three items the pages go 0,
                // 1, 2, 0; with an empty list currentPage resets to 0 every time.
                viewPager.setCurrentItem(currentPage, true);
                currentPage++;
                if (currentPage >= pagerItems.size()) {
                    currentPage = 0;
                }
            }
        };

        // The one-off post and the Timer's first run are both due about 3000 ms in. After that the
        // Timer posts again every timerPeriod milliseconds.
        slideHandler.postDelayed(slideRunnable, slideInitialDelay);
        slideTimer = new Timer();
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                slideHandler.post(slideRunnable);
            }
        }, timerInitialDelay, timerPeriod);
    }

    /** Stops the slideshow's Timer and pending page change with the view they drive. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // slideTimer exists only after setupViewPager has run, so the null check skips cleanup for
        // a view whose carousel never started.
        if (slideTimer != null) {
            slideTimer.cancel();
            slideHandler.removeCallbacks(slideRunnable);
        }
    }
}
