/*
 * Runnable that calls showEarnedDialog on the given EarnPointActivity, using the text fixed at
 * construction.
 */
package app.activity.responses;

import com.jaltadex.easy_earn.activity.EarnPointActivity;

public class EarnPointTask implements Runnable {
    public final EarnPointActivity activity;
    public final String text;


    public EarnPointTask(EarnPointActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.showEarnedDialog(text);
    }
}
