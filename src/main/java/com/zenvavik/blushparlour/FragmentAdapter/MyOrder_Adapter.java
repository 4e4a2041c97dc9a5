/*
 * Lists the user's orders in a RecyclerView and opens the invoice screen for the order tapped.
 * onBindViewHolder fills each row from the _per getters of its DataModel and attaches a click
 * listener to the row's ll_main container. The listener starts the Invoice activity with that
 * order's bill number as an extra, using the context given to the constructor.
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

import com.zenvavik.blushparlour.Activity.Invoice;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;

public class MyOrder_Adapter extends RecyclerView.Adapter<MyOrder_Adapter.sub_category_RecyclerViewHolder> {

    /**
     * Used to start Invoice from the click listener, so it must still be able to start activities
     * whenever a row can be tapped.
     */
    private Context context;
    private ArrayList<DataModel> dataModelArrayList;

    public MyOrder_Adapter(Context context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleitem_myorder,parent,false);
        return new sub_category_RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(sub_category_RecyclerViewHolder holder, final int position) {
        holder.txt_order_no.setText("Order No. " + dataModelArrayList.get(position).getManage_bill_no_per());
        holder.txt_date.setText(dataModelArrayList.get(position).getManage_date_per());
        holder.txt_user_code.setText("User Code : "+dataModelArrayList.get(position).getManage_code_per());
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name_per());
        holder.txt_amount.setText("₹ "+dataModelArrayList.get(position).getManage_bill_total_per());

        // Each bind installs a new listener in place of the old one, so a recycled row opens the
        // order it now shows.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, Invoice.class);
                // The bill number travels under the key manage_bill_no, and whatever reads the
                // Intent must use the same key.
                intent.putExtra("manage_bill_no",dataModelArrayList.get(position).getManage_bill_no_per());
                // NEW_TASK lets startActivity succeed even when the context is not an Activity,
                // such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_name,txt_user_code,txt_amount,txt_date,txt_order_no;
        private LinearLayout ll_main;
        public sub_category_RecyclerViewHolder(View itemView) {
            super(itemView);

            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_user_code = (TextView) itemView.findViewById(R.id.txt_user_code);
            txt_amount = (TextView) itemView.findViewById(R.id.txt_amount);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_order_no = (TextView) itemView.findViewById(R.id.txt_order_no);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }
}
