/*
 * Binds each CustomerHistory_DataModel in the supplied list to a row showing the customer's name,
 * user code, bill total after a rupee sign, date and order number. Tapping a row opens
 * Customer_History_Invoice and passes that row's bill number under the extra key "manage_bill_no".
 * The adapter keeps a reference to the caller's list rather than a copy, so the row count and
 * contents follow whatever that list holds whenever RecyclerView asks.
 */
package com.zenvavik.blushparlour.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavik.blushparlour.Activity.Customer_History_Invoice;
import com.zenvavik.blushparlour.Model.CustomerHistory_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Customer_Hostory__Detail_Adapter extends RecyclerView.Adapter<Customer_Hostory__Detail_Adapter.sub_category_RecyclerViewHolder> {
    private ArrayList<CustomerHistory_DataModel> dataModelArrayList;
    private Activity context;
    private String register_customer_id;

    public Customer_Hostory__Detail_Adapter(Activity context, ArrayList<CustomerHistory_DataModel> dataModelArrayList, String register_customer_id) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
        this.register_customer_id = register_customer_id;
    }

    /**
     * The row layout is inflated with the parent passed but not attached, so the RecyclerView's
     * layout params apply and the RecyclerView itself adds the view.
     */
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_customer_history_detail, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {
        // Each field is read from the list at the bound position, and the fixed prefixes "User
        // Code : ", "₹ " and "Order No. " are joined to the raw model values.
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name());
        holder.txt_user_code.setText("User Code : " + dataModelArrayList.get(position).getManage_code());
        holder.txt_amount.setText("₹ " + dataModelArrayList.get(position).getManage_bill_total());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date());
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no());

        // The listener reads the bill number from the list at tap time, using the position
        // captured when the row was bound.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is an Activity, so startActivity runs in the current task without
                // needing a new-task flag.
                Intent intent = new Intent(context, Customer_History_Invoice.class);
                intent.putExtra("manage_bill_no", dataModelArrayList.get(position).getManage_bill_no());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return dataModelArrayList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so later binds reuse the
     * references instead of searching the view tree.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name, txt_user_code, txt_mobile, txt_amount, txt_date, txt_order_no;
        private LinearLayout ll_main;


        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_user_code = (TextView) itemView.findViewById(R.id.txt_user_code);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_order_no = (TextView) itemView.findViewById(R.id.txt_order_no);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);


        }
    }

}
