/*
 * Lists news posts in custom_post rows with a title, a date and an image, loaded from the media
 * base with the post's image name appended. When each holder is created, it asks AdManager to load
 * an interstitial for the activity. A tap on the row's rlPost layout asks AdManager to show an ad,
 * then opens PostDetailActivity with the tapped post's details.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.PostDetailActivity;
import com.jaltadex.easy_earn.utils.WrapContentDraweeView;

import java.util.ArrayList;

import strings.TextUtils2;
import ads.AdManager;
import models.NewsItem;

public class PostAdapter extends RecyclerView.Adapter {
	public ArrayList<NewsItem> items = new ArrayList<>();
	public Activity activity;
	public LayoutInflater inflater;

	public PostAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.custom_post, parent, false);
		return new PostHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PostHolder customViewHolder = (PostHolder) holder;
		NewsItem temp = items.get(position);

		customViewHolder.titleText.setText(temp.title);
		customViewHolder.dateText.setText(temp.date);

		customViewHolder.photo.setImageURI(Uri.parse(TextUtils2.newBuilder("https://media.example/files/").append(temp.image).toString()));
	}

	public class PostHolder extends RecyclerView.ViewHolder {
		public AppCompatTextView titleText, dateText;
		public WrapContentDraweeView photo;
		public LinearLayout layout;

		public PostHolder(View view) {
			super(view);
			titleText = view.findViewById(R.id.txtPost);
			dateText = view.findViewById(R.id.txtDate);
			layout = view.findViewById(R.id.rlPost);
			photo = view.findViewById(R.id.imgPost);
			// This runs once per created holder, not once per bind, so the number of load calls
			// follows how many holders RecyclerView creates.
			AdManager.getInstance().loadInterstitial(activity);

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AdManager.getInstance().showAd(activity);
					// The item is read at click time through getAdapterPosition, so it matches the
					// row as currently laid out.
					NewsItem temp = items.get(getAdapterPosition());
					Intent intent = new Intent(activity, PostDetailActivity.class);
					intent.putExtra("title", temp.title);
					// The description travels under the key description1, and the detail screen
					// must read it by that name.
					intent.putExtra("description1", temp.description);
					intent.putExtra("image", temp.image);
					activity.startActivity(intent);
				}
			});
		}
	}
}
