/*
 * Reuses Manual_Adapter's rows and view holder but rebinds them from the per-treatment DataModel
 * getters, adding labels to the order number, user code and amount.
 */
package com.zenvavik.blushparlour.FragmentAdapter;

import android.content.Context;
import android.view.View;

import com.zenvavik.blushparlour.Model.DataModel;

import java.util.ArrayList;

/**
 * Shows treatment entries (wallet used on a bill) in Manual_Adapter's treatment_rec_item rows,
 * using the _per getters, with the invoice block shown.
 */
public class TreatMent_Adapter extends Manual_Adapter {

    /**
     * The same list that was handed to the superclass; adapter positions index straight into it.
     */
    private ArrayList<DataModel> dataModelArrayList;

    public TreatMent_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        super(context, dataModelArrayList);
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {
        // Each label is a fixed prefix plus the raw field, e.g. bill number 42 gives "Order No.
        // 42" and a total of 500 gives "₹ 500".
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no_per());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date_per());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code_per());
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name_per());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total_per());
        // Set on every bind, because RecyclerView reuses holders that may carry another row's
        // visibility.
        holder.ll_invoise_data.setVisibility(View.VISIBLE);
    }
}
