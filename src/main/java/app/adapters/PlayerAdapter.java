/*
 * Shows a team's players in custom_player rows with number, name, photo and a set of role icons.
 * The category string given to the constructor sets the colour of each row's number circle when
 * the holder is built. onBindViewHolder fills the text and photo and switches the five icons on or
 * off from the player's roles. Each position has its own view type.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.utils.WrapContentDraweeView;

import java.util.ArrayList;

import strings.TextUtils2;
import models.PlayerItem;

public class PlayerAdapter extends RecyclerView.Adapter {
	public ArrayList<PlayerItem> items = new ArrayList<>();
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Compared against "1" in every holder constructor, so it must not be null.
	 */
	public String category;

	public PlayerAdapter(Context context, String category) {
		this.context = context;
		this.category = category;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.custom_player, parent, false);
		return new PlayerHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PlayerHolder customViewHolder = (PlayerHolder) holder;
		PlayerItem temp = items.get(position);

		customViewHolder.numberText.setText(temp.number);
		customViewHolder.playerNameText.setText(temp.name);

		// There is no empty check here, so an empty photo name still produces the bare base URI.
		customViewHolder.photo.setImageURI(Uri.parse(TextUtils2.newBuilder("https://media.example/files/").append(temp.photo).toString()));

		// Each digit from 0 to 4 is tested in roles separately, so a player can show several icons
		// at once. For example, roles containing 0 and 4 show the batsman and captain icons and
		// hide the other three. Every branch sets visibility explicitly, so no icon keeps a state
		// from an earlier bind.
		if(temp.roles.contains("0")) {
			customViewHolder.batsmanIcon.setVisibility(View.VISIBLE);
		} else {
			customViewHolder.batsmanIcon.setVisibility(View.GONE);
		}

		if(temp.roles.contains("1")) {
			customViewHolder.bowlerIcon.setVisibility(View.VISIBLE);
		} else {
			customViewHolder.bowlerIcon.setVisibility(View.GONE);
		}

		if(temp.roles.contains("2")) {
			customViewHolder.wicketkeeperIcon.setVisibility(View.VISIBLE);
		} else {
			customViewHolder.wicketkeeperIcon.setVisibility(View.GONE);
		}

		if(temp.roles.contains("3")) {
			customViewHolder.allrounderIcon.setVisibility(View.VISIBLE);
		} else {
			customViewHolder.allrounderIcon.setVisibility(View.GONE);
		}

		if(temp.roles.contains("4")) {
			customViewHolder.captainIcon.setVisibility(View.VISIBLE);
		} else {
			customViewHolder.captainIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	public class PlayerHolder extends RecyclerView.ViewHolder {
		public AppCompatTextView numberText, playerNameText;
		public WrapContentDraweeView photo;
		public AppCompatImageView batsmanIcon, bowlerIcon, allrounderIcon,
				wicketkeeperIcon, captainIcon;

		public PlayerHolder(View view) {
			super(view);
			numberText = view.findViewById(R.id.txtNum);
			playerNameText = view.findViewById(R.id.txtPlayerName);
			photo = view.findViewById(R.id.imgPlayer);
			batsmanIcon = view.findViewById(R.id.imgBatsman);
			bowlerIcon = view.findViewById(R.id.imgBowler);
			allrounderIcon = view.findViewById(R.id.imgAllrounder);
			wicketkeeperIcon = view.findViewById(R.id.imgWicketkeeper);
			captainIcon = view.findViewById(R.id.imgCaptain);

			// Category "1" gets the red circle and any other value gets the blue one. This runs
			// once per holder, so a later change to the public category field only affects holders
			// created afterwards.
			if(category.equals("1")) {
				numberText.setBackground(context.getDrawable(R.drawable.circle_red));
			} else {
				numberText.setBackground(context.getDrawable(R.drawable.circle_blue));
			}
		}
	}
}
