// Shared by the Facebook Login and Google Sign-In stand-ins (stubs/), written for this project: the form that their
// sign-in step shows when no identity was given to it beforehand.
package standin;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class IdentityForm {

    public interface Listener {
        void onIdentity(String name, String email);
    }

    private IdentityForm() {
    }

    /** Name and email fields: the confirm button hands them on and finishes the step, cancel just finishes it. */
    public static void show(final Activity activity, String confirmLabel, final Listener listener) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(activity);
        name.setHint("Name");
        final EditText email = new EditText(activity);
        email.setHint("Email");
        Button confirm = new Button(activity);
        confirm.setText(confirmLabel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIdentity(name.getText().toString(), email.getText().toString());
                activity.finish();
            }
        });
        Button cancel = new Button(activity);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        form.addView(name);
        form.addView(email);
        form.addView(confirm);
        form.addView(cancel);
        activity.setContentView(form);
    }
}
