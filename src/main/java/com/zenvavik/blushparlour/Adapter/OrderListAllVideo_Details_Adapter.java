/*
 * Binds purchased-video order entries to rows inflated from item_video_order_detail.
 * onCreateViewHolder builds a row, and its holder looks up the row's views once. onBindViewHolder
 * then copies the VideoBillDetails_DataModel at each position into those views. The adapter keeps
 * the caller's list by reference, so the caller must keep it non-null and notify the adapter after
 * changing it.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.VideoBillDetails_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

/**
 * The Activity passed in is stored but never read by the binding code; rows are inflated from the
 * parent's own context.
 */
public class OrderListAllVideo_Details_Adapter extends RecyclerView.Adapter<OrderListAllVideo_Details_Adapter.sub_category_RecyclerViewHolder> {

    private Activity context;
    private ArrayList<VideoBillDetails_DataModel> dataModelArrayList;

    public OrderListAllVideo_Details_Adapter(Activity con, ArrayList<VideoBillDetails_DataModel> dataModelArrayList) {
        this.context = con;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, which then attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_order_detail, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final sub_category_RecyclerViewHolder holder, final int position) {

        // Each field is read from the list at the bound position, so the list must still hold an
        // entry at that index when binding runs.
        holder.txt_video_name.setText(dataModelArrayList.get(position).getVideo_name());
        holder.txt_artist_name.setText(dataModelArrayList.get(position).getArtist_name());
        // The model's price is shown as given after a rupee sign; for example, "499" displays as
        // "₹ 499".
        holder.txt_price.setText("₹ " + dataModelArrayList.get(position).getVideo_price());
        // The view named txt_discount is given the order number with a label; for example, "12"
        // displays as "Order No. 12".
        holder.txt_discount.setText("Order No. " + dataModelArrayList.get(position).getVideo_order_no());
        holder.txt_valid.setText(dataModelArrayList.get(position).getVideo_purchase_date());
        holder.txt_purchase_date.setText(dataModelArrayList.get(position).getVideo_purchase_date());

    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so a null list throws here.
        return dataModelArrayList.size();
    }

    /**
     * Static holder that resolves every view id once per inflated row, so later binds write to
     * cached views instead of searching the row again.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_video_name, txt_artist_name, txt_price, txt_wallet_amount, txt_discount, txt_valid, txt_purchase_date;
        private LinearLayout ll_main;

        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_video_name = itemView.findViewById(R.id.txt_video_name);
            txt_artist_name = itemView.findViewById(R.id.txt_artist_name);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_wallet_amount = itemView.findViewById(R.id.txt_wallet_amount);
            txt_discount = itemView.findViewById(R.id.txt_discount);
            txt_valid = itemView.findViewById(R.id.txt_valid);
            txt_purchase_date = itemView.findViewById(R.id.txt_purchase_date);
            ll_main = itemView.findViewById(R.id.ll_main);
        }
    }
}
