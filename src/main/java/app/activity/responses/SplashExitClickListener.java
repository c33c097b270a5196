/*
 * While activity.dialog is showing, a click cancels it and closes this activity together with
 * those below it in the task, via finishAffinity. Otherwise the click does nothing.
 */
package app.activity.responses;

import android.view.View;

import com.jaltadex.easy_earn.activity.SplashActivity;

public class SplashExitClickListener implements View.OnClickListener {

	public final SplashActivity activity;

	public SplashExitClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.dialog.isShowing()) {
			activity.dialog.cancel();
			activity.finishAffinity();
		}
	}
}
