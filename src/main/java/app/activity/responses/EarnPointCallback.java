/*
 * Fills EarnPointActivity from the earn-points reply: social links, spin-wheel state and which
 * reward cards can be claimed. When the wheel is locked, it compares the server's "current_date"
 * and "last_date". Inside the cooldown window it runs a countdown that swaps the timer button back
 * to the spin button. Cards flagged "1" get a green stroke; the others keep theirs.
 */
package app.activity.responses;

import android.os.CountDownTimer;
import android.view.View;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.EarnPointActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import strings.TextUtils2;

public class EarnPointCallback implements  ApiCallback {
    public final EarnPointActivity activity;

    public EarnPointCallback(EarnPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        activity.apiConfig.dismiss();
        activity.messenger.showMessage(activity.rootLayout, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // These URLs are read first, so an absent key throws here before any button or card is
            // touched.
            activity.facebookUrl = responseObject.getString("facebook");
            activity.instagramUrl = responseObject.getString("instagram");
            activity.youtubeUrl = responseObject.getString("youtube");
            // Only "1" and "0" are handled; any other value leaves both spin views as they were.
            if (responseObject.getString("is_spin_wheel").equals("1")) {
                activity.spinButton.setVisibility(View.VISIBLE);
            } else if (responseObject.getString("is_spin_wheel").equals("0")) {
                activity.wheelTimerButton.setText("You will again spin wheel in next day");
                activity.wheelTimerButton.setVisibility(View.VISIBLE);
                try {
                    // A ParseException skips only the timer logic; the claimable flags below are
                    // still read.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date currentDate = simpleDateFormat.parse(responseObject.getString("current_date"));
                    Date spinDate = simpleDateFormat.parse(responseObject.getString("last_date"));
                    // Splits the elapsed milliseconds into whole days, hours of the day, minutes
                    // of the hour and seconds of the minute. For example, 3 min 20 s gives dayDiff
                    // 0, hourDiff 0, minuteDiff 3, secondDiff 20.
                    long timeDifference = currentDate.getTime() - spinDate.getTime();
                    long number60 = (long) 60;
                    long dayDiff = timeDifference / 86400000;
                    long hourDiff = (timeDifference / ((long) 3600000)) % ((long) 24);
                    long minuteDiff = (timeDifference / ((long) 60000)) % number60;
                    long secondDiff = (timeDifference / ((long) 1000)) % number60;

                    if (dayDiff == 0 && hourDiff == 0 && minuteDiff < 9) {
                        activity.spinButton.setVisibility(View.GONE);
                        // The duration is (60 − secondDiff) s plus (9 − minuteDiff) min, ticking
                        // every second. For 3:20 elapsed that is 40 s + 6 min = 6:40, ending
                        // exactly ten minutes after the last spin.
                        activity.wheelTimerButton.setVisibility(View.VISIBLE);
                        // 距离上次转动不足 10 分钟时，倒计时剩余时间
                        new CountDownTimer((60 - secondDiff) * 1000 + (9 - minuteDiff) * 60 * 1000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Shows whole minutes and leftover seconds; 400000 ms left gives
                                // "Spin wheel in 6:40".
                                activity.wheelTimerButton.setText(TextUtils2.newBuilder("Spin wheel in ").append(millisUntilFinished / 60000).append(":").append((millisUntilFinished % 60000) / 1000).toString());
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the spin button returns without another
                                // request.
                                activity.wheelTimerButton.setVisibility(View.GONE);
                                activity.spinButton.setVisibility(View.VISIBLE);
                            }
                        }.start();

                    } else {
                        // Outside the window the wheel is usable again, so the timer text set
                        // above is hidden.
                        activity.spinButton.setVisibility(View.VISIBLE);
                        activity.wheelTimerButton.setVisibility(View.GONE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Only the exact value "1" colours a card.
            activity.facebookClaimable = responseObject.getString("is_facebook_point");
            activity.instagramClaimable = responseObject.getString("is_instagram_point");
            activity.telegramClaimable = responseObject.getString("is_telegram_point");
            activity.youtubeClaimable = responseObject.getString("is_youtube_point");
            activity.dailyClaimable = responseObject.getString("is_daily_point");
            if (activity.facebookClaimable.equals("1")) {
                activity.facebookCard.setStrokeColor(activity.getResources().getColor(R.color.green));
            }
            if (activity.instagramClaimable.equals("1")) {
                activity.instagramCard.setStrokeColor(activity.getResources().getColor(R.color.green));
            }
            if (activity.telegramClaimable.equals("1")) {
                activity.telegramCard.setStrokeColor(activity.getResources().getColor(R.color.green));
            }
            if (activity.youtubeClaimable.equals("1")) {
                activity.youtubeCard.setStrokeColor(activity.getResources().getColor(R.color.green));
            }
            if (activity.dailyClaimable.equals("1")) {
                activity.dailyCard.setStrokeColor(activity.getResources().getColor(R.color.green));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch so the progress closes even when a key is absent.
        activity.apiConfig.dismiss();
    }
}
