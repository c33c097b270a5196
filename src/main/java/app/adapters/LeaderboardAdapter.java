/*
 * Renders leaderboard rows in custom_leaderboard with rank, name, photo, points and the time a
 * player took, striping rows white and grey by position. onBindViewHolder does all the work: it
 * turns the two raw time strings into a clock-style duration and falls back to a bundled avatar
 * when no photo name is given. Every position has its own view type, so a holder is only rebound
 * to the position it was created for.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.facebook.drawee.view.SimpleDraweeView;

import strings.TextUtils2;
import strings.HtmlBuilder;
import models.LeaderboardItem;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerView.Adapter {
	public ArrayList<LeaderboardItem> items = new ArrayList<>();
	public LayoutInflater inflater;
	public Context context;

	public LeaderboardAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.custom_leaderboard, parent, false);
		return new LeaderboardHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LeaderboardHolder customViewHolder = (LeaderboardHolder) holder;
		LeaderboardItem temp = items.get(position);

		// Even positions (0, 2, 4) get white and odd ones get grey, which gives alternating
		// stripes.
		if(position % 2 == 0) {
			customViewHolder.userDataLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		else {
			customViewHolder.userDataLayout.setBackgroundColor(context.getResources().getColor(R.color.grey));
		}

		customViewHolder.rankText.setText(temp.rank);
		customViewHolder.nameText.setText(temp.name);

		// An empty photo name selects the local a_man drawable instead of building a URL. A null
		// photo would throw on equals.
		if(!temp.photo.equals("")) {

			customViewHolder.photo.setImageURI(Uri.parse(TextUtils2.newBuilder("https://media.example/files/").append(temp.photo).toString()));
		} else {

			customViewHolder.photo.setImageDrawable(context.getResources().getDrawable(R.drawable.a_man));
		}

		// Elapsed seconds shown as h:mm:ss, or m:ss below one hour
		int end = Integer.parseInt(temp.endTime);
		// Both times must be plain whole numbers, because Integer.parseInt throws
		// NumberFormatException on anything else, including an empty string. Example: start 100
		// and end 3825 give 3725 seconds. Seconds becomes 5 and elapsed becomes 62 minutes, which
		// takes the hour branch with hours 1 and minutes 2 and yields 1:02:05. A 125-second gap
		// instead gives 2:05.
		int start = Integer.parseInt(temp.startTime);
		int elapsed = end - start;
		int seconds = elapsed % 60;
		elapsed /= 60;

		String min = "";
		// At 60 minutes or more, the minutes are reduced modulo 60 and the hours are shown
		// separately. Hours are neither padded nor capped.
		if(elapsed >= 60) {
			int hours = elapsed / 60;
			elapsed = elapsed % 60;
			if(elapsed < 10) {
				min = HtmlBuilder.concat("0", elapsed);
			} else {
				min = Integer.toString(elapsed);
			}
			String sec = "";
			if(seconds < 10) {
				sec = HtmlBuilder.concat("0", seconds);
			} else {
				sec = Integer.toString(seconds);
			}
			min = Integer.toString(hours) + ":" + min + ":" + sec;
		} else {
			String sec = "";
			if(seconds < 10) {
				sec = HtmlBuilder.concat("0", seconds);
			} else {
				sec = Integer.toString(seconds);
			}
			min = Integer.toString(elapsed) + ":" + sec;
		}

		customViewHolder.timeText.setText(min);
		customViewHolder.pointText.setText(temp.points);
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position makes each row its own view type, so RecyclerView never hands a
		// holder made for one position to another position.
		return position;
	}

	public class LeaderboardHolder extends RecyclerView.ViewHolder {
		public AppCompatTextView rankText, nameText, timeText, pointText;
		public SimpleDraweeView photo;
		public LinearLayout userDataLayout;

		public LeaderboardHolder(View view) {
			super(view);
			rankText = view.findViewById(R.id.txtRank);
			nameText = view.findViewById(R.id.txtName);
			photo = view.findViewById(R.id.imgPhoto);
			timeText = view.findViewById(R.id.txtTime);
			pointText = view.findViewById(R.id.txtPoint);
			userDataLayout = view.findViewById(R.id.llUserData);
		}
	}
}
