/*
 * Lists TshirtWinner entries in a RecyclerView, with each row showing the winner's num and name in
 * two text views from the t-shirt winner layout. Callers fill items and notify the adapter
 * themselves.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;

import java.util.ArrayList;

import models.TshirtWinner;

public class TshirtWinnerAdapter extends RecyclerView.Adapter {

    public ArrayList<TshirtWinner> items = new ArrayList<>();
    public LayoutInflater inflater;

    public TshirtWinnerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TshirtWinnerHolder
        // instances.
        TshirtWinnerHolder holder = (TshirtWinnerHolder) viewHolder;
        TshirtWinner Item = items.get(position);
        holder.num.setText(Item.num);
        holder.name.setText(Item.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_tshirt_winner, parent, false);
        TshirtWinnerHolder holder = new TshirtWinnerHolder(view);
        return holder;
    }

    /**
     * One view type per position means a holder is reused only for the same position, so each new
     * row inflates its own layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class TshirtWinnerHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView num,name;
        public TshirtWinnerHolder(View itemView) {
            super(itemView);
            num = (AppCompatTextView) itemView.findViewById(R.id.txtNum);
            name = (AppCompatTextView) itemView.findViewById(R.id.txtName);
        }
    }

}
