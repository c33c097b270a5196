// Stand-in for androidx.browser Custom Tabs (not served here), written for this project: only the members the app calls.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * A VIEW intent marked as a custom tab (session extra present, even with a null binder), which a
 * browser that supports custom tabs shows as a tab and any other browser as a plain page.
 */
public final class CustomTabsIntent {

    private static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    private static final String EXTRA_ENABLE_INSTANT_APPS = "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS";
    private static final String EXTRA_SHARE_STATE = "androidx.browser.customtabs.extra.SHARE_STATE";

    private final Intent intent;
    private final Bundle startAnimationBundle;

    CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        ContextCompat.startActivity(context, intent, startAnimationBundle);
    }

    public static final class Builder {

        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder() {
        }

        public CustomTabsIntent build() {
            if (!intent.hasExtra(EXTRA_SESSION)) {
                Bundle bundle = new Bundle();
                bundle.putBinder(EXTRA_SESSION, null);
                intent.putExtras(bundle);
            }
            intent.putExtra(EXTRA_ENABLE_INSTANT_APPS, true);
            intent.putExtra(EXTRA_SHARE_STATE, 0);
            return new CustomTabsIntent(intent, null);
        }
    }
}
