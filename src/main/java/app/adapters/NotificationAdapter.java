/*
 * Lists notifications from the public items list, showing each one's title and message in
 * custom_notification. Tapping a row's rlNotification layout looks up the item at the holder's
 * current position. If that item's link is usable, it opens in a Custom Tab from the adapter's
 * context. The constructor also opens a private SharedPreferences file and applies an empty edit.
 */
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
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;

import java.util.ArrayList;
import java.util.Objects;

import models.NotificationItem;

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
		// One view type per position, so holders are never shared between positions.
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
					// An empty link or a lone # means there is no target, so the tap does nothing.
					// A null link would throw on equals. Any other text is parsed as a URI
					// unchanged.
					if(!temp.link.equals("") && !temp.link.equals("#")) {
						// Opens the link in a custom browser tab
						new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(temp.link));
					}
				}
			});

		}
	}
}
