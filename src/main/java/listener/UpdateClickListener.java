/*
 * When clicked, opens the store page for this app, built from the app's own package name.
 */
package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltadex.easy_earn.activity.SplashActivity;

public class UpdateClickListener implements View.OnClickListener {

	public final SplashActivity activity;

	public UpdateClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String packageName = activity.getPackageName();
		try {
			// The market: scheme needs a store app on the device. Without one, startActivity
			// throws and the web page opens instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
