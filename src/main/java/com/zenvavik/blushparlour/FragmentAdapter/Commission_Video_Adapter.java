/*
 * Lists video commission records in a RecyclerView using its own video row layout. Binding reads
 * the _per getters of each DataModel, as the personal lists do, and fills order number, date, user
 * code, name, bill total and commission amount. Unlike the other commission adapters, it sets no
 * percentage line.
 */
package com.zenvavik.blushparlour.FragmentAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Commission_Video_Adapter extends RecyclerView.Adapter<Commission_Video_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    private ArrayList<DataModel> dataModelArrayList;

    public Commission_Video_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The video layout must contain every id the holder looks up, including ll_main, or the
        // matching field stays null.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_commission_adapter_rec_item,parent,false);
        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        // Every label is rebuilt on each bind, so a recycled row shows only the record now at
        // position.
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no_per());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date_per());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code_per());
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name_per());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total_per());
        // A commission of 250 shows as ₹ 250; the rupee sign and a space are put before whatever
        // the getter returns.
        holder.txt_disc_amt.setText("₹ "+dataModelArrayList.get(position).getManage_commission_per());
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Looks up the row's views once. ll_main is cast to LinearLayout, so the layout element with
     * that id must be one, or a ClassCastException follows.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_date,txt_user_code,txt_name,txt_amount,txt_order_no,txt_disc_amt;
        LinearLayout ll_main;
        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);

            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_user_code = (TextView) itemView.findViewById(R.id.txt_user_code);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_order_no = (TextView) itemView.findViewById(R.id.txt_order_no);
            txt_disc_amt = (TextView) itemView.findViewById(R.id.txt_disc_amt);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }
}
