/*
 * Shows personal order records in a RecyclerView with the personal row layout. Binding reads the
 * _per getters of each DataModel into order number, date, user code, name, bill total, discount
 * amount and discount percentage. Its fields and labels match Commission_Personal_Adapter; the two
 * differ only in the layout inflated.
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

public class Personal_Adapter extends RecyclerView.Adapter<Personal_Adapter.sub_category_RecyclerViewHolder> {

    private Context context;
    private ArrayList<DataModel> dataModelArrayList;

    public Personal_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The personal_rec_item layout must hold every id the holder looks up, txt_disc and
        // txt_disc_amt included.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_rec_item,parent,false);
        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {

        // Each bind overwrites all seven views, so a recycled row never shows a previous record.
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no_per());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date_per());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code_per());
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name_per());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total_per());



        // A commission of 80 shows as ₹ 80.
        holder.txt_disc_amt.setText("₹ "+dataModelArrayList.get(position).getManage_commission_per());
        // A percentage of 15 becomes 15 % Discount, and a null percentage becomes null % Discount.
        holder.txt_disc.setText(""+dataModelArrayList.get(position).getManage_commission_percentage_per() + " % Discount");
    }

    /**
     * The row count is the list's current size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Finds the row's text views once when the row is inflated, so binding does no lookups.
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
