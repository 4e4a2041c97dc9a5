/*
 * Lists customer bills, one row per CustomerHistory_DataModel, showing each bill's wallet amount
 * in rupees along with name, user code, date and order number. Tapping a row opens
 * Customer_History_Invoice with the bill number under "manage_bill_no", the same key and screen
 * that Users_Hostory__Detail_Adapter uses.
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

public class Wallet_Use_Customer_Adapter  extends RecyclerView.Adapter<Wallet_Use_Customer_Adapter.sub_category_RecyclerViewHolder>{
    private Activity context;
    private ArrayList<CustomerHistory_DataModel> dataModelArrayList;

    public Wallet_Use_Customer_Adapter(Activity context, ArrayList<CustomerHistory_DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_wallet_use_customer,parent,false);
        return new Wallet_Use_Customer_Adapter.sub_category_RecyclerViewHolder(view);
    }

    /**
     * Each call sets every text view, so a recycled holder keeps nothing from its previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull Wallet_Use_Customer_Adapter.sub_category_RecyclerViewHolder holder, final int position) {
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code());
        // Shows the bill's wallet amount rather than its bill total, e.g. a wallet amount of 120
        // reads "₹ 120".
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_wallet_amt());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date());
        holder.txt_order_no.setText("Order No. "+dataModelArrayList.get(position).getManage_bill_no());

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, Customer_History_Invoice.class);
                // The invoice screen is given only the bill number; position is the index captured
                // when the row was bound.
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
        private LinearLayout  ll_main;

        public sub_category_RecyclerViewHolder(View view) {
            super(view);
            txt_date=view.findViewById(R.id.txt_date);
            txt_user_code=view.findViewById(R.id.txt_user_code);
            txt_name=view.findViewById(R.id.txt_name);
            txt_amount=view.findViewById(R.id.txt_amount);
            txt_order_no=view.findViewById(R.id.txt_order_no);
            ll_main=view.findViewById(R.id.ll_main);
        }
    }
}
