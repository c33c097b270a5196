/*
 * Counts down the quiz for QuizActivity, storing the remaining milliseconds in remainTime and
 * showing them as HH:MM:SS on each tick. On finish it zeroes the clock, closes any open dialog and
 * shows the time-over dialog.
 */
package app.activity.responses;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jaltadex.easy_earn.activity.QuizActivity;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class QuizTimer extends CountDownTimer {
    public final QuizActivity activity;

    public QuizTimer(QuizActivity activity, long initialTime, long interval) {
        super(initialTime, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.remainTime = millisUntilFinished;
        TextView textView = this.activity.leftTimeView;
        QuizActivity quizActivity = this.activity;
        Objects.requireNonNull(quizActivity);
        // Minutes and seconds are remainders after whole hours and whole minutes. For 3725000 ms:
        // 1 hour, 62 − 60 = 2 minutes, 3725 − 3720 = 5 seconds, shown as "01:02:05".
        textView.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
    }

    @Override
    public void onFinish() {
        QuizActivity quizActivity = this.activity;
        quizActivity.remainTime = 0;
        quizActivity.leftTimeView.setText("00:00:00");
        Dialog dialog = this.activity.dialog;
        // The null check covers the case where no dialog was ever created.
        if (dialog != null && dialog.isShowing()) {
            this.activity.dialog.dismiss();
        }
        this.activity.showTimeOverDialog();
    }
}
