/*
 * Lists video orders, one row per VideoBill_DataModel, showing name, user code, order total in
 * rupees, purchase date and order number, with the total label set to "Wallet". Tapping a row
 * opens AllVideoOrderHistory with that order's number in the "video_order_no" extra.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.AllVideoOrderHistory;
import com.zenvavik.blushparlour.Model.VideoBill_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class WalletUseAdapter extends RecyclerView.Adapter<WalletUseAdapter.sub_category_RecyclerViewHolder>{
    private Activity context;
    private ArrayList<VideoBill_DataModel> dataModelArrayList;

    public WalletUseAdapter(Activity context, ArrayList<VideoBill_DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public WalletUseAdapter.sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list_all_video,parent,false);
        return new WalletUseAdapter.sub_category_RecyclerViewHolder(view);
    }

    /**
     * Every view is set on each call, so recycled holders show only the current row's values.
     */
    @Override
    public void onBindViewHolder(@NonNull WalletUseAdapter.sub_category_RecyclerViewHolder holder, final int position) {
        // Replaces whatever text the layout gives the total label with "Wallet" in every row.
        holder.lblTotal.setText("Wallet");
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code());
        // The total is shown as returned with a rupee sign in front, e.g. a total of 300 reads "₹
        // 300".
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getTotal());
        holder.txt_date.setText(dataModelArrayList.get(position).getVideo_purchase_date());
        holder.txt_order_no.setText("Order No. "+dataModelArrayList.get(position).getVideo_order_no());

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllVideoOrderHistory.class);
                // The key here is "video_order_no", not the "manage_bill_no" key that the customer
                // bill lists send.
                intent.putExtra("video_order_no",dataModelArrayList.get(position).getVideo_order_no());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated layout; the field lblTotal is found under the id
     * label_total.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_name,txt_user_code,txt_amount,txt_date,txt_order_no,lblTotal;
        private LinearLayout ll_main;

        public sub_category_RecyclerViewHolder(View view) {
            super(view);
            txt_date=view.findViewById(R.id.txt_date);
            txt_user_code=view.findViewById(R.id.txt_user_code);
            txt_name=view.findViewById(R.id.txt_name);
            txt_amount=view.findViewById(R.id.txt_amount);
            txt_order_no=view.findViewById(R.id.txt_order_no);
            ll_main=view.findViewById(R.id.ll_main);
            lblTotal=view.findViewById(R.id.label_total);
        }
    }
}
