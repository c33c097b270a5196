/*
 * Handles completion of a short dynamic link request for the invite screen. On success it stores
 * the short link as text on the fragment and shows it. On failure it shows a snackbar. Either way
 * it dismisses the progress dialog.
 */
package app.home;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class InviteCodeCallback implements OnCompleteListener<ShortDynamicLink> {
    public final InviteFragment fragment;

    public InviteCodeCallback(InviteFragment inviteFragment) {
        fragment = inviteFragment;
    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {
        if (task.isSuccessful()) {
            // Appending an empty string turns the returned link into its string form.
            fragment.referralLink = task.getResult().getShortLink() + "";
            fragment.referralLinkText.setText(fragment.referralLink);
            fragment.progressDialog.dismiss();
        } else {
            fragment.snackbarHelper.showMessage(fragment.rootLayout, "Something went wrong.");
            fragment.progressDialog.dismiss();
        }
    }
}
