/*
 * Shows a list of Earn500User rows in a RecyclerView. Callers fill the public items list, and
 * getItemCount reports its size. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * copies each user's num, name and amount into that row's three text views.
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

import models.Earn500User;

public class Earn500Adapter extends RecyclerView.Adapter {

    /**
     * Callers fill this list directly. The adapter sends no change notifications itself, so
     * whoever edits the list must notify the adapter.
     */
    public ArrayList<Earn500User> items = new ArrayList<>();
    public LayoutInflater inflater;

    public Earn500Adapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Earn500Holder holder = (Earn500Holder) viewHolder;
        Earn500User Item = items.get(position);
        holder.num.setText(Item.num);
        holder.name.setText(Item.name);
        holder.amount.setText(Item.amount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_earn500_user, parent, false);
        Earn500Holder holder = new Earn500Holder(view);
        return holder;
    }

    /**
     * Returning the position gives every row its own view type, so a recycled holder only comes
     * back for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class Earn500Holder extends RecyclerView.ViewHolder {

        public AppCompatTextView num,name,amount;
        public Earn500Holder(View itemView) {
            super(itemView);
            num = (AppCompatTextView) itemView.findViewById(R.id.txtNum);
            name = (AppCompatTextView) itemView.findViewById(R.id.txtName);
            amount = (AppCompatTextView) itemView.findViewById(R.id.txtAmount);
        }
    }

}
