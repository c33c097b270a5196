package ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

public final class WindowUtils {

    private WindowUtils() {
    }

    /** Gives a dialog's window a transparent background and the given width (0: match the screen). */
    public static void styleWindow(int width, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
