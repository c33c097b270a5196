/*
 * Validates the T-shirt delivery address form. When every field passes, it closes the dialog and
 * posts the address with the user id and T-shirt code to the server, and TshirtRequestCallback
 * handles the reply. The trimmed values are saved on the activity before validation, so they are
 * kept even when a check fails.
 */
package app.activity.responses;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaltadex.easy_earn.activity.FreeTshirtActivity;

import java.util.HashMap;

import util.HttpPostTask;
import helpers.RequestParams;

public class TshirtFormClickListener implements View.OnClickListener {

	public final FreeTshirtActivity activity;
	public final AppCompatEditText addressField;
	public final AppCompatEditText cityField;
	public final AppCompatEditText stateField;
	public final AppCompatEditText pincodeField;

	public TshirtFormClickListener(FreeTshirtActivity activity,
								   AppCompatEditText addressField,
								   AppCompatEditText cityField,
								   AppCompatEditText stateField,
								   AppCompatEditText pincodeField) {
		this.activity = activity;
		this.addressField = addressField;
		this.cityField = cityField;
		this.stateField = stateField;
		this.pincodeField = pincodeField;
	}

	@Override
	public void onClick(View view) {
		// Trimming means a field holding only spaces counts as empty.
		activity.address = addressField.getText().toString().trim();
		activity.city = cityField.getText().toString().trim();
		activity.state = stateField.getText().toString().trim();
		activity.pincode = pincodeField.getText().toString().trim();

		// Checks run in field order and stop at the first failure, so only one field shows an
		// error and takes focus at a time.
		if (activity.address.isEmpty()) {
			addressField.setError("Enter Address");
			addressField.requestFocus();
		} else if (activity.city.isEmpty()) {
			cityField.setError("Enter City");
			cityField.requestFocus();
		} else if (activity.state.isEmpty()) {
			stateField.setError("Enter State");
			stateField.requestFocus();
		} else if (activity.pincode.length() != 6) {
			pincodeField.setError("Enter Valid Pincode");
			pincodeField.requestFocus();
		} else {
			// The dialog is closed before the request is sent, so the reply is reported on the
			// activity's root layout, not in the form.
			activity.addressDialog.cancel();

			// Starts from the map returned by RequestParams.create(activity.apiConfig), then adds
			// the form fields.
			HashMap params = RequestParams.create(activity.apiConfig);
			params.put("userid", (String) activity.session.getUserDetails().get("userid"));
			// tshirtCode is read from the activity and is not set in this listener.
			params.put("tshirt_code", activity.tshirtCode);
			params.put("address", activity.address);
			params.put("city", activity.city);
			params.put("state", activity.state);
			params.put("pincode", activity.pincode);

			new HttpPostTask(activity.context, "https://backend.example/easy-earn/mobileapp/saveTshirtRequest",
					params, new TshirtRequestCallback(activity)).execute();
		}
	}
}
