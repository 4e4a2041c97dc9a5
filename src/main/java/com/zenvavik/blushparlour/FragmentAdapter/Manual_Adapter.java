/*
 * Shows manual entries as RecyclerView rows built from the treatment row layout. Binding fills
 * order number, date, user code, name and bill total from the _ref getters of each DataModel. It
 * always hides the invoice section of that layout, so these rows show only the order summary.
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

public class Manual_Adapter extends RecyclerView.Adapter<Manual_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    private ArrayList<DataModel> dataModelArrayList;

    public Manual_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the treatment row layout; its ll_invoise_data block is hidden again on each bind.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.treatment_rec_item,parent,false);
        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {
        // The record at position supplies every field; bill number 77 shows as Order No. 77.
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no_ref());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date_ref());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code_ref());
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name_ref());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total_ref());
        // GONE rather than INVISIBLE, so the hidden block takes no space and the row shrinks to
        // the summary; setting it on each bind keeps a reused row hidden too.
        holder.ll_invoise_data.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Holds the five text views and the invoice block, all found once when the row is inflated.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txt_date,txt_user_code,txt_name,txt_amount,txt_order_no;
        LinearLayout ll_invoise_data;
        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);

            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_user_code = (TextView) itemView.findViewById(R.id.txt_user_code);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_order_no = (TextView) itemView.findViewById(R.id.txt_order_no);
            ll_invoise_data = (LinearLayout) itemView.findViewById(R.id.ll_invoise_data);
        }
    }
}
