/*
 * Renders referral commission records as RecyclerView rows, using the same inflate, cache and bind
 * steps as Commission_Personal_Adapter but reading the _ref getters of each DataModel. Both
 * inflate commission_adapter_rec_item, so the two lists differ only in which fields fill the row
 * and in the label on the percentage line.
 */
package com.zenvavik.blushparlour.FragmentAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Commission_Referral_Adapter extends RecyclerView.Adapter<Commission_Referral_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    /**
     * Read live by getItemCount and onBindViewHolder, so the caller must follow any edit with a
     * notify call to keep the rows in step.
     */
    private ArrayList<DataModel> dataModelArrayList;

    public Commission_Referral_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commission_adapter_rec_item,parent,false);
        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        // Each field comes from the record at position; a null value appears as the text null
        // after the prefix.
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no_ref());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date_ref());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code_ref());
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name_ref());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total_ref());



        holder.txt_disc_amt.setText("₹ "+dataModelArrayList.get(position).getManage_commission_ref());
        // A percentage of 5 shows as 5 % Referral, and the trailing spaces are kept in the text.
        holder.txt_disc.setText(""+dataModelArrayList.get(position).getManage_commission_percentage_ref() + " % Referral  ");
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Finds the seven text views once per inflated row; each bind fills every one of them, so
     * reused rows never keep old values.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_date,txt_user_code,txt_name,txt_amount,txt_order_no,txt_disc,txt_disc_amt;

        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);

            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_user_code = (TextView) itemView.findViewById(R.id.txt_user_code);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_order_no = (TextView) itemView.findViewById(R.id.txt_order_no);
            txt_disc = (TextView) itemView.findViewById(R.id.txt_disc);
            txt_disc_amt = (TextView) itemView.findViewById(R.id.txt_disc_amt);
        }
    }
}
