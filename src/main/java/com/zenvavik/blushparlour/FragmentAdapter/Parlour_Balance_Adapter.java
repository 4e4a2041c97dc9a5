/*
 * Lists parlours with their balance amounts and opens a detail screen for the one tapped. Each row
 * shows the name from getManage_name_ref and the amount from getManage_commission. A tap writes
 * the parlour's name and manage_by_id into static fields of ConstantData, then starts
 * DetailOfParlourBalance with no extras. The selection is passed through that shared static state
 * rather than through the Intent.
 */
package com.zenvavik.blushparlour.FragmentAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.DetailOfParlourBalance;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;
import com.zenvavik.blushparlour.Service.ConstantData;

import java.util.ArrayList;

public class Parlour_Balance_Adapter extends RecyclerView.Adapter<Parlour_Balance_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    private ArrayList<DataModel> dataModelArrayList;

    public Parlour_Balance_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parlour_balance_rec_item,parent,false);
        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        holder.txt_parlour_name.setText(dataModelArrayList.get(position).getManage_name_ref());
        // A balance of 1200 shows as ₹ 1200.
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_commission());

        holder.ll_pass_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These statics must be set before startActivity, and they keep the last tapped
                // row's values until something else overwrites them.
                ConstantData.parlour_name = dataModelArrayList.get(position).getManage_name_ref();
                ConstantData.manage_by_id = dataModelArrayList.get(position).getManage_by_id();

                Intent intent = new Intent(context, DetailOfParlourBalance.class);
                // Needed when the context is not an Activity, because starting an activity from
                // such a context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Holds the name and amount views and the ll_pass_date container that receives taps.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_parlour_name,txt_amount;
        private LinearLayout ll_pass_date;
        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);

            txt_parlour_name = (TextView) itemView.findViewById(R.id.txt_parlour_name);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            ll_pass_date = (LinearLayout) itemView.findViewById(R.id.ll_pass_date);
        }
    }
}
