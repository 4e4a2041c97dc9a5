/*
 * Lists a customer's past bills, one row per CustomerHistory_DataModel, showing name, user code,
 * bill total in rupees, date and order number. Tapping a row opens Customer_History_Invoice with
 * that bill's number in the "manage_bill_no" extra.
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

import com.zenvavik.blushparlour.Activity.Customer_History_Invoice;
import com.zenvavik.blushparlour.Model.CustomerHistory_DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class Users_Hostory__Detail_Adapter  extends RecyclerView.Adapter<Users_Hostory__Detail_Adapter.sub_category_RecyclerViewHolder>{
    private Activity context;
    private ArrayList<CustomerHistory_DataModel> dataModelArrayList;

    public Users_Hostory__Detail_Adapter(Activity context, ArrayList<CustomerHistory_DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public Users_Hostory__Detail_Adapter.sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_customer_history_detail,parent,false);
        return new Users_Hostory__Detail_Adapter.sub_category_RecyclerViewHolder(view);
    }

    /**
     * Sets every text view on each call, so a recycled holder never shows values left from its
     * previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull Users_Hostory__Detail_Adapter.sub_category_RecyclerViewHolder holder, final int position) {
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code());
        // The amount is the bill total as the getter returns it, with a rupee sign and a space in
        // front, e.g. "₹ 450"; no number formatting is applied.
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date());
        // The order number shown here is the same bill number that a tap sends to the invoice
        // screen.
        holder.txt_order_no.setText("Order No. "+dataModelArrayList.get(position).getManage_bill_no());

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Customer_History_Invoice.class);
                // The invoice screen is given only the bill number under this key; position is the
                // index captured when the row was bound.
                intent.putExtra("manage_bill_no",dataModelArrayList.get(position).getManage_bill_no());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById
     * for each row.
     */
    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_name,txt_user_code,txt_amount,txt_date,txt_order_no;
        private LinearLayout ll_main;

        public sub_category_RecyclerViewHolder(View view) {
            super(view);
            txt_name=view.findViewById(R.id.txt_name);
            txt_user_code=view.findViewById(R.id.txt_user_code);
            txt_amount=view.findViewById(R.id.txt_amount);
            txt_date=view.findViewById(R.id.txt_date);
            txt_order_no=view.findViewById(R.id.txt_order_no);
            ll_main=view.findViewById(R.id.ll_main);
        }
    }
}
