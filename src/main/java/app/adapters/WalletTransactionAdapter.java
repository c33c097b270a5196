/*
 * Shows wallet transactions in a RecyclerView, with each row giving a date, a reason and a signed
 * point amount. Binding picks the sign and colour from the debit field and may mark the row's
 * payment label as approved. The context is kept to look up those colours.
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

import models.WalletTransaction;
import strings.TextUtils2;

public class WalletTransactionAdapter extends RecyclerView.Adapter {

    public ArrayList<WalletTransaction> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    public WalletTransactionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WalletTransactionHolder holder = (WalletTransactionHolder) viewHolder;
        WalletTransaction Item = items.get(position);
        holder.date.setText(Item.date);
        holder.reason.setText(Item.reason);
        // A debit value of "0" takes the minus branch, so points "20" reads "- 20 Point" in the
        // primary colour. Any other debit value reads "+ 20 Point" in green. debit must not be
        // null.
        if (Item.debit.equals("0")) {
            holder.points.setText(TextUtils2.newBuilder("- ").append(Item.points).append(" Point").toString());
            // paymentStatus is only checked on the minus branch, and only for "1". In every other
            // case the payment label keeps the text it already has. paymentStatus must not be null
            // here.
            if (Item.paymentStatus.equals("1")) {
                holder.paymentPending.setText("Payment Approved");
            }
            holder.points.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.points.setText(TextUtils2.newBuilder("+ ").append(Item.points).append(" Point").toString());
            holder.points.setTextColor(context.getResources().getColor(R.color.green));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_wallet_recent_transaction, parent, false);
        WalletTransactionHolder holder = new WalletTransactionHolder(view);
        return holder;
    }

    /**
     * Returning the position gives each row its own view type, so a holder is never rebound to a
     * different transaction.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class WalletTransactionHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView date,reason,points,paymentPending;
        public WalletTransactionHolder(View itemView) {
            super(itemView);
            date = (AppCompatTextView) itemView.findViewById(R.id.txtDate);
            points = (AppCompatTextView) itemView.findViewById(R.id.txtPoints);
            reason = (AppCompatTextView) itemView.findViewById(R.id.txtReason);
            paymentPending = (AppCompatTextView) itemView.findViewById(R.id.txtPaymentPending);
        }
    }

}
