/*
 * Lets the user pick one captain, one vice-captain and one wicket-keeper from a list of players,
 * with three radio buttons on each row. The buttons sit in separate rows, so the adapter remembers
 * which holder holds each pick and unchecks it by hand when another row is chosen. It also writes
 * the chosen player id into fields of the hosting PlayerVotingActivity. The context passed in must
 * be that activity, since every click casts it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.PlayerVotingActivity;

import java.util.ArrayList;

import models.PlayerVoteItem;

public class PlayerVotingAdapter extends RecyclerView.Adapter {
	public ArrayList<PlayerVoteItem> items = new ArrayList<>();
	public Context context;
	public LayoutInflater inflater;
	/**
	 * The holders that currently show each pick, where null means nothing has been chosen yet.
	 * Captain and vice-captain are never left pointing at the same holder.
	 */
	public PlayerVotingHolder captainHolder = null, viceCaptainHolder = null, wicketKeeperHolder = null;

	public PlayerVotingAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.custom_player_voting, parent, false);
		return new PlayerVotingHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PlayerVotingHolder customViewHolder = (PlayerVotingHolder) holder;
		PlayerVoteItem temp = items.get(position);

		customViewHolder.nameText.setText(temp.name);

		// Listeners are replaced on every bind, and each one captures this bind's position and
		// holder.
		customViewHolder.captainRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerVoteItem item = items.get(position);
				customViewHolder.captainRadio.setChecked(true);
				((PlayerVotingActivity) context).captainId = item.id;
				// Unchecking the old row keeps a single captain. For example, picking row 2 after
				// row 5 unchecks row 5's captain button.
				if(captainHolder != null && captainHolder != customViewHolder) {
					captainHolder.captainRadio.setChecked(false);
				}
				// A row cannot be both captain and vice-captain, so taking captain on the
				// vice-captain's row clears that pick and empties viceCaptainId.
				if(viceCaptainHolder == customViewHolder) {
					viceCaptainHolder.viceCaptainRadio.setChecked(false);
					((PlayerVotingActivity) context).viceCaptainId = "";
					viceCaptainHolder = null;
				}
				captainHolder = customViewHolder;
			}
		});

		customViewHolder.viceCaptainRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerVoteItem item = items.get(position);
				customViewHolder.viceCaptainRadio.setChecked(true);
				((PlayerVotingActivity) context).viceCaptainId = item.id;
				if(viceCaptainHolder != null && viceCaptainHolder != customViewHolder) {
					viceCaptainHolder.viceCaptainRadio.setChecked(false);
				}
				// This mirrors the captain rule: the same row loses its captain pick and captainId
				// is emptied.
				if(captainHolder == customViewHolder) {
					captainHolder.captainRadio.setChecked(false);
					((PlayerVotingActivity) context).captainId = "";
					captainHolder = null;
				}
				viceCaptainHolder = customViewHolder;
			}
		});

		customViewHolder.wicketKeeperRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerVoteItem item = items.get(position);
				customViewHolder.wicketKeeperRadio.setChecked(true);
				((PlayerVotingActivity) context).wicketKeeperId = item.id;
				// The wicket-keeper choice is independent of the other two picks, so one player
				// may hold it together with captain or vice-captain.
				if(wicketKeeperHolder != null && wicketKeeperHolder != customViewHolder) {
					wicketKeeperHolder.wicketKeeperRadio.setChecked(false);
				}
				wicketKeeperHolder = customViewHolder;
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	public class PlayerVotingHolder extends RecyclerView.ViewHolder {
		public AppCompatTextView nameText;
		public AppCompatRadioButton captainRadio, viceCaptainRadio, wicketKeeperRadio;

		public PlayerVotingHolder(View view) {
			super(view);
			nameText = view.findViewById(R.id.txtPlayerName);
			captainRadio = view.findViewById(R.id.rbCaptain);
			viceCaptainRadio = view.findViewById(R.id.rbViceCaptain);
			wicketKeeperRadio = view.findViewById(R.id.rbWicketKeeper);
		}
	}
}
