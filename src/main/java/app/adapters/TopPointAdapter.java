/*
 * Lists InviteItem entries in a RecyclerView. Callers fill the public items list, each row is
 * inflated from the top-point layout, and binding copies num, name and point into the row's three
 * text views.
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

import models.InviteItem;

public class TopPointAdapter extends RecyclerView.Adapter {

    /**
     * Callers change this list directly and must notify the adapter afterwards, because the
     * adapter never observes it.
     */
    public ArrayList<InviteItem> items = new ArrayList<>();
    public LayoutInflater inflater;

    public TopPointAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopPointHolder holder = (TopPointHolder) viewHolder;
        InviteItem Item = items.get(position);
        holder.num.setText(Item.num);
        holder.name.setText(Item.name);
        holder.point.setText(Item.point);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_top_point_user, parent, false);
        TopPointHolder holder = new TopPointHolder(view);
        return holder;
    }

    /**
     * Every position is its own view type, so holders are only reused for the row they were made
     * for, and each row inflates its own layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class TopPointHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView num,name,point;
        public TopPointHolder(View itemView) {
            super(itemView);
            num = (AppCompatTextView) itemView.findViewById(R.id.txtNum);
            name = (AppCompatTextView) itemView.findViewById(R.id.txtName);
            point = (AppCompatTextView) itemView.findViewById(R.id.txtPoint);
        }
    }

}
