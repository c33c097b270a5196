package util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loader shown while a backend request runs: nothing shows until show().
 */
public class AdBannerLoader {

    private final ProgressDialog dialog;

    public AdBannerLoader(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
