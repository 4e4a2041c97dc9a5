/*
 * Shows referral order records in a RecyclerView using the same personal row layout as
 * Personal_Adapter. Binding reads the _ref getters of each DataModel into order number, date, user
 * code, name, bill total, commission amount and percentage. The percentage line carries the same
 * Discount label as Personal_Adapter.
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

public class Referral_Adapter extends RecyclerView.Adapter<Referral_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    /**
     * Read live by getItemCount and onBindViewHolder, so the caller must notify the adapter after
     * changing it.
     */
    private ArrayList<DataModel> dataModelArrayList;

    public Referral_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as Personal_Adapter, so both lists look alike and differ only
        // in the data fields used.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_rec_item,parent,false);
        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        // Every value comes from the _ref fields of the record at position; bill number 512 shows
        // as Order No. 512.
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no_ref());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date_ref());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code_ref());
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name_ref());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total_ref());



        holder.txt_disc_amt.setText("₹ "+dataModelArrayList.get(position).getManage_commission_ref());
        // A percentage of 12 becomes 12 % Discount.
        holder.txt_disc.setText(""+dataModelArrayList.get(position).getManage_commission_percentage_ref() + " % Discount");
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Caches the views found once per inflated row. ll_main is cast to LinearLayout, so the
     * element with that id must be one.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_date,txt_user_code,txt_name,txt_amount,txt_order_no,txt_disc,txt_disc_amt;
        private LinearLayout ll_main;
        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);

            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_user_code = (TextView) itemView.findViewById(R.id.txt_user_code);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_order_no = (TextView) itemView.findViewById(R.id.txt_order_no);
            txt_disc = (TextView) itemView.findViewById(R.id.txt_disc);
            txt_disc_amt = (TextView) itemView.findViewById(R.id.txt_disc_amt);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }
}
