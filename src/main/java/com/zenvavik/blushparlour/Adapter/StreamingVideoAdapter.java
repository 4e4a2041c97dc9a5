/*
 * Lists streaming orders, one row per DataModel, showing a name, a user code, an amount, a date
 * and an order number. Each row has two actions, tvNavigation and tv_preview_seminar, which open
 * MySeminarActivity and PreviewSeminarActivity. Both pass the same value, the row's
 * getManage_bill_no_per, under the extra key "streaming_order_no", so both screens receive the
 * order number the row shows.
 */
package com.zenvavik.blushparlour.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.MySeminarActivity;
import com.zenvavik.blushparlour.Activity.PreviewSeminarActivity;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class StreamingVideoAdapter extends RecyclerView.Adapter<StreamingVideoAdapter.sub_category_RecyclerViewHolder> {

    private Context context;
    private ArrayList<DataModel> dataModelArrayList;

    public StreamingVideoAdapter(Context context   ,ArrayList<DataModel> dataModelArrayList) {
        this.context=context;
        this.dataModelArrayList=dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_list_all_video, parent, false);

        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        holder.txt_name.setText(dataModelArrayList.get(position)
                .getManage_name_per());
        // The user code label is filled from getManage_bill_total_per, e.g. a value of 1042 shows
        // as "User Code : 1042".
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position)
                .getManage_bill_total_per());
        // The amount is prefixed with the rupee sign, e.g. "₹ 499".
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position)
                .getManage_product_price());
        holder.txt_date.setText(dataModelArrayList.get(position)
                .getManage_date_per());
        // Shown as "Order No. " followed by the bill number that the two click handlers below also
        // send.
        holder.txt_order_no.setText("Order No. "+dataModelArrayList.get(position)
                .getManage_bill_no_per());
        holder.tvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured at bind time, so the intent carries the order of
                // the item this row was last bound to.
                Intent intent = new Intent(context, MySeminarActivity.class);
                intent.putExtra("streaming_order_no", dataModelArrayList.get(position)
                        .getManage_bill_no_per());
                context.startActivity(intent);
            }
        });
        holder.tv_preview_seminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewSeminarActivity.class);
                intent.putExtra("streaming_order_no", dataModelArrayList.get(position)
                        .getManage_bill_no_per());
                context.startActivity(intent);
            }
        });
     }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Caches the row's views once per inflated row, so onBindViewHolder does not search the layout
     * on every bind.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_date;
        private TextView txt_user_code;
        private TextView txt_name;
        private TextView txt_amount;
        private TextView txt_order_no;
        private LinearLayout ll_main;
        private TextView tv_preview_seminar, tvNavigation;
        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_user_code = (TextView) itemView.findViewById(R.id.txt_user_code);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_order_no = (TextView) itemView.findViewById(R.id.txt_order_no);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            // tv_preview_seminar is looked up under the id tv_preview_invoice, and tvNavigation
            // under tv_navigate.
            tv_preview_seminar = (TextView) itemView.findViewById(R.id.tv_preview_invoice);
            tvNavigation = (TextView) itemView.findViewById(R.id.tv_navigate);
        }
    }

}
