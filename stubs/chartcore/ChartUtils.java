// Stand-in for MPAndroidChart's utils.Utils (not served here), written for this project: only the members the app calls.
package chartcore;

import android.content.res.Resources;

public final class ChartUtils {
    private ChartUtils() {
    }

    /** Converts density-independent pixels to pixels for the screen's density. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
