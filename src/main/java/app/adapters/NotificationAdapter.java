package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;

import java.util.ArrayList;
import java.util.Objects;

import customtab.TabIntent;
import tabstyle.TabStyleBuilder;
import models.NotificationItem;

/**
 * Lists notifications; tapping a row opens its link, if it has one, in a custom browser tab.
 */
public class NotificationAdapter extends RecyclerView.Adapter {
	public ArrayList<NotificationItem> items = new ArrayList<>();
	public LayoutInflater inflater;
	public Context context;

	public NotificationAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		SharedPreferences prefs = context.getSharedPreferences("champ11_shared", Context.MODE_PRIVATE);
		prefs.edit().apply();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.custom_notification, parent, false);
		return new NotificationHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NotificationHolder customViewHolder = (NotificationHolder) holder;
		NotificationItem temp = items.get(position);

		customViewHolder.titleText.setText(temp.title);
		customViewHolder.messageText.setText(temp.message);
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	public class NotificationHolder extends RecyclerView.ViewHolder {
		public AppCompatTextView titleText;
		public AppCompatTextView messageText;

		public NotificationHolder(View view) {
			super(view);
			titleText = view.findViewById(R.id.txtTitle);
			messageText = view.findViewById(R.id.txtMessage);

			RelativeLayout rlNotification = view.findViewById(R.id.rlNotification);
			rlNotification.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NotificationItem temp = items.get(getAdapterPosition());
					// An empty link or "#" means the notification has nothing to open, so the tap
					// does nothing.
					if(!temp.link.equals("") && !temp.link.equals("#")) {
						// Opens the link in a custom browser tab
						Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
						TabStyleBuilder customTabsIntentBuilder = new TabStyleBuilder();

						// The session extra must be present, even with a null binder, for the
						// browser to treat the intent as a custom tab instead of a plain view.
						if(!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION"))
						{
							Bundle bundle = new Bundle();
							bundle.putBinder("android.support.customtabs.extra.SESSION", null);
							customTabsIntent.putExtras(bundle);
						}

						customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

						// The builder is only checked for null; the intent is assembled by hand
						// above.
						Objects.requireNonNull(customTabsIntentBuilder);
						customTabsIntent.putExtras(new Bundle());

						customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
						// TabIntent wraps the prepared intent; launch adds the link as the intent
						// data and starts it.
						TabIntent customTabsIntent1 = new TabIntent(customTabsIntent, null);
						customTabsIntent1.launch(context, Uri.parse(temp.link));
					}
				}
			});

		}
	}
}
