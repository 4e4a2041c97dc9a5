/*
 * Lists customers with name, code and mobile number from recycleitem_customer_history, and opens
 * CustomerHistory_Detail with the customer's manage_id when a row is tapped. setFilter swaps in a
 * new list and redraws. A caller can show a filtered subset this way, then show everything again
 * by passing the full list back.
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

import com.zenvavik.blushparlour.Activity.CustomerHistory_Detail;
import com.zenvavik.blushparlour.Model.DataModel;
import com.zenvavik.blushparlour.R;

import java.util.ArrayList;
import java.util.List;

public class Customer_Hostory_Adapter extends RecyclerView.Adapter<Customer_Hostory_Adapter.sub_category_RecyclerViewHolder> {
    private ArrayList<DataModel> dataModelArrayList;
    private Activity context;

    public Customer_Hostory_Adapter(Activity context, ArrayList<DataModel> dataModelArrayList) {
        this.context = context;
        this.dataModelArrayList = dataModelArrayList;
    }

    @NonNull
    @Override
    public sub_category_RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycleitem_customer_history, parent, false);
        return new sub_category_RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sub_category_RecyclerViewHolder holder, final int position) {
        holder.txt_name.setText(dataModelArrayList.get(position).getManage_name());
        holder.txt_user_code.setText(dataModelArrayList.get(position).getManage_code());
        holder.txt_mobile.setText(dataModelArrayList.get(position).getManage_mobile());

        // The listener captures the bound position but reads the list field at tap time. After
        // setFilter it therefore uses the filtered list, which lines up with the rows because
        // setFilter triggers a full rebind.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, CustomerHistory_Detail.class);
                in.putExtra("manage_id",dataModelArrayList.get(position).getManage_id());
                context.startActivity(in);
            }
        });
    }

    /**
     * Copies the entries into a new ArrayList, so later changes to the argument do not change what
     * is shown, and the list given to the constructor is no longer used. notifyDataSetChanged
     * makes every visible row rebind. An empty argument shows no rows, and a null one throws
     * NullPointerException from addAll.
     */
    public void setFilter(List<DataModel> list){
        dataModelArrayList = new ArrayList<>();
        dataModelArrayList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Counts the current list, which is the filtered copy once setFilter has run.
        return dataModelArrayList.size();
    }

    public static class sub_category_RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_name,txt_user_code,txt_mobile;
        private LinearLayout ll_main;

        public sub_category_RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_user_code = itemView.findViewById(R.id.txt_user_code);
            txt_mobile = itemView.findViewById(R.id.txt_mobile);
            ll_main = itemView.findViewById(R.id.ll_main);
        }

    }
}
