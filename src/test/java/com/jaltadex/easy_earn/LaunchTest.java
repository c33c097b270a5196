/*
 * Checks that the app's launcher entry is the splash screen and that, with no session stored by
 * the test, the splash moves on to social sign-in once three seconds of main-looper time pass.
 */
package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaltadex.easy_earn.activity.SocialLoginActivity;
import com.jaltadex.easy_earn.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherOpensSignInWhenLoggedOut() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash hands off only while the paused main looper advances, so idling runs its
        // queued work before next() checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, SocialLoginActivity.class);
    }
}
